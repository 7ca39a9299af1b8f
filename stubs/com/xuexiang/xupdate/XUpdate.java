// Stands in for XUpdate (com.xuexiang.xupdate.XUpdate): keeps the app's IUpdateHttpService and
// failure listener, and runs newBuild(...).download(url, listener) through that service,
// handing the progress to the listener on the main thread.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    private IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;

    public static XUpdate get() {
        return INSTANCE;
    }

    // Options of the update check, which the app never runs: accepted and not used.
    public XUpdate debug(boolean value) {
        return this;
    }

    public XUpdate isWifiOnly(boolean value) {
        return this;
    }

    public XUpdate isGet(boolean value) {
        return this;
    }

    public XUpdate isAutoMode(boolean value) {
        return this;
    }

    public XUpdate supportSilentInstall(boolean value) {
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public void init(Application app) {
    }

    public static Download newBuild(Context context) {
        return new Download();
    }

    public static class Download {
        private String cacheDir;

        public Download apkCacheDir(String dir) {
            cacheDir = dir;
            return this;
        }

        public Download build() {
            return this;
        }

        /**
         * Calls the app's IUpdateHttpService directly from the caller's thread, with no service
         * and no download notification, whereas XUpdate runs its own downloads in a background
         * service that reports progress in a notification.
         */
        public void download(String url, OnFileDownloadListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            if (INSTANCE.httpService == null) {
                listener.onError(new IllegalStateException("XUpdate has no IUpdateHttpService"));
                return;
            }
            String name = Uri.parse(url).getLastPathSegment();
            INSTANCE.httpService.download(url, cacheDir, name == null ? "update.apk" : name, new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() {
                    main.post(listener::onStart);
                }

                @Override
                public void onProgress(float progress, long total) {
                    main.post(() -> listener.onProgress(progress, total));
                }

                @Override
                public void onSuccess(File file) {
                    main.post(() -> listener.onCompleted(file));
                }

                @Override
                public void onError(Throwable throwable) {
                    main.post(() -> {
                        listener.onError(throwable);
                        if (INSTANCE.failureListener != null) {
                            INSTANCE.failureListener.onFailure(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage())));
                        }
                    });
                }
            });
        }
    }
}
