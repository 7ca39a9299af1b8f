/*
 * Shows the point top-up options in two lists and reports which one the user picked. initData
 * wires up the two adapters and their click listeners, posts a RechargeEvent with true, and asks
 * the presenter for the charge-points configuration. responseGetChargePointsConfig receives that
 * list, posts a RechargeEvent with false, and splits the options between a three-column top grid
 * and a middle list. A tap in either list resets both adapters before marking the tapped bean, so
 * the two lists hold one shared choice. payType then reads the selected bean's id from whichever
 * adapter holds it.
 */
package com.solbenix.store.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.PointMiddleAdapter;
import com.solbenix.store.adapter.PointTopAdapter;
import com.solbenix.store.base.XFragment;
import com.solbenix.store.bean.PointDetailsBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.RechargeEvent;
import com.solbenix.store.presenter.PointFragmentPresenter;
import com.solbenix.store.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分充值
 */
public class PointFragment extends XFragment<PointFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_top)
    RecyclerView mRvTop;
    @BindView(R.id.rv_middle)
    RecyclerView mRvMiddle;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;

    /**
     * Holds at most the first three options, and middleAdapter holds the rest. Both are created in
     * initView, which must run before initListener and before any response arrives.
     */
    private PointTopAdapter pointTopAdapter;
    private PointMiddleAdapter middleAdapter;

    public static PointFragment newInstance() {
        return new PointFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_point;
    }

    @Override
    public PointFragmentPresenter newP() {
        return new PointFragmentPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        EventBus.getDefault().post(new RechargeEvent(true));
        requestApi();
    }

    private void initView() {
        // Three columns match the three options sent to this list, so those options fill exactly
        // one row.
        mRvTop.setLayoutManager(new GridLayoutManager(context, 3));
        pointTopAdapter = new PointTopAdapter(null);
        mRvTop.setAdapter(pointTopAdapter);

        mRvMiddle.setLayoutManager(new LinearLayoutManager(context));
        middleAdapter = new PointMiddleAdapter(null);
        mRvMiddle.setAdapter(middleAdapter);
    }

    private void requestApi() {
        getP().requestGetChargePointsConfig();
    }

    private void initListener() {
        pointTopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // setAllNo runs on both adapters, not just the tapped one, so a selection left in
                // the other list does not survive. The tapped bean is then marked and both lists
                // are redrawn.
                pointTopAdapter.setAllNo();
                middleAdapter.setAllNo();
                PointDetailsBean bean = (PointDetailsBean) adapter.getData().get(position);
                bean.setSelect(true);
                pointTopAdapter.notifyDataSetChanged();
                middleAdapter.notifyDataSetChanged();
            }
        });

        middleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Same steps as the top listener, so a tap here also drops any selection in the
                // top grid.
                pointTopAdapter.setAllNo();
                middleAdapter.setAllNo();
                PointDetailsBean bean = (PointDetailsBean) adapter.getData().get(position);
                bean.setSelect(true);
                pointTopAdapter.notifyDataSetChanged();
                middleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        requestApi();
    }

    /**
     * 获取充值积分配置
     */
    public void responseGetChargePointsConfig(List<PointDetailsBean> datas) {
        EventBus.getDefault().post(new RechargeEvent(false));
        // The first option starts selected, so payType has an id even if the user taps nothing.
        if (!Utils.isEmpty(datas)) datas.get(0).setSelect(true);
        // Example: with five options, indices 0 to 2 go into the top grid and indices 3 and 4 go
        // into the middle list. With three or fewer options, all of them go to the top grid and
        // the middle list is emptied.
        if (datas.size() <= 3) {
            pointTopAdapter.setNewInstance(datas);
            middleAdapter.setNewInstance(null);
        } else {
            List<PointDetailsBean> topDatas = new ArrayList<>();
            List<PointDetailsBean> middleDatas = new ArrayList<>();
            for (int i=0; i < datas.size(); i++) {
                if (i < 3) {
                    topDatas.add(datas.get(i));
                } else {
                    middleDatas.add(datas.get(i));
                }
            }
            pointTopAdapter.setNewInstance(topDatas);
            middleAdapter.setNewInstance(middleDatas);
        }
    }

    public void showError() {
        mMsvView.showError();
    }

    public void reLoad() {
        mMsvView.showLoading();
        requestApi();
    }

    /**
     * Returns the id of the selected bean, checking the top grid first. If neither adapter reports
     * a selected item, it returns Constant.PAY_ERROR_CODE.
     */
    public int payType() {
        int goodsIds = Constant.PAY_ERROR_CODE;
        PointDetailsBean top = pointTopAdapter.getSelectItem();
        PointDetailsBean middle = middleAdapter.getSelectItem();
        if (top != null) {
           goodsIds = top.getId();
        } else if (middle != null) {
           goodsIds = middle.getId();
        }
        return goodsIds;
    }

}
