// Stands in for XUpdate's IUpdateHttpService (com.xuexiang.xupdate.proxy): the HTTP side the app
// supplies (service/OKHttpUpdateHttpService): the download.
package com.xuexiang.xupdate.proxy;

import java.io.File;

public interface IUpdateHttpService {
    /** Saves url as path/fileName, reporting through callback (any thread). */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
