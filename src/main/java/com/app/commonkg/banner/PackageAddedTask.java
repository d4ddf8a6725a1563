/*
 * One-shot timer task that runs onPackageAdded for one package, then cancels its Timer in finally,
 * so the thread ends even if the lookup throws.
 */
package com.app.commonkg.banner;

import java.util.Timer;
import java.util.TimerTask;

class PackageAddedTask extends TimerTask {
  final MyBReceive receiver;
  final String packageName;
  final Timer timer;

  PackageAddedTask(MyBReceive receiver, String name, Timer timer) {
    this.receiver = receiver;
    this.packageName = name;
    this.timer = timer;
  }

  @Override
  public void run() {
    try {
      receiver.onPackageAdded(receiver.context, packageName);
    } finally {
      timer.cancel();
    }
  }
}
