/*
 * Binds a list of AdInfo to AdItemView rows and shows each ad's icon from a file cache under
 * external storage. When the icon file is missing, the row shows the default app icon and a
 * download starts through ImageDownloader. On completion, DownloadCallback posts an
 * ImageUpdateTask, which finds the row by its tag (the ad id) and sets the icon. Once a key is in
 * pendingIds, this adapter requests no further download for it as rows are rebuilt.
 */
package com.app.commonkg.install;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.app.commonkg.core.download.ImageDownloader;
import com.app.commonkg.core.util.BitmapUtil;
import com.app.commonkg.interstitial.AdItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdListAdapter extends BaseAdapter {

    private Handler handler = new Handler();
    /**
     * Package-private so that ImageUpdateTask can reach the context and the list view through the
     * callback.
     */
    Context context;
    private List items;
    ListView listView;

    /**
     * Keys of ads whose icon download has been started, matched with equals.
     */
    ArrayList pendingIds = new ArrayList();

    public AdListAdapter(Context context, List list, ListView listView) {
        this.context = context;
        this.items = list;
        this.listView = listView;
    }

    private void download(String url, int id, Handler handler, File file) {
        ImageDownloader.getInstance().download(this.context, url, id, new DownloadCallback(this, handler), file);
    }

    /**
     * A linear search; for example, after one request for key "a", isPending("a") is true. The key
     * must not be null, because equals is called on it.
     */
    public boolean isPending(String key) {
        boolean pending = false;
        if (pendingIds.size() > 0) {
            for (int i = 0; i < pendingIds.size(); i++) {
                if (key.equals(pendingIds.get(i))) {
                    pending = true;
                    break;
                }
            }
        }
        return pending;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < items.size()) {
            return items.get(position);
        } else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdItemView view = null;
        if (convertView == null) {
            view = new AdItemView(context);
        } else {
            view = (AdItemView) convertView;
        }

        AdInfo info = (AdInfo) items.get(position);

        int tag = info.id;
        // The tag is the boxed ad id. ImageUpdateTask later looks the row up by the same id, so a
        // row recycled for another ad no longer matches.
        view.setTag(tag);

        view.setTitle(info.title);
        view.setDescription(info.description);
        view.setCategory(info.category);
        view.setPrice(info.price);

        AbsListView.LayoutParams viewParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(viewParam);

        // The cache name is the last URL segment plus ".dat"; for example, ".../img/icon.png"
        // gives "icon.png.dat", inside a directory named PrefKeys.iconDirPrefix followed by the
        // id.
        String name = info.iconUrl.substring(info.iconUrl.lastIndexOf("/") + 1)
                + ".dat";
        File file;
        String category = PrefKeys.iconDirPrefix + tag;
        file = AdUtils.cacheFile(this.context, Environment.getExternalStorageDirectory() + "/" + category + "/", name);
        if (file.exists()) {
            Drawable d = BitmapUtil.loadDrawable(this.context, file.getAbsolutePath());
            if (d != null) {
                view.setIcon(d);
            }
        } else {
            view.icon.setImageResource(android.R.drawable.sym_def_app_icon);
            if (isPending(info.key) == false) {
                pendingIds.add(info.key);
                // A Handler made on the thread running getView, so the finished download's update
                // is delivered back to that thread.
                Handler handler = new Handler();
                this.download(info.iconUrl, tag, handler, file);
            }
        }

        return view;
    }
}
