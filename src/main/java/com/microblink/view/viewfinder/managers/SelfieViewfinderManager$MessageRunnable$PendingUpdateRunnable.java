/*
 * Runs when the throttle delay expires and shows whichever message is pending at that moment,
 * which may be newer than the one that scheduled it.
 */
package com.microblink.view.viewfinder.managers;

class SelfieViewfinderManager$MessageRunnable$PendingUpdateRunnable implements Runnable {
    final SelfieViewfinderManager$MessageRunnable messageRunnable;

    SelfieViewfinderManager$MessageRunnable$PendingUpdateRunnable(SelfieViewfinderManager$MessageRunnable messageRunnable) {
        this.messageRunnable = messageRunnable;
    }

    @Override
    public void run() {
        // Clearing the flag first lets the next incoming message schedule a fresh delay.
        messageRunnable.manager.updateScheduled = false;
        SelfieViewfinderManager.stampAndRun(messageRunnable.manager);
    }
}
