/*
 * Shows a sorted, letter-indexed list of languages and reports the user's pick to the rest of the
 * app. initData reads the intent flags, builds the adapter and listeners, shows the loading state
 * and asks the presenter for a list. The presenter answers through responseGetTargetLanguageList
 * or showErrorView, and onReLoad repeats the request. Tapping a row, or the auto-detect header
 * that appears only in camera mode, posts a SelectLanguageEvent carrying isSource and closes the
 * screen. The list field is read by the sidebar lookup and the scroll listener and is replaced
 * when a response arrives.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.LanguageAdapter;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.LanguageBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.SelectLanguageEvent;
import com.solbenix.store.presenter.SelectLanguagePresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.view.SortComparator;
import com.solbenix.store.view.sidebar.SideBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * explain: 选择语言
 */

public class SelectLanguageActivity extends XActivity<SelectLanguagePresenter> {
    /**
     * -1 means no scroll is being tracked. Otherwise it holds the last RecyclerView scroll state,
     * and it goes back to -1 once scrolling becomes idle.
     */
    private int mScrollState = -1;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.sidebar)
    SideBarLayout mSidebar;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;

    private LanguageAdapter languageAdapter;
    /**
     * True when the list is for the source language and false for the target. It picks which
     * request is made and is copied into every posted event.
     */
    private boolean isSource;
    List<LanguageBean> list = new ArrayList<>();

    private boolean isCamera;//是否是拍照过来

    @Override
    public SelectLanguagePresenter newP() {
        return new SelectLanguagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_language;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both flags default to false when the extra is absent, so the two-argument startActivity
        // gives a non-camera screen. They must be read before initView, which checks isCamera.
        isSource = getIntent().getBooleanExtra(Constant.KEY_DATA, false);
        isCamera = getIntent().getBooleanExtra(Constant.KEY_FROM, false);
        initView();
        initListener();
        mMsvView.showLoading();
        requestApi();
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    private void initView() {
        // The adapter starts with the still-empty list; responseGetTargetLanguageList supplies the
        // real data later.
        languageAdapter = new LanguageAdapter(list);
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mRvContent.setAdapter(languageAdapter);
        if (isCamera) {
            View headerView = View.inflate(context, R.layout.heard_view_select_language, null);
            TextView tv_auto = headerView.findViewById(R.id.tv_auto);
            tv_auto.setOnClickListener(v -> {
                // The header entry posts a LanguageBean with the code auto_detect and the same
                // isSource flag that normal rows use.
                EventBus.getDefault().post(new SelectLanguageEvent(new LanguageBean(getString(R.string.zdjc), "auto_detect"), isSource));
                finish();
            });
            languageAdapter.addHeaderView(headerView);
        }
    }

    private void initListener() {
        // Registering ll_item is what makes the child click listener below fire when a row is
        // tapped.
        languageAdapter.addChildClickViewIds(R.id.ll_item);
        languageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LanguageBean item = (LanguageBean) adapter.getData().get(position);
                if (view.getId() == R.id.ll_item) {
                    EventBus.getDefault().post(new SelectLanguageEvent(item, isSource));
                    finish();
                }
            }
        });

        mSidebar.setOnSideBarLayoutListener(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onSideBarScrollUpdateItem(String pinyin) {
                // 该字母首次出现的位置
                for (int i = 0; i < list.size(); i++) {
                    // Linear search for the first entry whose getWord equals the letter; its row
                    // (after the header in camera mode) is moved to the top. If nothing matches,
                    // the list does not move.
                    if (list.get(i).getWord().equals(pinyin)) {
                        ((LinearLayoutManager) mRvContent.getLayoutManager()).scrollToPositionWithOffset(i + languageAdapter.getHeaderLayoutCount(), 0);
                        break;
                    }
                }
            }
        });
        // 右侧的选择字母
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While mScrollState is -1, onScrolled does nothing, so only scrolls that went
                // through a state change update the sidebar letter.
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollState == -1) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisibleItemPosition;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                } else {
                    firstVisibleItemPosition = 0;
                }

                // 根据索引更新右侧字母栏
                mSidebar.onItemScrollUpdateSideBarText(list.get(Math.max(firstVisibleItemPosition - languageAdapter.getHeaderLayoutCount(), 0)).getWord());
                // Once the list settles, the state goes back to -1, so later onScrolled calls that
                // come without a new state change skip the sidebar update.
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScrollState = -1;
                }
            }
        });
    }


    private void requestApi() {
        // Camera mode uses one endpoint, with "1" for source and "2" for target; otherwise source
        // and target lists come from separate requests.
        if (isCamera) {
            //相机
            getP().requestGetSupportLanguage(isSource ? "1" : "2");
        } else {
            if (isSource) {
                //源文本
                getP().requestGetSourceLanguageList();
            } else {
                //目标文本
                getP().requestGetTargetLanguageList();
            }
        }


    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The click goes through only when FastClickHelper.isClickAllowed() returns true; otherwise
        // it is dropped.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    public void showErrorView() {
        mMsvView.showError();
    }

    /**
     * Opens the picker without the from extra, so isCamera reads as false.
     */
    public static void startActivity(Context context, boolean isSource) {
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        intent.putExtra(Constant.KEY_DATA, isSource);
        context.startActivity(intent);
    }


    public static void startActivity(Context context, boolean isSource, boolean isCamera) {
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        intent.putExtra(Constant.KEY_DATA, isSource);
        intent.putExtra(Constant.KEY_FROM, isCamera);
        context.startActivity(intent);
    }

    /**
     * Retry path: shows the loading state again and repeats the same request that initData made.
     */
    public void onReLoad() {
        mMsvView.showLoading();
        requestApi();
    }

    //=============请求返回值===============================
    public void responseGetTargetLanguageList(List<LanguageBean> languageBeans) {
        // The incoming list is sorted in place with SortComparator and kept in list, so the
        // sidebar search and the scroll listener use the sorted order. It is also handed to the
        // adapter for display.
        mMsvView.showContent();
        //对数据进行排序
        Collections.sort(languageBeans, new SortComparator());
        this.list = languageBeans;
        languageAdapter.setNewInstance(languageBeans);
    }
}
