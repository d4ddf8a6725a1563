/*
 * Keeps one encoded string under PrefKeys.pendingKey in the preferences named by
 * TaskPrefKeys.pendingPrefsName, collecting entries to be sent later. appendPair adds
 * "key,status;" pairs, addPending adds package names separated by ";", and takePending empties the
 * file and returns the decoded text. recordAndSend appends, then takes, then hands the text to
 * AdSender. All the read-modify-write steps run under the class lock, so appends within one
 * process don't overwrite each other.
 */
package com.app.commonkg.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PendingStore {
    /**
     * Returns null when nothing or an empty string is stored. Otherwise it clears the whole file,
     * not just the key, before decoding, so the same text is never handed out twice.
     */
    public static synchronized String takePending(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TaskPrefKeys.pendingPrefsName,
                Context.MODE_PRIVATE);
        String pending = prefs.getString(PrefKeys.pendingKey, null);
        String result = null;
        if (pending == null || "".equals(pending)) {
        } else {
            Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
            result = AdUtils.decode(pending);
        }

        return result;
    }

    /**
     * For example, key 5 with status 2 on an empty store gives "5,2;", and a following call with 7
     * and 1 gives "5,2;7,1;", before encoding.
     */
    private static void appendPair(Context context, int key, int status) {
        SharedPreferences prefs = context.getSharedPreferences(TaskPrefKeys.pendingPrefsName,
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        String result = prefs.getString(PrefKeys.pendingKey, null);
        result = AdUtils.decode(result);
        if (result == null || "".equals(result)) {
            String value = key + "," + status + ";";
            value = AdUtils.encode(value);
            editor.putString(PrefKeys.pendingKey, value);
            editor.commit();
        } else {
            result += key + "," + status + ";";
            result = AdUtils.encode(result);
            editor.putString(PrefKeys.pendingKey, result);
            editor.commit();
        }
    }

    /**
     * With allowSend false the pair is only stored. With true, everything accumulated, including
     * package names from addPending, is taken and sent in one AdSender.
     */
    public static synchronized void recordAndSend(Context context, int key, int status, boolean allowSend) {
        appendPair(context, key, status);
        if (allowSend) {
            String result = takePending(context);
            if (result != null) {
                AdSender sender = new AdSender(context, result, 3, true);
                sender.send();
            }
        }
    }

    /**
     * For example, stored "5,2;" plus "a.b" gives "5,2;a.b", and stored "a.b" plus "c.d" gives
     * "a.b;c.d". A decoded empty string doesn't end with ";", so the result starts with ";".
     */
    public static synchronized void addPending(Context context, String packageName) {
        if(packageName==null||"".equals(packageName)) return;
        String encoded = AdUtils.encode(packageName);
        if(encoded==null||"".equals(encoded)) return;
        SharedPreferences prefs = context.getSharedPreferences(TaskPrefKeys.pendingPrefsName,
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        String result = prefs.getString(PrefKeys.pendingKey, null);
        result = AdUtils.decode(result);
        if (result == null) {
            editor.putString(PrefKeys.pendingKey, encoded);
            editor.commit();
        } else {
            boolean end = (result.endsWith(";"));
            if (end) {
                result += packageName;
                result = AdUtils.encode(result);
                editor.putString(PrefKeys.pendingKey, result);
                editor.commit();
            } else {
                result += ";" + packageName;
                result = AdUtils.encode(result);
                editor.putString(PrefKeys.pendingKey, result);
                editor.commit();
            }
        }
    }


}
