/*
 * XUpdate's HTTP side on OkHttp: the file download with progress.
 */
package com.solbenix.store.service;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Has its own OkHttpClient, so downloads carry no Authorization header from RetrofitManager.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback) {
        // Runs on the caller's thread before the request is queued.
        callback.onStart();
        // enqueue runs the call on OkHttp's thread pool, so every callback below comes from a
        // background thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(path, fileName);
                file.getParentFile().mkdirs();
                // This is -1 when the server sends no length. In that case no progress is reported
                // and only onSuccess comes at the end.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The fraction runs from 0 to 1. For example, 4194304 bytes done of
                        // 8388608 gives 0.5, passed with total 8388608.
                        if (total > 0) callback.onProgress(done / (float) total, total);
                    }
                } catch (IOException e) {
                    // After a read or write error, the partial file is left on disk and onSuccess
                    // is skipped.
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(file);
            }
        });
    }
}
