/*
 * Runs on the handler's thread after an icon download: loads the file as a drawable and sets it on
 * the list row whose tag equals the ad id. A null or missing file, an undecodable image, no list
 * view, or no row currently tagged with the id each end the task without any change.
 */
package com.app.commonkg.install;

import android.graphics.drawable.Drawable;

import com.app.commonkg.core.util.BitmapUtil;
import com.app.commonkg.interstitial.AdItemView;

import java.io.File;

class ImageUpdateTask implements Runnable {

    final DownloadCallback callback;
    final File file;
    final int tag;

    ImageUpdateTask(DownloadCallback callback, File file, int tag) {
        this.callback = callback;
        this.file = file;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (file == null) {

        } else if (file.exists() == false) {

        } else {
            Drawable d = BitmapUtil.loadDrawable(callback.adapter.context, file.getAbsolutePath());
            if (d == null) {

            } else {
                if (callback.adapter.listView == null) {

                } else {
                    // A row recycled for another ad carries a different tag and is not found. If
                    // the row has scrolled away, the next getView reads the cached file instead.
                    AdItemView item = (AdItemView) callback.adapter.listView.findViewWithTag(this.tag);
                    if (item != null) {
                        item.setIcon(d);
                    }
                }

            }
        }
    }

}
