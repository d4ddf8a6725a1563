/*
 * Handles one banner timer tick: while paused it records the missed tick in isTimeOver, otherwise
 * it clears the flag and requests again.
 */
package com.app.commonkg.banner;

class TimerTickRunnable implements Runnable {
  final BannerTimerTask task;

  TimerTickRunnable(BannerTimerTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (task.banner.isPause) {
      task.banner.isTimeOver = true;
    } else {
      task.banner.isTimeOver = false;
      task.banner.request();
    }
  }
}
