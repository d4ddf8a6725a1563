/*
 * Re-requests the controller's current slot, and does nothing until show() has set the
 * controller's context.
 */
package com.app.commonkg.banner;

class RetryRequestRunnable implements Runnable {
  final BannerController controller;

  RetryRequestRunnable(BannerController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    if (controller.context != null) {
      controller.reRequest(controller.context, controller.adSlot);
    }
  }
}
