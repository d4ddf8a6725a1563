/*
 * Receives icon-download completions for AdListAdapter and posts each one as an ImageUpdateTask,
 * so the row update runs on the handler's thread.
 */
package com.app.commonkg.install;

import android.os.Handler;

import com.app.commonkg.core.download.DownloadListener;

import java.io.File;

class DownloadCallback implements DownloadListener {

    final AdListAdapter adapter;
    final Handler handler;

    DownloadCallback(AdListAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public void onDownloaded(int tag, File file) {
        handler.post(new ImageUpdateTask(this, file, tag));
    }


}
