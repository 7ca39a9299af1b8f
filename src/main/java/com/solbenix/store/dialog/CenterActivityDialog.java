/*
 * Centered popup showing an activity image described by a ScreenNoticeBean and loaded through
 * GlideImageLoader. Tapping the image navigates via JumpUtils.jumpScreen with the bean's jump type
 * and outbound link, then closes. The close icon only dismisses.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;
import com.solbenix.store.bean.ScreenNoticeBean;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GlideImageLoader;
import com.solbenix.store.utils.JumpUtils;

/**
 * 活动图片弹框
 */
public class CenterActivityDialog extends CenterPopupView implements View.OnClickListener {

    private ImageView mIvClose;
    private ImageView mIvImg;
    private ScreenNoticeBean bean;

    /**
     * The bean is read in initView and in onClick, so it must be non-null by the time the popup is
     * created.
     */
    public CenterActivityDialog(Context context, ScreenNoticeBean bean) {
        super(context);
        this.bean = bean;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mIvImg = findViewById(R.id.iv_img);
        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mIvImg.setOnClickListener(this);
        // The image is fetched once, when the popup is created, from the bean's image URL.
        GlideImageLoader.loadImg(getContext(), bean.getImageUrl(), mIvImg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_activity;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        //双击事件
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_img:
                // Navigation runs before dismiss; the jump type read from the bean decides the
                // target inside JumpUtils.
                JumpUtils.jumpScreen(getContext(), bean.getJumpDstType(), bean.getJumpOutLink());
                dismiss();
                break;
        }
    }
}
