package com.app.commonkg.banner;

import java.util.TimerTask;

class PackageAddedTask extends TimerTask {
  final MyBReceive receiver;
  final String packageName;

  PackageAddedTask(MyBReceive receiver, String name) {
    this.receiver = receiver;
    this.packageName = name;
  }

  @Override
  public void run() {
    // This uses the context stored by the latest onReceive.
    receiver.onPackageAdded(receiver.context, packageName);
  }
}
