/*
 * Counts down whole seconds on a java.util.Timer and notifies a listener at zero. CountdownTask
 * decrements remaining once a second, first one second after start, and locks this object just as
 * start and stop do.
 */
package com.app.commonkg.install;

import java.util.Timer;

public class CountdownTimer {
    CountdownListener listener = null;
    Timer timer = null;
    private boolean running;
    int remaining = 0;


    public CountdownTimer(int seconds, CountdownListener listener) {
        this.remaining = seconds;
        this.listener = listener;
    }

    public synchronized void start() {
        // A count of zero or less never starts, and a second start call while running is ignored.
        if (running == false && remaining > 0) {
            running = true;
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 1000, 1000);
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

}
