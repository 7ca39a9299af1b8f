/*
 * Shows VIP packages in three linked lists: package types along a horizontal strip, the packages
 * of the chosen type in a second horizontal strip, and the chosen package's benefit descriptions
 * below. initData builds the adapters, posts a RechargeEvent with true, and requests the package
 * configuration. responseGetPackageConfig posts a RechargeEvent with false and groups the packages
 * by getPackageType through splitGroup. It then fills all three lists, with the first type and its
 * first package selected. Selecting a type or a package calls the listeners set up in initView,
 * which refill the lists further down, and payType reports what vipTypeAdapter selected.
 */
package com.solbenix.store.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.EquityAdapter;
import com.solbenix.store.adapter.VipAdapter;
import com.solbenix.store.adapter.VipTypeAdapter;
import com.solbenix.store.base.XFragment;
import com.solbenix.store.bean.VipDetailsBean;
import com.solbenix.store.bean.VipTypeBean;
import com.solbenix.store.event.RechargeEvent;
import com.solbenix.store.listener.OnSelectVipListener;
import com.solbenix.store.listener.OnSelectVipTypeListener;
import com.solbenix.store.presenter.VipFragmentPresenter;
import com.solbenix.store.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP充值
 */
public class VipFragment extends XFragment<VipFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_vip_type)
    RecyclerView mRvVipType;
    @BindView(R.id.rv_vip)
    RecyclerView mRvVip;
    @BindView(R.id.rv_equity)
    RecyclerView mRvEquity;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;

    /**
     * Each adapter is created in initView. The callbacks given to vipTypeAdapter and vipAdapter
     * read vipAdapter and equityAdapter from these fields only when they fire, so they can be
     * created before those adapters exist.
     */
    private VipAdapter vipAdapter;
    private VipTypeAdapter vipTypeAdapter;
    private EquityAdapter equityAdapter;

    public static VipFragment newInstance() {
        return new VipFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    public VipFragmentPresenter newP() {
        return new VipFragmentPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        EventBus.getDefault().post(new RechargeEvent(true));
        requestApi();
    }

    private void initView() {
        //VipType
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(context);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvVipType.setLayoutManager(typeLayoutManager);
        vipTypeAdapter = new VipTypeAdapter(null, new OnSelectVipTypeListener() {
            @Override
            public void selectVipTypeListener(VipTypeBean typeBean) {
                // setFirstSelect runs on the new list, and the benefits shown come from the first
                // package, so a type change always shows that type's first package's descriptions.
                vipAdapter.setNewInstance(typeBean.getVipDetailsBean());
                vipAdapter.setFirstSelect();
                if (!Utils.isEmpty(typeBean.getVipDetailsBean()) && !Utils.isEmpty(typeBean.getVipDetailsBean().get(0).getDescriptionList())) {
                    int size = typeBean.getVipDetailsBean().get(0).getDescriptionList().size();
                    // Example: six descriptions give a two-column grid of three rows, while four
                    // or fewer use a single column.
                    if (size > 4) {
                        mRvEquity.setLayoutManager(new GridLayoutManager(context, 2));
                    } else mRvEquity.setLayoutManager(new LinearLayoutManager(context));
                    equityAdapter.setNewInstance(typeBean.getVipDetailsBean().get(0).getDescriptionList());
                } else {
                    // If the type has no packages, or its first package has no descriptions, the
                    // benefits list is cleared.
                    equityAdapter.setNewInstance(null);
                }
            }
        });
        mRvVipType.setAdapter(vipTypeAdapter);

        //Vip
        LinearLayoutManager vipLayoutManager = new LinearLayoutManager(context);
        vipLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvVip.setLayoutManager(vipLayoutManager);
        vipAdapter = new VipAdapter(null, new OnSelectVipListener() {
            @Override
            public void selectVipTypeListener(List<VipDetailsBean.DescriptionListDTO> descriptionList) {
                // Null or empty descriptions are still passed on to equityAdapter, but they leave
                // the current layout manager unchanged.
                if (!Utils.isEmpty(descriptionList)) {
                    if (descriptionList.size() > 4) {
                        mRvEquity.setLayoutManager(new GridLayoutManager(context, 2));
                    } else  mRvEquity.setLayoutManager(new LinearLayoutManager(context));
                }
                equityAdapter.setNewInstance(descriptionList);
            }
        });
        mRvVip.setAdapter(vipAdapter);

        //Equity
        equityAdapter = new EquityAdapter(null);
        // equityAdapter is created last, after both callbacks that use it, but before any data can
        // arrive.
        mRvEquity.setLayoutManager(new LinearLayoutManager(context));
        mRvEquity.setAdapter(equityAdapter);
    }

    private void initListener() {
    }

    private void requestApi() {
        getP().requestGetPackageConfig();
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
     * 获取套餐配置
     */
    public void responseGetPackageConfig(List<VipDetailsBean> datas) {
        EventBus.getDefault().post(new RechargeEvent(false));
        List<VipTypeBean> beans = new ArrayList<>();
        Map<Integer, List<VipDetailsBean>> splitMap = splitGroup(datas);
        // Types come out in HashMap iteration order, not in the order they first appear in datas.
        // Each type's label is the name of its first package.
        for (Integer type : splitMap.keySet()) {
            if (!Utils.isEmpty(splitMap.get(type))) {
                VipTypeBean bean = new VipTypeBean(splitMap.get(type).get(0).getName(), type, splitMap.get(type));
                beans.add(bean);
            }
        }
        if (!Utils.isEmpty(beans)) {
            // The first type and its first package start selected, so the screen opens with a full
            // selection and the matching benefits.
            beans.get(0).setSelect(true);
            vipAdapter.setNewInstance(beans.get(0).getVipDetailsBean());
            if (!Utils.isEmpty(beans.get(0).getVipDetailsBean())) {
                beans.get(0).getVipDetailsBean().get(0).setSelect(true);
                List<VipDetailsBean.DescriptionListDTO> descriptionList = beans.get(0).getVipDetailsBean().get(0).getDescriptionList();
                mRvEquity.setLayoutManager(!Utils.isEmpty(descriptionList) && descriptionList.size() > 4 ? new GridLayoutManager(context, 2) : new LinearLayoutManager(context));
                equityAdapter.setNewInstance(descriptionList);
            }
        }

        vipTypeAdapter.setNewInstance(beans);
        mMsvView.showContent();
    }

    // 将list分组
    public static Map<Integer, List<VipDetailsBean>> splitGroup(List<VipDetailsBean> originList) {
        // Example: packages with types 2, 1, 2 give 1 mapped to the second package and 2 mapped to
        // the first and third packages. Each group keeps its order from originList.
        Map<Integer, List<VipDetailsBean>> result = new HashMap<>();
        for (VipDetailsBean bean : originList) {
            Integer type = bean.getPackageType();
            if (result.containsKey(type)) {
                List<VipDetailsBean> valueList = result.get(type);
                valueList.add(bean);
                continue;
            }
            List<VipDetailsBean> newValueList = new ArrayList<>();
            newValueList.add(bean);
            result.put(type, newValueList);
        }
        return result;
    }

    public void showError() {
        mMsvView.showError();
    }

    public void reLoad() {
        mMsvView.showLoading();
        requestApi();
    }

    public int payType() {
        int goodsIds = vipTypeAdapter.getSelectItem();
        return goodsIds;
    }


}
