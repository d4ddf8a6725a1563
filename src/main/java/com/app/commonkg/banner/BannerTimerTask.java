/*
 * Timer task that posts a TimerTickRunnable to the banner's handler thread.
 */
package com.app.commonkg.banner;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
  final BannerView banner;

  BannerTimerTask(BannerView banner) {
    this.banner = banner;
  }

  @Override
  public void run() {
    if (banner.mHandler != null) {
      banner.mHandler.post(new TimerTickRunnable(this));
    }
  }
}
