package com.app.commonkg.banner;

import android.content.Context;
import android.os.Handler;

import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.ResultCallback;

class RequestCallback implements ResultCallback {
  final BannerView banner;

  private Handler handler = null;

  public RequestCallback(BannerView banner, Handler handler) {
    this.banner = banner;
    this.handler = handler;
  }

  @Override
  public synchronized void onResult(Context context, boolean result,
                                    AdInfo adInfo) {
    // isRequesting is cleared at once, before the result is shown, so the next timer tick can request
    // again.
    banner.isRequesting = false;
    // The result may come from the check thread, so the view update is posted to the handler.
    handler.post(new RequestResultRunnable(this, result, adInfo, context));
  }
}
