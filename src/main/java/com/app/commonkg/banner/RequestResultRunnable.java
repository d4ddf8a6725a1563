/*
 * Applies one banner request result on the handler's thread. On success it stores the ad, shows
 * contentView with the ad and its AdHistory entries, and schedules the next request when
 * autoRefresh is 1. On failure it retries after 20 seconds, unless the returned ad has status 2,
 * which only logs.
 */
package com.app.commonkg.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.app.commonkg.banner.debug.DebugLog;
import com.app.commonkg.install.AdHistory;
import com.app.commonkg.install.AdInfo;

import java.util.List;

class RequestResultRunnable implements Runnable {
  final RequestCallback callback;
  final boolean success;
  final AdInfo ad;
  final Context context;

  RequestResultRunnable(RequestCallback callback, boolean success, AdInfo ad, Context context) {
    this.callback = callback;
    this.success = success;
    this.ad = ad;
    this.context = context;
  }

  @Override
  public void run() {

    if (success) {

      callback.banner.adResponsePackage = ad;

      callback.banner.contentView.showContent();
      callback.banner.setVisibility(View.VISIBLE);

      List<String> listSet = AdHistory.loadAds(callback.banner.mCtx, "" + ad.id);
      callback.banner.contentView.setData(context, ad, listSet);

      // interval is in seconds; for example, 30 schedules the next tick after 30000 ms.
      callback.banner.startTimer(context, callback.banner.adResponsePackage.interval * 1000, ad
          .autoRefresh);

    } else {
      if (ad != null && ad.status == 2) {
        Log.d(DebugLog.TAG, "2");
      } else {
        callback.banner.startTimer(context, 20000, 1);
      }
    }

  }

}
