/*
 * Declares view-layer helpers for showing, hiding or making views invisible, showing short or long
 * toasts, and reacting to resume, pause and destroy; the base classes call resume, pause and
 * destroy from their own lifecycle callbacks.
 */
package com.solbenix.store.base;

import android.view.View;

/**
 * 作用：V层的代理 现在可见或者不可见 显示隐藏某布局 显示提示等等
 */
public interface VDelegate {
    /**
     * 转换View的显示
     *
     * @param show 显示，还是消失
     * @param view view
     */
    void visible(boolean show, final View view);

    /**
     * 隐藏View
     *
     * @param view view
     */
    void gone(boolean gone, View view);

    void inVisible(final View view);

    /**
     * 显示Toast短时间
     *
     * @param msg 信息
     */
    void toastShort(String msg);

    /**
     * 显示Toast长时间
     *
     * @param msg 信息
     */
    void toastLong(String msg);

    /**
     * 恢复的时候调用
     */
    void resume();

    /**
     * 暂停的时候调用
     */
    void pause();

    /**
     * 销毁的时候调用
     */
    void destroy();
}
