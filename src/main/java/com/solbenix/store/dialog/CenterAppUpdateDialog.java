/*
 * Centered update prompt filled from a ConfigBean with the update notes and version. The close
 * icon is hidden when the update is forced. The update button downloads the newest APK through
 * XUpdate into the app's external cache path. A horizontal progress dialog from
 * HProgressDialogUtils tracks the download and is closed on completion, which then starts
 * installation, or on error, which shows a toast.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.HProgressDialogUtils;
import com.solbenix.store.utils.ToastUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xutil.app.PathUtils;

import java.io.File;

public class CenterAppUpdateDialog extends CenterPopupView implements View.OnClickListener {
    private TextView mTvContent;
    private ImageView mIvClose;
    private TextView mTvUpdate;
    private ConfigBean bean;
    private TextView mTvVersion;

    public CenterAppUpdateDialog(Context context, ConfigBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mTvUpdate = findViewById(R.id.tv_update);
        mIvClose = findViewById(R.id.iv_close);
        mTvVersion = findViewById(R.id.tv_version);
        mIvClose.setOnClickListener(this);
        mTvUpdate.setOnClickListener(this);
        mTvContent.setText(bean.getAppUpdateInfo());
        // For a forced update the close icon is hidden, leaving the update button as the only
        // control in this view.
        mIvClose.setVisibility(bean.isAppForceUpdate() ? GONE : VISIBLE);
        // The version string is shown with a "V" prefix.
        mTvVersion.setText("V" + bean.getAppVersion());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_app_update;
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
            case R.id.tv_update:
                // The popup is not dismissed here, so it stays up behind the progress dialog while
                // downloading.
                XUpdate.newBuild(getActivity())
                        .apkCacheDir(PathUtils.getAppExtCachePath())
                        .build()
                        .download(bean.getAppNewestDownloadUrl(), new OnFileDownloadListener() {
                            @Override
                            public void onStart() {
                                HProgressDialogUtils.showHorizontalProgressDialog(getContext(), "下载进度", false);
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                                // Treats progress as a fraction: 0.456 × 100 = 45.6, rounded to
                                // 46.
                                HProgressDialogUtils.setProgress(Math.round(progress * 100));
                            }

                            @Override
                            public boolean onCompleted(File file) {
                                // The progress dialog is closed before installation starts, so it
                                // does not remain over the installer.
                                HProgressDialogUtils.cancel();
                                // Installation is started here explicitly with the downloaded
                                // file.
                                _XUpdate.startInstallApk(getContext(), file);
                                return false;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Closed on failure too, so the progress dialog never outlives the
                                // download; the throwable's message is shown as a short toast.
                                HProgressDialogUtils.cancel();
                                ToastUtils.showShortToast(throwable.getMessage());
                            }
                        });

                break;
        }
    }
}
