/*
 * Lists strings in item_demo rows with load-more support; convert leaves each row as inflated, so
 * the strings themselves are never shown.
 */
package com.solbenix.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;

import java.util.List;

public class DemoAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public DemoAdapter(List<String> data) {
        super(R.layout.item_demo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }
}
