/*
 * Selector engine that turns a source path into a sandbox copy and reports the source with the
 * copied path through the callback; when call is null, nothing is copied.
 */
package com.solbenix.store.view;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * @ClassName: MeSandboxFileEngine
 */
public class MeSandboxFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
        if (call != null) {
            // 将源文件复制到沙盒目录，并回调沙盒路径
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType));
        }
    }
}
