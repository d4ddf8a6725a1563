/*
 * Stores ads in two private SharedPreferences files. "test" maps each ad id to its serialized
 * AdInfo, and the file named by PrefKeys.indexPrefsName holds the same ids as keys. save writes
 * the ad and then indexes it, and removeAd deletes both entries. loadAds samples up to three
 * indexed ids at random and keeps the stored ads that differ from the given id, aren't installed
 * and aren't blocked. The public methods are synchronized on the class, so their updates to the
 * two files don't interleave within one process.
 */
package com.app.commonkg.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdHistory {
    // Picks up to three random ids from the index preferences
    private static ArrayList sampleKeys(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.indexPrefsName, Context.MODE_PRIVATE);
        ArrayList keys = new ArrayList();
        Map<String, String> pairs = (Map<String, String>) prefs.getAll();
        if (pairs != null && (pairs.size() > 0)) {
            List<String> allKeys = new ArrayList<String>();
            Set<String> set = pairs.keySet();
            for (Iterator itr = set.iterator(); itr.hasNext(); ) {
                allKeys.add((String) itr.next());
            }
            Collections.shuffle(allKeys);
            int size = allKeys.size();
            int limit = Math.min(size, 3);
            for (int i = 0; i < limit; i++) {
                String curKey = allKeys.get(i);
                keys.add(curKey);
            }
        } else {
            keys = null;
        }
        return keys;
    }

    /**
     * Returns null when the index is empty; otherwise a list, possibly empty, of candidate ads. As
     * a side effect, any sampled ad whose id is blocked is deleted from both stores.
     */
    public static synchronized List loadAds(Context context, String key) {
        List ads = null;

        SharedPreferences prefs = context.getSharedPreferences("test",
                Context.MODE_PRIVATE);

        ArrayList recentKeys = sampleKeys(context);

        if (recentKeys != null) {
            Iterator itr = recentKeys.iterator();
            ads = new ArrayList();

            ArrayList ids = AdStatusReporter.getBlockedIds(context);

            // A second cap at three ads, matching the limit in sampleKeys.
            int count = 0;
            PackageManager pkgManager = context.getPackageManager();
            List<PackageInfo> pkgs = pkgManager.getInstalledPackages(0);

            while (itr.hasNext()) {
                count++;
                if (count > 3) {
                    break;
                }
                String curKey = (String) itr.next();
                String data = prefs.getString(curKey, null);
                AdInfo info = new AdInfo();
                // An ad whose stored text fails to parse is skipped silently.
                boolean loaded = info.parse(data);
                if (loaded) {
                    // The ad the caller names is excluded; for example, key "42" skips the ad with
                    // id 42.
                    if (key.equals("" + info.id)) {

                        // same ad
                    } else {
                        // A linear scan of installed packages by name; an installed ad is left out
                        // of the result but stays stored.
                        Iterator<PackageInfo> pkgItr = pkgs.iterator();
                        boolean installed = false;
                        while (pkgItr.hasNext()) {
                            PackageInfo pkgInfo = pkgItr.next();
                            if (!info.packageName.equals(pkgInfo.packageName)) {
                            } else {
                                installed = true;
                                break;
                            }
                        }

                        if (installed) {
                        } else {
                            if (ids.contains(info.id)) {
                                AdHistory.removeAd(context, "" + info.id);
                            } else {
                                ads.add(info);
                            }
                        }
                    }
                }
            }


        }

        return ads;
    }

    /**
     * Returns true once the ad itself is committed; the result of the index write doesn't affect
     * the return value.
     */
    public static synchronized boolean save(Context context, AdInfo info) {
        SharedPreferences prefs = context.getSharedPreferences("test",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "" + info.id;
        String val = info.serialize();
        editor.putString(key, val);

        boolean saved = false;

        // The id is indexed only after the ad is stored, so this call never indexes an ad whose
        // write failed.
        if (editor.commit()) {
            indexAd(context, info);
            saved = true;
        }

        return saved;
    }

    public static synchronized void removeAd(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("test",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
        unindexAd(context, key);
    }

    private static boolean indexAd(Context context, AdInfo info) {
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.indexPrefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "" + info.id;
        // Both key and value are the id; only the key set is read, in sampleKeys.
        editor.putString(key, key);

        return editor.commit();
    }

    private static void unindexAd(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.indexPrefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

}
