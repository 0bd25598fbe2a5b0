/*
 * Throttles viewfinder messages so that they change at most once per second; each posted message
 * replaces the pending one, so intermediate messages can be skipped and the latest always wins.
 */
package com.microblink.view.viewfinder.managers;

class SelfieViewfinderManager$MessageRunnable implements Runnable {
    final String text;
    final int color;
    final boolean animate;
    final SelfieViewfinderManager manager;

    SelfieViewfinderManager$MessageRunnable(SelfieViewfinderManager manager, String message, int color, boolean animate) {
        this.manager = manager;
        this.text = message;
        this.color = color;
        this.animate = animate;
    }

    @Override
    public void run() {
        // A null pending update means no message has been shown yet, so there is no earlier update
        // to space this one from.
        final boolean isItFirstCall = (manager.pendingUpdate == null);
        manager.pendingUpdate = new SelfieViewfinderManager$MessageRunnable$ShowMessageRunnable(this);

        // The first message is shown immediately
        if (isItFirstCall) {
            SelfieViewfinderManager.stampAndRun(this.manager);
        } else if (!manager.updateScheduled) {
            // Messages are shown at most once per second:
            // delay = lastUpdateTime + 1000 - now
            manager.updateScheduled = true;
            // For example, if the last update was 300 ms ago the delay is 700 ms; after 1200 ms it
            // would be -200, which is clamped to 0.
            long updateDelay = Math.max(0, 1000 - SelfieViewfinderManager.getElapsedSinceUpdate(this.manager));
            manager.handler.postDelayed(new SelfieViewfinderManager$MessageRunnable$PendingUpdateRunnable(this), updateDelay);
        }
    }
}
