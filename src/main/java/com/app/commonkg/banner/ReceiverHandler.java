/*
 * Handler that runs checkPendingInstalls for any message, using the context the receiver stored
 * most recently.
 */
package com.app.commonkg.banner;

import android.os.Handler;
import android.os.Message;

class ReceiverHandler extends Handler {
  final MyBReceive receiver;

  ReceiverHandler(MyBReceive receiver) {
    this.receiver = receiver;
  }

  @Override
  public void handleMessage(Message msg) {
    receiver.checkPendingInstalls(receiver.context);
  }
}
