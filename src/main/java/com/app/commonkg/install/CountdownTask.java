package com.app.commonkg.install;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final CountdownTimer owner;

    CountdownTask(CountdownTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, holding the owner as its start() and stop() do. Starting
        // from 3, onFinished fires on the third tick and the timer is cancelled.
        synchronized (owner) {
            owner.remaining--;
            if (owner.remaining == 0) {
                if (owner.timer != null) {
                    owner.timer.cancel();
                }
                if (owner.listener != null) {
                    owner.listener.onFinished();
                }
            }
        }
    }
}
