// Stands in for XUpdate's OnFileDownloadListener (com.xuexiang.xupdate.service): download progress, called on the main thread.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** The return value is not used by the stand-in. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
