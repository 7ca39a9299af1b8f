/*
 * Shows each PointCostBean as a row with the business name and its cost text, with load-more
 * support.
 */
package com.solbenix.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.PointCostBean;

import java.util.List;

/**
 * <p>
 * Desc: 费率
 */
public class FeeRvListAdapter extends BaseQuickAdapter<PointCostBean, BaseViewHolder> implements LoadMoreModule {
    public FeeRvListAdapter(List<PointCostBean> data) {
        super(R.layout.item_fee_rv_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointCostBean item) {
        // Cost and description are joined with no separator. The divider is hidden only on the
        // final row; with 4 items, the row at position 3 hides view_line.
        holder.setText(R.id.tv_title, item.getBusinessName())
                .setText(R.id.tv_sub, item.getCost() + item.getDescription())
                .setGone(R.id.view_line, getItemPosition(item) == getData().size() - 1);
    }
}
