package com.microblink.view.viewfinder.managers;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.microblink.view.viewfinder.ViewfinderShapeView;

import strings.StringTable;

/**
 * Special purpose class for managing specific Selfie Camera viewfinder
 */
public class SelfieViewfinderManager {

    enum ChangeType {
        ACTION,
        ERROR,
        TEXT,
        CLEAR
    }

    final Handler handler;
    private long lastUpdateTime;
    TextView messageView;
    // pulse animators
    ObjectAnimator pulseAnimator;
    boolean updateScheduled;
    @Nullable
    Runnable pendingUpdate;
    private Context context;
    private int actionColor;
    private int errorColor;
    private int textColor;
    ViewfinderShapeView viewfinderView;

    public SelfieViewfinderManager(TextView messageView, ViewfinderShapeView viewfinderView, @ColorRes int actionColorId, @ColorRes int errorColorId) {
        // get message view and assign it
        this.messageView = messageView;
        // get viewfinder view and assign it
        this.viewfinderView = viewfinderView;

        // All view changes are posted to a main-looper handler, so the public methods can be
        // called from any thread and the views are still only touched on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        context = viewfinderView.getContext();

        // get colors
        actionColor = ContextCompat.getColor(context, actionColorId);
        errorColor = ContextCompat.getColor(context, errorColorId);
        textColor = Color.parseColor(StringTable.get(35176));

        // create the pulse animator
        this.pulseAnimator = createPulseAnimator();
    }

    // records the time of this update and shows the pending message
    static void stampAndRun(SelfieViewfinderManager manager) {
        // Stamp before running, so the next throttled message measures its one-second gap from
        // when this one was shown.
        manager.lastUpdateTime = SystemClock.uptimeMillis();
        // Callers reach this only after a MessageRunnable has set pendingUpdate, so it is non-null
        // here.
        manager.pendingUpdate.run();
    }

    static long getElapsedSinceUpdate(SelfieViewfinderManager manager) {
        // uptimeMillis stops during deep sleep, so sleep time does not count towards the
        // one-second gap.
        return SystemClock.uptimeMillis() - manager.lastUpdateTime;
    }

    public void clearMessage() {
        this.postMessage(ChangeType.CLEAR, StringTable.get(35178), false);
    }

    public void clearSplashScreen(long delay, long duration) {
        clearSplashScreen(delay, duration, null);
    }

    public void displayAction(String text, boolean animate) {
        this.postMessage(ChangeType.ACTION, text, animate);
    }

    public void displayError(String text, boolean animate) {
        this.postMessage(ChangeType.ERROR, text, animate);
    }

    public void displayText(String text) {
        this.postMessage(ChangeType.TEXT, text, false);
    }

    /**
     * Show initial splash screen
     * @param initialMessage message shown over the viewfinder
     * @param viewfinderColor color resource for the inner area of the viewfinder
     */
    public void showSplashScreen(final CharSequence initialMessage, @ColorRes final int viewfinderColor) {
        // post a message that we're preparing
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                messageView.setText(initialMessage);
                messageView.setVisibility(View.VISIBLE);
                viewfinderView.setInnerColor(ContextCompat.getColor(viewfinderView.getContext(), viewfinderColor));
                // set alpha to 67%
                viewfinderView.setInnerAlpha(0.67f);


                messageView.setAlpha(1.0f);
            }
        });
    }

    /**
     * Terminates the pulse animation loop
     */
    public void terminate() {
        // Unlike cancel(), end() also applies the animator's final value to the inner alpha.
        pulseAnimator.end();
    }

    /**
     * Clear splash screen after initial camera preview frames has arrived.
     *
     * @param time     the delay before the fade out animation starts
     * @param duration the duration of fade out animation
     * @param onEnd    action run after the fade out animation, may be null
     */
    public void clearSplashScreen(final long time, final long duration, final Runnable onEnd) {
        // delay removal of initial message so that user has a chance to read it,
        // then animate it away
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fade only starts once `time` ms have passed since the call.
                ViewfinderAnimationUtil.createSplashAnimation(duration, new Runnable() {
                    @Override
                    public void run() {
                        // Inner alpha 0 leaves the viewfinder inner area fully transparent once
                        // the splash is gone.
                        viewfinderView.setInnerAlpha(0);
                        messageView.setText(StringTable.get(1409));
                        // run onEnd action
                        if (onEnd != null) {
                            onEnd.run();
                        }
                    }
                }, viewfinderView, messageView).start();
            }
        }, time);
    }

    /**
     * Initialize the pulsating animator
     *
     * @return created animator
     */
    private ObjectAnimator createPulseAnimator() {
        // Pulse style
        ObjectAnimator pulseAnimator = ObjectAnimator.ofFloat(viewfinderView, StringTable.get(35177),
                0,
                0.67f);
        // Inner alpha goes 0 to 0.67 in 500 ms, then back in reverse, so one full pulse lasts 1 s.
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.setDuration(500);
        // Repeats forever; it stops only when a new message cancels it or terminate() ends it.
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        return pulseAnimator;
    }

    private void postMessage(ChangeType styleType, final String message, final boolean startPulse) {
        final int color;
        switch (styleType) {
            case ACTION:
                color = actionColor;
                break;
            case ERROR:
                color = errorColor;
                break;
            default:
                // also clear message case falls here
                color = textColor;
        }
        // The colour is chosen on the caller's thread. Showing the message waits for the handler,
        // where rapid calls are throttled and only the latest is kept.
        handler.post(new SelfieViewfinderManager$MessageRunnable(this, message, color, startPulse));
    }

}
