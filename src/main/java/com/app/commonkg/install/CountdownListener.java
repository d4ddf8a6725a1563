/*
 * Callback that CountdownTimer's task invokes, on the timer thread, once the count reaches zero.
 */
package com.app.commonkg.install;

public interface CountdownListener {
    void onFinished();
}
