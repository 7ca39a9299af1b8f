/*
 * Hooks that the base Activity and Fragment classes call: layout id, presenter factory, status
 * view and menu id, then view binding and data setup.
 */
package com.solbenix.store.base;

import android.os.Bundle;
import android.view.View;

import com.classic.common.MultipleStatusView;

public interface IView<P> {
    int getLayoutId();// 返回对应Activity/Fragment的布局文件

    void initData(Bundle savedInstanceState);// 在这里初始化数据

    MultipleStatusView findMultipleStatusView();

    int getOptionsMenuId();

    P newP(); // 创建Presenter对象

    void bindUI(View rootView);
}
