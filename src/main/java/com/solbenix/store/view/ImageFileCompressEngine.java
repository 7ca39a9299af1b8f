/*
 * Compression step for the picture selector, built on Luban. Luban compresses each source Uri,
 * names the output with a CMP_-prefixed generated name that keeps the original extension, and
 * reports each result to the selector callback. That callback maps the source to the compressed
 * file's absolute path, or to null when compression fails.
 */
package com.solbenix.store.view;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * @ClassName: ImageFileCompressEngine
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(100) tells Luban to leave files under 100 KB uncompressed; launch() starts the
        // work and results come back through the listener.
        Luban.with(context).load(source).ignoreBy(100)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the source extension so the output keeps its type: "/a/photo.png"
                        // becomes a CMP_ name ending ".png". A path with no dot gets ".jpg".
                        int dotIndex = filePath.lastIndexOf(".");
                        String postfix = dotIndex != -1 ? filePath.substring(dotIndex) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // Each successful file reports its source key with the new absolute path.
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            // On failure the source is reported with a null path instead of
                            // dropping the callback, so the selector still gets an answer for that
                            // item.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
