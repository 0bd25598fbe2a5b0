/*
 * Shows one campaign's in-app message as a floating application window over the last running
 * activity, and lets the user tap it or swipe it away. The constructor merges built-in defaults,
 * then config values, then campaign JSON into plain fields, which BaseLayout later reads.
 * showOrUpdateView attaches a BaseLayout through the activity's WindowManager. It waits for the
 * decor view to attach if needed, and moves the message to a new activity by fading the old layout
 * out and the new one in. Dragging moves the window by rewriting its WindowManager.LayoutParams x
 * and y. Release either flings it off-screen and runs that direction's Action, or animates it
 * back.
 */
package com.melvalor.android.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalor.android.R;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Each instance serves one campaign and owns at most one live BaseLayout at a time. The impression
 * flag lives here rather than in the layout, so moving the message between activities never tracks
 * it twice.
 */
class InAppMessage {
    //<editor-fold desc="Initialization & global state">
    private static final String TAG = null;
    private UIManager uiManager;
    private Context appContext;
    private com.melvalor.android.Context globalContext;
    final CampaignImpl.InAppMessageCampaign campaign;
    private boolean trackedImpression;
    /**
     * This is the length of a full fade from 0 to 1 or back. Actual fades are scaled by how much
     * alpha is left to change.
     */
    private long animDurationMs;
    /**
     * Compared against StringLookup values to choose the window gravity in addViewToWindow and the
     * vertical exit thresholds in updateExitThresholds.
     */
    private String position;
    /**
     * This and the size, margin, padding, border and button fields below are in dp. BaseLayout
     * converts them to pixels with dpToPx against the display metrics it reads.
     */
    private int heightMin;
    private int widthMin;
    private int marginHorizontal;
    private int marginVertical;
    private int paddingHorizontal;
    private int paddingVertical;
    private int backgroundColor;
    private float cornerRadius;
    private int borderWidth;
    private int borderColor;
    private int buttonsHeightMin;
    private int buttonsWidthMin;
    private int buttonsSpacing;
    private boolean buttonsWidthStrict;
    /**
     * Distances are in dp, and the velocity threshold is in dp per second. BaseLayout converts all
     * three to pixels once, at construction.
     */
    private int swipeAxisLockThreshold;
    private int swipeKeepHoldThreshold;
    private long swipeTimeThresholdMs;
    private int swipeVelocityThreshold;
    private long swipeResetAnimDurationMs;
    private long tapThresholdMs;
    private boolean animAcrossActivities;
    /**
     * Starts true, and may only be switched off. Any reflection failure, in the constructor or
     * later in getCoords, sets it false for the rest of this instance's life.
     */
    private boolean usePrivateRawCoords;
    private boolean useDisplayFrame;
    private boolean useDisplaySize;
    /**
     * These size the VelocityTracker sample buffer and the time window it looks back over when
     * computing release velocity.
     */
    private int velMaxSamples;
    private int velLookbackIntervalMs;

    static {
        // A static initializer runs at class load, so this call has happened before any
        // StringLookup.get in this class. That includes the static helpers. All literal text here
        // is fetched from StringLookup by numeric key.
        StringLookup.init(InAppMessage.class, 1749);
    }

    /**
     * Values are applied in three layers, and a later layer overrides an earlier one per key:
     * hard-coded defaults, then Config, then the campaign's JSON. A key that is missing or of the
     * wrong type keeps the previous value. Config only tunes tap timing, cross-activity fading,
     * coordinate sources and velocity sampling; the campaign JSON tunes appearance and swipe
     * behaviour.
     */
    InAppMessage(final CampaignImpl.InAppMessageCampaign campaign) {
        appContext = DependencyManager.getAppContext();
        Config config = DependencyManager.getConfig();
        globalContext = DependencyManager.getGlobalContext();
        uiManager = DependencyManager.getUiManager();
        this.campaign = campaign;
        JSONObject campaignData = campaign.getData();
        //<editor-fold desc="Default values">
        animDurationMs = 300;
        position = StringLookup.get(82658);
        heightMin = 44;
        widthMin = 44;
        marginHorizontal = 10;
        marginVertical = 10;
        paddingHorizontal = 10;
        paddingVertical = 10;
        backgroundColor = Color.BLACK;
        cornerRadius = 0;
        borderWidth = 0;
        borderColor = Color.WHITE;
        buttonsHeightMin = 36;
        // Derived from the default height, giving 3 × 36 = 108 dp. A button height from the
        // campaign is applied later and does not change this width.
        buttonsWidthMin = 3*buttonsHeightMin;
        buttonsSpacing = 10;
        buttonsWidthStrict = true;
        swipeAxisLockThreshold = 10;
        swipeKeepHoldThreshold = 20;
        swipeTimeThresholdMs = 100;
        swipeVelocityThreshold = 500;
        swipeResetAnimDurationMs = 300;
        tapThresholdMs = 300;
        animAcrossActivities = true;
        usePrivateRawCoords = true;
        useDisplayFrame = true;
        useDisplaySize = true;
        velMaxSamples = 20;
        velLookbackIntervalMs = 100;
        //</editor-fold>
        //<editor-fold desc="Config-based values">
        Double tapThreshold = config.doubleForKey(StringLookup.get(82659));
        // Config gives seconds, and the cast truncates toward zero. For example, 0.25 becomes 250
        // ms and 0.0005 becomes 0 ms.
        if (tapThreshold != null) tapThresholdMs = (long)(tapThreshold.doubleValue()*1000.0);
        Boolean animAcross = config.boolForKey(StringLookup.get(82660));
        if (animAcross != null) animAcrossActivities = animAcross.booleanValue();
        Boolean pvtCoords = config.boolForKey(StringLookup.get(82661));
        if (pvtCoords != null) usePrivateRawCoords = pvtCoords.booleanValue();
        Boolean dispFrame = config.boolForKey(StringLookup.get(82662));
        if (dispFrame != null) useDisplayFrame = dispFrame.booleanValue();
        Boolean dispSize = config.boolForKey(StringLookup.get(82663));
        if (dispSize != null) useDisplaySize = dispSize.booleanValue();
        Integer velSamples = config.intForKey(StringLookup.get(82664));
        if (velSamples != null) velMaxSamples = velSamples.intValue();
        Double velLookback = config.doubleForKey(StringLookup.get(82665));
        // Same seconds-to-milliseconds conversion, cast to int. For example, 0.1 becomes 100 ms.
        if (velLookback != null) velLookbackIntervalMs = (int)(velLookback.doubleValue()*1000.0);
        //</editor-fold>
        //<editor-fold desc="CampaignData-based values">
        Double dataAnimDur = JSONUtil.getDouble(campaignData, StringLookup.get(82666));
        if (dataAnimDur != null) animDurationMs = (long)(dataAnimDur.doubleValue()*1000.0);
        String dataPos = JSONUtil.getString(campaignData, StringLookup.get(82667));
        if (dataPos != null) {
            // Lower-casing with a fixed POSIX locale makes the match case-insensitive and
            // independent of the device language.
            dataPos = dataPos.toLowerCase(Constants.LOCALE_POSIX);
            // position still holds the default value here
            if (dataPos.equals(StringLookup.get(82669)) || dataPos.equals(StringLookup.get(82668))
                    || dataPos.equals(position)) {
                position = dataPos;
            }
        }
        Integer dataHeightMin = JSONUtil.getInteger(campaignData, StringLookup.get(82670));
        if (dataHeightMin != null) heightMin = dataHeightMin.intValue();
        Integer dataWidthMin = JSONUtil.getInteger(campaignData, StringLookup.get(82671));
        if (dataWidthMin != null) widthMin = dataWidthMin.intValue();
        Integer dataMarginH = JSONUtil.getInteger(campaignData, StringLookup.get(82672));
        if (dataMarginH != null) marginHorizontal = dataMarginH.intValue();
        Integer dataMarginV = JSONUtil.getInteger(campaignData, StringLookup.get(82673));
        if (dataMarginV != null) marginVertical = dataMarginV.intValue();
        Integer dataPaddingH = JSONUtil.getInteger(campaignData, StringLookup.get(82674));
        if (dataPaddingH != null) paddingHorizontal = dataPaddingH.intValue();
        Integer dataPaddingV = JSONUtil.getInteger(campaignData, StringLookup.get(82675));
        if (dataPaddingV != null) paddingVertical = dataPaddingV.intValue();
        String dataBgColor = JSONUtil.getString(campaignData, StringLookup.get(82676));
        if (dataBgColor != null) {
            // When the hex string cannot be parsed, colorFromHexString yields null and the default
            // black background stays.
            Integer bgColorInt = StringUtil.colorFromHexString(dataBgColor);
            if (bgColorInt != null) backgroundColor = bgColorInt;
        }
        Double dataCornerRadiusDbl = JSONUtil.getDouble(campaignData, StringLookup.get(82677));
        if (dataCornerRadiusDbl != null) cornerRadius = dataCornerRadiusDbl.floatValue();
        Integer dataBorderWidth = JSONUtil.getInteger(campaignData, StringLookup.get(82678));
        if (dataBorderWidth != null) borderWidth = dataBorderWidth.intValue();
        String dataBorderColor = JSONUtil.getString(campaignData, StringLookup.get(82679));
        if (dataBorderColor != null) {
            Integer borderColorInt = StringUtil.colorFromHexString(dataBorderColor);
            if (borderColorInt != null) borderColor = borderColorInt;
        }
        // The swipe thresholds and timing below are read from inside this same nested buttons
        // object, not from the top level of the campaign data.
        JSONObject dataButtons = JSONUtil.getJSONObject(campaignData, StringLookup.get(82680));
        if (dataButtons != null) {
            Integer buttonsHeight = JSONUtil.getInteger(dataButtons, StringLookup.get(82681));
            if (buttonsHeight != null) buttonsHeightMin = buttonsHeight.intValue();
            Integer buttonsWidth = JSONUtil.getInteger(dataButtons, StringLookup.get(82682));
            if (buttonsWidth != null) buttonsWidthMin = buttonsWidth.intValue();
            Integer buttonsSpace = JSONUtil.getInteger(dataButtons, StringLookup.get(82683));
            if (buttonsSpace != null) buttonsSpacing = buttonsSpace.intValue();
            Boolean buttonsWidthStrictBool = JSONUtil.getBoolean(dataButtons, StringLookup.get(82684));
            if (buttonsWidthStrictBool != null) buttonsWidthStrict = buttonsWidthStrictBool.booleanValue();
            Integer swipeAxisLock = JSONUtil.getInteger(dataButtons, StringLookup.get(82685));
            if (swipeAxisLock != null) swipeAxisLockThreshold = swipeAxisLock.intValue();
            Integer swipeKeepHold = JSONUtil.getInteger(dataButtons, StringLookup.get(82686));
            if (swipeKeepHold != null) swipeKeepHoldThreshold = swipeKeepHold.intValue();
            Double swipeTime = JSONUtil.getDouble(dataButtons, StringLookup.get(82687));
            // Seconds to milliseconds with truncation, as for the config values above. For
            // example, 0.08 becomes 80 ms.
            if (swipeTime != null) swipeTimeThresholdMs = (long)(swipeTime.doubleValue()*1000.0);
            Integer swipeVel = JSONUtil.getInteger(dataButtons, StringLookup.get(82688));
            if (swipeVel != null) swipeVelocityThreshold = swipeVel.intValue();
            Double swipeReset = JSONUtil.getDouble(dataButtons, StringLookup.get(82689));
            if (swipeReset != null) swipeResetAnimDurationMs = (long)(swipeReset.doubleValue()*1000.0);
        }
        //</editor-fold>
        //<editor-fold desc="Raw coordinate stuff (if true)">
        if (usePrivateRawCoords) {
            try {
                fieldNativePtr = MotionEvent.class.getDeclaredField(StringLookup.get(82690));
                fieldNativePtr.setAccessible(true);
                Field fieldHistoryBit = MotionEvent.class.getDeclaredField(StringLookup.get(82691));
                fieldHistoryBit.setAccessible(true);
                // getInt(null) reads a static field. The value is kept in historyPos and passed as
                // the history argument on every raw-axis call.
                historyPos = fieldHistoryBit.getInt(null);
                try {
                    // The native pointer may be declared as a long or as an int, so the long
                    // signature is tried first and the int one second. getCoords branches on the
                    // field's type to pass a matching argument.
                    methodNativeGetRawAxisValue = MotionEvent.class.getDeclaredMethod(StringLookup.get(82656), long.class, int.class, int.class, int.class);
                } catch (NoSuchMethodException e) {
                    methodNativeGetRawAxisValue = MotionEvent.class.getDeclaredMethod(StringLookup.get(82656), int.class, int.class, int.class, int.class);
                }
                // getCoords casts each result to Float. Checking the return type here turns a
                // mismatch into a disabled feature at construction, instead of a cast failure on
                // every touch.
                if (methodNativeGetRawAxisValue.getReturnType() != Float.TYPE) {
                    throw new RuntimeException(StringLookup.get(82657) + methodNativeGetRawAxisValue.getReturnType());
                }
                methodNativeGetRawAxisValue.setAccessible(true);
            } catch (Exception e) {
                usePrivateRawCoords = false;
                Logger.log(4000, StringLookup.get(82693), e, StringLookup.get(82692));
            }
        }
        //</editor-fold>
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    void showOrUpdateView() {
        // Must be called on the main thread, since it touches views and window state.
        SafetyUtil.assertOnMain();
        if (appContext == null) return;
        // Both the direct path and the deferred path target the most recently running activity as
        // reported by ScreenImpl.
        Activity activity = ScreenImpl.lastRunningActivity();
        String logTag = StringLookup.get(82713);
        if (activity == null) {
            Logger.log(4000, logTag, null, StringLookup.get(82714));
            return;
        }
        View parentView = viewForActivity(activity);
        if (parentView == null) {
            SafetyUtil.assertFail(2000, StringLookup.get(82715) + activity.toString(), null, false);
            return;
        }
        // A window cannot be added until the decor view has a window token. In that case a
        // one-shot listener retries once the view attaches.
        if (parentView.getApplicationWindowToken() == null) {
            Logger.log(4000, logTag, null, StringLookup.get(82716));
            parentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removed in both callbacks, so the listener fires at most once and is not
                    // kept alive by the view.
                    v.removeOnAttachStateChangeListener(this);
                    // While waiting, the message may have been replaced or hidden, or the user may
                    // have moved to another activity. Each check makes the retry a no-op in those
                    // cases.
                    if (uiManager.currentInAppMessage() != InAppMessage.this) return;
                    Activity attachedActivity = ScreenImpl.lastRunningActivity();
                    if (attachedActivity == null || v != viewForActivity(attachedActivity)) return;
                    updateViewWindow(attachedActivity);
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                }
            });
            return;
        }
        updateViewWindow(activity);
    }

    /**
     * The reference is cleared even when fading, because the fading layout removes itself from the
     * window in its own animation-end listener. The next updateViewWindow therefore always builds
     * a fresh layout.
     */
    void removeView(boolean animate) {
        SafetyUtil.assertOnMain();
        if (baseLayout == null) return;
        baseLayout.removeViewFromWindow(animate);
        baseLayout = null;
    }

    /**
     * Finds any message layout tagged on this activity's decor view and removes it from its window
     * at once, without a fade. A tag of another type is only logged.
     */
    static void removeViewFromActivityIfFound(Activity activity) {
        SafetyUtil.assertOnMain();
        View parentView = viewForActivity(activity);
        if (parentView != null) {
            Object viewObject = parentView.getTag(R.id.melvalor_in_app_message);
            if (viewObject != null) {
                if (!(viewObject instanceof BaseLayout)) {
                    Logger.log(2000, StringLookup.get(82701), null, StringLookup.get(82702) + viewObject);
                } else {
                    BaseLayout baseLayout = (BaseLayout)viewObject;
                    // removeViewFromWindow clears the tag on its own parent activity's decor view.
                    // When that activity differs from this one, the stale tag here must be cleared
                    // separately.
                    if (baseLayout.weakParentActivity.get() != activity) {
                        Logger.log(2000, StringLookup.get(82701), null, StringLookup.get(82703));
                        parentView.setTag(R.id.melvalor_in_app_message, null);
                    }
                    baseLayout.removeViewFromWindow(false);
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Private methods">
    private BaseLayout baseLayout;

    /**
     * Ensures the message is attached to this activity's window. An existing layout on the same
     * activity that is still attached is left alone. Otherwise the old layout fades out and a new
     * one is added. If building the new one fails, the message is hidden, but only while it is
     * still the current one.
     */
    private void updateViewWindow(Activity activity) {
        if (appContext == null) return;
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager == null) {
            SafetyUtil.assertFail(2000, StringLookup.get(82710) + activity.toString(), null, false);
            return;
        }
        if (baseLayout != null) {
            // A non-null parent means the layout is still held by the WindowManager.
            if (baseLayout.weakParentActivity.get() == activity && baseLayout.getParent() != null) {
                return;
            }
            // The new layout starts at the old one's opacity so the fade-in continues rather than
            // restarts. For example, with the old alpha at 0.6 and a 300 ms duration, the new
            // fade-in takes 0.4 × 300 = 120 ms. Without cross-activity animation it starts from 0.
            float carryOverAlpha = 0;
            if (animAcrossActivities) {
                carryOverAlpha = baseLayout.contentLayout.getAlpha();
            }
            // This nulls baseLayout, and the field is then assigned the new layout just below.
            removeView(true);
            try {
                baseLayout = new BaseLayout(appContext, windowManager, carryOverAlpha, activity);
                baseLayout.addViewToWindow();
            } catch (SafetyUtil.ConstructionException e) {
                if (uiManager.currentInAppMessage() == this) {
                    Logger.log(1000, StringLookup.get(82712), e, StringLookup.get(82711));
                    uiManager.hideInAppMessage();
                }
            }
        } else {
            try {
                baseLayout = new BaseLayout(appContext, windowManager, 0, activity);
                baseLayout.addViewToWindow();
            } catch (SafetyUtil.ConstructionException e) {
                if (uiManager.currentInAppMessage() == this) {
                    Logger.log(1000, StringLookup.get(82712), e, StringLookup.get(82711));
                    uiManager.hideInAppMessage();
                }
            }
        }
    }

    private static View viewForActivity(Activity activity) {
        // Returns null when the activity has no window. Callers treat that as having nothing to
        // attach to or clean up.
        return (activity.getWindow() == null) ? null : activity.getWindow().getDecorView();
    }

    private static int dpToPx(DisplayMetrics metrics, float dp) {
        // The cast truncates the pixel value. For example, 10 dp at density 2.625 is 26.25, which
        // becomes 26 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Matching is case-insensitive against five StringLookup values. START and END follow layout
     * direction, while LEFT and RIGHT are absolute. A null or unrecognised string is logged and
     * the given default is returned.
     */
    private static int gravityFromString(String str, int defaultGravity) {
        if (str != null) {
            str = str.toLowerCase(Constants.LOCALE_POSIX);
            if (str.equals(StringLookup.get(82698))) return Gravity.CENTER;
            if (str.equals(StringLookup.get(82697))) return Gravity.CENTER_VERTICAL | Gravity.END;
            if (str.equals(StringLookup.get(82696))) return Gravity.CENTER_VERTICAL | Gravity.LEFT;
            if (str.equals(StringLookup.get(82695))) return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            if (str.equals(StringLookup.get(82694))) return Gravity.CENTER_VERTICAL | Gravity.START;
        }
        Logger.log(2000, StringLookup.get(82700), null, StringLookup.get(82699), str);
        return defaultGravity;
    }

    /**
     * Maps one of three style names to a platform TextAppearance, then reads that style's textSize
     * attribute as text. A value of at least three characters ending in the expected two-character
     * suffix has those two characters stripped and the rest parsed. For example, 18.0 plus the
     * suffix gives 18.0f. Any other case logs and returns null, and the caller then keeps the
     * view's own text size.
     */
    private static Float textSizeForStyle(Context context, String style) {
        int styleId = 0;
        if (style != null) {
            style = style.toLowerCase(Constants.LOCALE_POSIX);
            if (style.equals(StringLookup.get(82706))) {
                styleId = android.R.style.TextAppearance_Medium;
            } else if (style.equals(StringLookup.get(82705))) {
                styleId = android.R.style.TextAppearance_Large;
            } else if (style.equals(StringLookup.get(82704))) {
                styleId = android.R.style.TextAppearance_Small;
            }
        }
        if (styleId != 0) {
            TypedArray arr = null;
            try {
                // Reads only the textSize attribute from the chosen style, so index 0 of the
                // returned array is that attribute.
                arr = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.textSize});
                if (arr.length() != 0) {
                    String textSizeStr = arr.getString(0);
                    if (textSizeStr != null && textSizeStr.length() >= 3 && textSizeStr.endsWith(StringLookup.get(82707))) {
                        return Float.parseFloat(textSizeStr.substring(0, textSizeStr.length() - 2));
                    }
                }
            } catch (Exception e) {
                // falls through to the warning below
            } finally {
                // Recycling in finally returns the TypedArray to its pool even when parsing
                // throws.
                if (arr != null) arr.recycle();
            }
        }
        Logger.log(2000, StringLookup.get(82709), null, StringLookup.get(82708), style);
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="BaseLayout">
    private class BaseLayout extends FrameLayout {
        /**
         * BaseLayout is the root view of the message window: a FrameLayout holding the styled
         * contentLayout card. The activity is held weakly so a shown message does not keep a
         * finished activity alive. A cleared reference only skips tag bookkeeping.
         */
        private final WeakReference<Activity> weakParentActivity;
        private final WindowManager windowManager;
        private final LinearLayout contentLayout;
        private final DisplayMetrics displayMetrics;
        private final Rect displayFrame;
        private final Point displaySize;
        /**
         * Only one position animation runs at a time. Every new swipe-out or recenter cancels the
         * previous one first.
         */
        private ValueAnimator positionAnimator;
        /**
         * Pixel versions of the dp thresholds, fixed at construction with this display's metrics.
         * The velocity threshold becomes pixels per second.
         */
        private final int swipeAxisLockThresholdPx;
        private final int swipeKeepHoldThresholdPx;
        private final int swipeVelocityThresholdPx;
        /**
         * Set once this layout starts leaving, through a fade-out or a swipe-out, and never
         * cleared. It blocks a repeat fade, keeps a recentering animation from re-enabling touches
         * or changing alpha, and tells performAction to defer opening a link.
         */
        private boolean removingOnAnimationEnd;
        /**
         * A link stored by performAction and opened after the fade-out finishes, then cleared so
         * it opens only once.
         */
        private String urlToOpenOnAnimationEnd;

        /**
         * Builds the whole view tree in memory. It is added to a window only by addViewToWindow.
         * The layout starts disabled at the given alpha, so it swallows touches until the fade-in
         * completes.
         */
        private BaseLayout(Context context, WindowManager windowManager, float initialAlpha, Activity activity) throws SafetyUtil.ConstructionException {
            super(context);
            this.windowManager = windowManager;
            weakParentActivity = new WeakReference<Activity>(activity);

            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            displayFrame = new Rect(0, 0, 0, 0);
            displaySize = new Point(0, 0);
            // When display size is not used, displaySize stays at 0,0. updateExitThresholds treats
            // a zero side as unknown.
            if (useDisplaySize) windowManager.getDefaultDisplay().getSize(displaySize);
            int heightMinPx = dpToPx(displayMetrics, heightMin);
            int widthMinPx = dpToPx(displayMetrics, widthMin);
            int innerMarginH = dpToPx(displayMetrics, marginHorizontal);
            int innerMarginV = dpToPx(displayMetrics, marginVertical);
            int paddingHorizontalPx = dpToPx(displayMetrics, paddingHorizontal);
            int paddingVerticalPx = dpToPx(displayMetrics, paddingVertical);
            int buttonsHeightPx = dpToPx(displayMetrics, buttonsHeightMin);
            int buttonsWidthPx = dpToPx(displayMetrics, buttonsWidthMin);
            int buttonsSpacingPx = dpToPx(displayMetrics, buttonsSpacing);
            swipeAxisLockThresholdPx = dpToPx(displayMetrics, swipeAxisLockThreshold);
            swipeKeepHoldThresholdPx = dpToPx(displayMetrics, swipeKeepHoldThreshold);
            swipeVelocityThresholdPx = dpToPx(displayMetrics, swipeVelocityThreshold);

            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            // Corner radius and stroke width are converted from dp like the other dimensions. A
            // stroke width of 0 draws no border.
            bg.setCornerRadius(dpToPx(displayMetrics, cornerRadius));
            bg.setStroke(dpToPx(displayMetrics, borderWidth), borderColor);
            contentLayout.setBackground(bg);
            contentLayout.setMinimumWidth(widthMinPx);
            contentLayout.setMinimumHeight(heightMinPx);
            contentLayout.setPadding(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx, paddingVerticalPx);
            LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The window spans the full width, so these margins inset the card from the screen
            // edges and from the window's top and bottom.
            contentParams.setMargins(innerMarginH, innerMarginV, innerMarginH, innerMarginV);
            addView(contentLayout, contentParams);

            JSONObject campaignData = campaign.getData();
            LinearLayout buttonsLayout = null;
            JSONObject dataTitle = JSONUtil.getJSONObject(campaignData, StringLookup.get(1185));
            // Title and subtext use this style when their own JSON has no style key. Buttons get a
            // separate default in buttonFromJSON.
            String defaultTextStyle = StringLookup.get(1186);
            if (dataTitle != null) {
                TextView titleTextView = new MeasureStateTextView(context);
                // The title is limited to one line and the subtext to two, each ellipsized at the
                // end. Bold is set after configureTextView because that method resets the
                // typeface.
                configureTextView(titleTextView, dataTitle, 1, defaultTextStyle);
                titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                // A title whose text is missing or not valid adds no view at all. The same holds
                // for the subtext below.
                if (StringUtil.isValid(titleTextView.getText())) {
                    contentLayout.addView(titleTextView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            JSONObject dataSubtext = JSONUtil.getJSONObject(campaignData, StringLookup.get(1187));
            if (dataSubtext != null) {
                TextView subtextTextView = new MeasureStateTextView(context);
                configureTextView(subtextTextView, dataSubtext, 2, defaultTextStyle);
                if (StringUtil.isValid(subtextTextView.getText())) {
                    contentLayout.addView(subtextTextView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            JSONObject dataButtons = JSONUtil.getJSONObject(campaignData, StringLookup.get(1188));
            if (dataButtons != null) {
                buttonsLayout = new LinearLayout(context);
                // In strict mode every button measures as wide as the widest one. Together with
                // weight 1 and zero width, the buttons share the row equally.
                buttonsLayout.setMeasureWithLargestChildEnabled(buttonsWidthStrict);
                buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonsLayout.setGravity(Gravity.CENTER);
                Button previousButton = null;
                // Buttons are read from keys "0", "1" and so on, stopping at the first missing
                // index. With keys 0, 1 and 3, only two buttons are read. A button that exists but
                // has no text is skipped, and the loop goes on.
                for (int i=0; i<dataButtons.length(); i++) {
                    String buttonIndex = Integer.toString(i);
                    JSONObject dataButton = JSONUtil.getJSONObject(dataButtons, buttonIndex);
                    if (dataButton == null) break;
                    Button button = buttonFromJSON(dataButton, buttonIndex);
                    if (button != null) {
                        button.setMinHeight(buttonsHeightPx);
                        button.setMinimumHeight(buttonsHeightPx);
                        button.setMinWidth(buttonsWidthPx);
                        button.setMinimumWidth(buttonsWidthPx);
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        buttonParams.weight = 1;
                        // Zero width with weight 1 makes each button take an equal share of the
                        // row. Otherwise the weight only spreads the leftover space.
                        if (buttonsWidthStrict) buttonParams.width = 0;
                        // Spacing goes only between buttons, as a left margin on every button
                        // after the first.
                        if (previousButton != null) buttonParams.leftMargin = buttonsSpacingPx;
                        buttonsLayout.addView(button, buttonParams);
                        previousButton = button;
                    }
                }
                // When no button was valid, buttonsLayout is set to null. That makes the whole
                // card act as a tap target in SwipeAndTapListener.
                if (previousButton != null) {
                    LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(buttonsWidthStrict ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The top gap separates the buttons from a title or subtext and is omitted
                    // when the buttons are the only content.
                    if (contentLayout.getChildCount() > 0) buttonsLayoutParams.topMargin = paddingVerticalPx;
                    contentLayout.addView(buttonsLayout, buttonsLayoutParams);
                } else {
                    buttonsLayout = null;
                }
            }
            JSONObject motion = JSONUtil.getJSONObject(campaignData, StringLookup.get(1189));
            // Attached to the card, not to BaseLayout. A disabled BaseLayout intercepts touches
            // before they reach this listener or the buttons.
            contentLayout.setOnTouchListener(new SwipeAndTapListener(motion, buttonsLayout == null));
            if (useDisplaySize) {
                // Refreshes the display size on every layout pass, so exit thresholds follow
                // changes such as rotation.
                contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (useDisplaySize) {
                        windowManager.getDefaultDisplay().getSize(displaySize);
                    }
                }
                });
            }

            // Stays disabled until animateAddAlpha reaches full opacity. Until then,
            // onInterceptTouchEvent and onTouchEvent swallow every touch.
            setEnabled(false);
            contentLayout.setAlpha(initialAlpha);
        }

        /**
         * Resets typeface and all-caps first, since Button applies its own text styling by
         * default. It then applies the text size from the style, a white default color, centered
         * alignment by default, and the text. A missing text key leaves the view's text unchanged.
         */
        private void configureTextView(TextView textView, JSONObject textDataJSON, int maxLines, String defaultStyle) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setAllCaps(false);

            String textStyle = JSONUtil.getString(textDataJSON, StringLookup.get(1215));
            if (textStyle == null) textStyle = defaultStyle;
            if (textStyle != null) {
                Float textSizeSp = textSizeForStyle(textView.getContext(), textStyle);
                // A null size from textSizeForStyle leaves the platform default size.
                if (textSizeSp != null) textView.setTextSize((float)textSizeSp);
            }
            String textColor = JSONUtil.getString(textDataJSON, StringLookup.get(1216));
            Integer textColorInt = (textColor == null) ? null : StringUtil.colorFromHexString(textColor);
            // A missing or unparsable color falls back to white.
            textView.setTextColor((textColorInt == null) ? Color.WHITE : textColorInt);
            String alignment = JSONUtil.getString(textDataJSON, StringLookup.get(1217));
            if (alignment != null) {
                textView.setGravity(gravityFromString(alignment, Gravity.CENTER));
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            String text = JSONUtil.getString(textDataJSON, StringLookup.get(1218));
            if (text != null) textView.setText(text);
        }

        /**
         * Returns null and logs when the JSON is null or the configured text is not valid. The
         * caller then skips that index. Otherwise the background defaults to transparent, with 10
         * dp corners, 10 dp horizontal padding, no vertical padding and no border, and each can be
         * overridden from the JSON.
         */
        private Button buttonFromJSON(JSONObject buttonDataJSON, String buttonIndex) {
            String buttonErrPrefix = StringLookup.get(1199) + buttonIndex + StringLookup.get(1200);
            String logTag = StringLookup.get(1201);
            if (buttonDataJSON == null) {
                Logger.log(2000, logTag, null, buttonErrPrefix, StringLookup.get(1202));
                return null;
            }
            Button button = new MeasureStateButton(getContext());
            configureTextView(button, buttonDataJSON, 1, StringLookup.get(1203));
            if (!StringUtil.isValid(button.getText())) {
                Logger.log(2000, logTag, null, buttonErrPrefix, StringLookup.get(1204));
                return null;
            } else {
                GradientDrawable buttonBg = new GradientDrawable();
                float corners = dpToPx(displayMetrics, 10);
                int buttonPadding = dpToPx(displayMetrics, 10);
                int background = Color.TRANSPARENT;
                int borderColor = Color.BLACK;
                int borderWidth = 0;
                String _bgColor = JSONUtil.getString(buttonDataJSON, StringLookup.get(1205));
                Integer bgColor = (_bgColor == null) ? null : StringUtil.colorFromHexString(_bgColor);
                if (bgColor != null) background = bgColor;
                Double _corners = JSONUtil.getDouble(buttonDataJSON, StringLookup.get(1206));
                if (_corners != null) corners = dpToPx(displayMetrics, _corners.floatValue());
                String _border = JSONUtil.getString(buttonDataJSON, StringLookup.get(1207));
                Integer border = (_border == null) ? null : StringUtil.colorFromHexString(_border);
                if (border != null) borderColor = border;
                Double _borderWidth = JSONUtil.getDouble(buttonDataJSON, StringLookup.get(1208));
                // intValue truncates before converting, so a 1.5 dp border becomes 1 dp. Corners
                // and padding keep their fraction through floatValue.
                if (_borderWidth != null) borderWidth = dpToPx(displayMetrics, _borderWidth.intValue());
                Double _paddingH = JSONUtil.getDouble(buttonDataJSON, StringLookup.get(1209));
                if (_paddingH != null) buttonPadding = dpToPx(displayMetrics, _paddingH.floatValue());
                int buttonPaddingVert = 0;
                Double _paddingV = JSONUtil.getDouble(buttonDataJSON, StringLookup.get(1210));
                if (_paddingV != null) buttonPaddingVert = dpToPx(displayMetrics, _paddingV.floatValue());
                buttonBg.setColor(background);
                buttonBg.setCornerRadius(corners);
                buttonBg.setStroke(borderWidth, borderColor);
                button.setBackground(buttonBg);
                button.setPadding(buttonPadding, buttonPaddingVert, buttonPadding, buttonPaddingVert);
                JSONObject buttonAction = JSONUtil.getJSONObject(buttonDataJSON, StringLookup.get(1211));
                // A button with no action object still gets an Action with all defaults. Tapping
                // it then hides the message and tracks a dismissal.
                if (buttonAction == null) {
                    buttonAction = new JSONObject();
                    Logger.log(4000, logTag, null, StringLookup.get(1212));
                }
                final Action tapAction = new Action(buttonAction, StringLookup.get(1213) + buttonIndex + StringLookup.get(1214));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tapAction.performAction();
                    }
                });
                return button;
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // A disabled layout claims every touch before children see it. Intercepted events then
            // reach onTouchEvent, which consumes them while still disabled. Mid-gesture, the child
            // receives ACTION_CANCEL instead.
            if (!isEnabled()) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!isEnabled()) {
                return true;
            }
            return super.onTouchEvent(ev);
        }

        private void addViewToWindow() {
            // A full-width application window that wraps its content height. It is not focusable,
            // so the activity keeps key input. It is not touch-modal, so touches outside the card
            // reach the activity. A transparent pixel format lets rounded corners show what lies
            // behind.
            WindowManager.LayoutParams viewLayoutParams = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
            viewLayoutParams.setTitle(StringLookup.get(1190));
            // a centered message keeps the default window gravity
            if (position.equals(StringLookup.get(1193))) {
                viewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else if (!position.equals(StringLookup.get(1192))) {
                viewLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            Logger.log(3000, StringLookup.get(1195), null, StringLookup.get(1194));
            Activity activity = weakParentActivity.get();
            try {
                // On success, the activity's decor view is tagged with this layout so
                // removeViewFromActivityIfFound can find it. A failed add is reported, and no tag
                // is set.
                windowManager.addView(this, viewLayoutParams);
                if (activity != null) {
                    View v = viewForActivity(activity);
                    if (v != null) v.setTag(R.id.melvalor_in_app_message, this);
                }
            } catch (Exception e) {
                SafetyUtil.assertFail(2000, StringLookup.get(1196) + ((activity == null) ? null : activity.toString()), e, false);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            Logger.log(4000, StringLookup.get(1223), null, StringLookup.get(1222));
            if (useDisplaySize) windowManager.getDefaultDisplay().getSize(displaySize);
            if (useDisplayFrame) getWindowVisibleDisplayFrame(displayFrame);
            animateAddAlpha();
        }

        /**
         * With animate set, this only starts the fade-out, whose end listener calls back here
         * without animation. The immediate path cancels both animations, removes the window
         * synchronously and clears the decor-view tag. It does nothing more if the layout is
         * already detached. If removal throws, the layout is hidden instead.
         */
        private void removeViewFromWindow(boolean animate) {
            if (animate) {
                animateRemoveAlpha();
            } else {
                //<editor-fold desc="Implementation">
                if (positionAnimator != null) positionAnimator.cancel();
                contentLayout.animate().cancel();
                if (getParent() == null) return;
                Logger.log(3000, StringLookup.get(1220), null, StringLookup.get(1219));
                Activity activity = weakParentActivity.get();
                try {
                    windowManager.removeViewImmediate(this);
                    if (activity != null) {
                        View v = viewForActivity(activity);
                        if (v != null) v.setTag(R.id.melvalor_in_app_message, null);
                    }
                } catch (Exception e) {
                    SafetyUtil.assertFail(1000, StringLookup.get(1221) + ((activity == null) ? null : activity.toString()), e, false);
                    // Hiding keeps a layout the WindowManager refused to remove from staying
                    // visible.
                    setVisibility(GONE);
                }
                //</editor-fold>
            }
        }

        private void animateAddAlpha() {
            //<editor-fold desc="Implementation">
            float animFrac = (1.0f - contentLayout.getAlpha()/1.0f);
            long animDurMs = (long)(animDurationMs*animFrac);
            contentLayout.animate().setListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) { }
                @Override public void onAnimationEnd(Animator animation) {
                    // Exactly 1.0 only after an uninterrupted fade-in. Only then are touches
                    // enabled, and the impression is tracked once per InAppMessage.
                    if (contentLayout.getAlpha() == 1.0f) {
                        Logger.log(3000, StringLookup.get(53855), null, StringLookup.get(53854));
                        setEnabled(true);
                        if (!trackedImpression) {
                            trackedImpression = true;
                            globalContext.trackImpression(campaign);
                        }
                    }
                }
                @Override public void onAnimationCancel(Animator animation) { }
                @Override
                public void onAnimationRepeat(Animator animation) { }
            }).setDuration(animDurMs).alpha(1.0f);
            //</editor-fold>
        }

        private void animateRemoveAlpha() {
            // Only the first call proceeds. The flag is set even when the layout is not attached,
            // which marks it as leaving.
            if (removingOnAnimationEnd) return;
            removingOnAnimationEnd = true;
            contentLayout.animate().cancel();
            if (getParent() == null) return;
            Logger.log(4000, StringLookup.get(1198), null, StringLookup.get(1197));
            // The duration is proportional to the current alpha. From 0.5 with the default 300 ms,
            // the fade-out takes 150 ms.
            long animDurMs = (long)(animDurationMs*(contentLayout.getAlpha()/1.0f));
            // Touches are blocked while fading out, so buttons cannot fire again.
            setEnabled(false);
            contentLayout.animate().setListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) { }
                @Override public void onAnimationEnd(Animator animation) {
                    // Removes the window first. A link deferred by performAction opens only after
                    // the message is gone.
                    removeViewFromWindow(false);
                    if (urlToOpenOnAnimationEnd != null) {
                        NetworkingUtil.openURLFromString(getContext(), urlToOpenOnAnimationEnd);
                        urlToOpenOnAnimationEnd = null;
                    }
                }
                @Override public void onAnimationCancel(Animator animation) { }
                @Override
                public void onAnimationRepeat(Animator animation) { }
            }).setDuration(animDurMs).alpha(0.0f);
        }

        /**
         * An Action holds what a button, a tap or a swipe direction does. Hide and dismiss default
         * to true, and the link and tracked action default to null, unless the JSON sets them.
         */
        private class Action {
            private boolean actionHide;
            private boolean actionDismiss;
            private String actionLink;
            private String actionTrack;
            private final String logPrefix;

            private Action(JSONObject actionDataJSON, String logPrefix) {
                actionHide = true;
                actionDismiss = true;
                actionLink = null;
                actionTrack = null;
                this.logPrefix = StringLookup.get(72334) + logPrefix + StringLookup.get(72335);
                Boolean _hide = JSONUtil.getBoolean(actionDataJSON, StringLookup.get(72336));
                if (_hide != null) actionHide = _hide;
                Boolean _dismiss = JSONUtil.getBoolean(actionDataJSON, StringLookup.get(72337));
                if (_dismiss != null) actionDismiss = _dismiss;
                String _link = JSONUtil.getString(actionDataJSON, StringLookup.get(72338));
                if (_link != null) actionLink = _link;
                String _track = JSONUtil.getString(actionDataJSON, StringLookup.get(72339));
                if (_track != null) actionTrack = _track;
            }

            /**
             * Order matters. Tracking comes first, then the link is stored so a fade started by
             * hiding can open it at its end, then the UI manager is told to drop the message. The
             * link opens at once only when no fade is pending: the layout is detached, or it is
             * not leaving. For example, with hide false and the layout attached, the link opens
             * here immediately.
             */
            private void performAction() {
                SafetyUtil.assertOnMain();
                Logger.log(3000, StringLookup.get(72341), null, logPrefix, StringLookup.get(72340));
                // A click-through is tracked only when there is a valid link. A dismissal is
                // tracked whenever the dismiss flag is set, whether or not the message actually
                // hides.
                if (StringUtil.isValid(actionLink)) globalContext.trackClickthrough(campaign);
                if (actionDismiss) globalContext.trackDismissal(campaign);
                urlToOpenOnAnimationEnd = actionLink;
                if (actionHide) {
                    animateRemoveAlpha();
                    if (uiManager.currentInAppMessage() == InAppMessage.this)
                        uiManager.hideInAppMessage();
                }
                if (StringUtil.isValid(actionTrack)) {
                    globalContext.trackAction(actionTrack);
                }
                if (StringUtil.isValid(actionLink) && (getParent() == null || !removingOnAnimationEnd)) {
                    NetworkingUtil.openURLFromString(getContext(), actionLink);
                    // Cleared so the fade-out end listener does not open the same link a second
                    // time.
                    urlToOpenOnAnimationEnd = null;
                }
            }
        }

        /**
         * Turns drags on the card into window movement and release into a tap, a swipe-out or a
         * recenter. Gesture fields are reset on ACTION_DOWN and again after ACTION_UP or
         * ACTION_CANCEL.
         */
        private class SwipeAndTapListener implements OnTouchListener {
            private final Action tapAction;
            private final Map<String, Action> swipeDirectionActionMap;
            /**
             * The value -1 means no gesture is being tracked. Moves are ignored, and a release is
             * treated as a cancel.
             */
            private int activePointerId = -1;
            private float startX = 0, startY = 0;
            private float totalDX = 0, totalDY = 0;
            /**
             * The signed lock threshold, subtracted from the drag once an axis locks, so the card
             * starts moving from zero rather than jumping. With a 26 px threshold and a 30 px
             * drag, the lock is 26 and the card moves 4 px.
             */
            private float axisLockOffsetX, axisLockOffsetY;
            /**
             * The offsets at which the card is fully off the usable screen area. An empty rect
             * means the bounds are unknown.
             */
            private Rect exitThresholds = new Rect();
            private float lastX = 0, lastY = 0;
            private long lastTimeMs = 0;
            private VelocityTracker velocityTracker;

            /**
             * The whole-card tap action exists only when there are no buttons. Each of the four
             * swipe keys maps to an Action only when the motion JSON has an object for it, so
             * unlisted directions cannot move or dismiss the card.
             */
            private SwipeAndTapListener(JSONObject movementDataJSON, boolean isNoButtonsSubView) {
                JSONObject tapJSON = (movementDataJSON == null) ? null : JSONUtil.getJSONObject(movementDataJSON, StringLookup.get(11925));
                String logTag = StringLookup.get(11926);
                if (!isNoButtonsSubView) {
                    // with buttons present, a configured tap action is ignored
                    if (tapJSON != null) {
                        Logger.log(4000, logTag, null, StringLookup.get(11927), tapJSON.toString());
                    }
                    tapAction = null;
                } else {
                    if (tapJSON == null) {
                        tapJSON = new JSONObject();
                        Logger.log(4000, logTag, null, StringLookup.get(11928));
                    }
                    tapAction = new Action(tapJSON, StringLookup.get(11929));
                }

                Map<String, Action> mutableMap = new HashMap<String, Action>();
                if (movementDataJSON != null) {
                    for (String swipeKey : new String[]{StringLookup.get(11932), StringLookup.get(11933), StringLookup.get(11930), StringLookup.get(11931)}) {
                        JSONObject swipeJSON = JSONUtil.getJSONObject(movementDataJSON, swipeKey);
                        if (swipeJSON != null) {
                            mutableMap.put(swipeKey, new Action(swipeJSON, swipeKey));
                        }
                    }
                }
                // The map is read-only after construction. It is checked on every move to decide
                // which directions may move the window.
                swipeDirectionActionMap = Collections.unmodifiableMap(mutableMap);
                Logger.log(4000, logTag, null, StringLookup.get(11934), mutableMap.keySet().toString());
                velocityTracker = new VelocityTracker(0, velMaxSamples, velLookbackIntervalMs);
            }

            /**
             * Fills lastX, lastY and lastTimeMs for one pointer. Raw mode reads screen-level
             * values through the reflected native getter. Otherwise view-relative getX and getY
             * are used. A reflection failure disables raw mode for this message and falls through
             * to the view-relative values in the same call.
             */
            private void getCoords(MotionEvent event, int index) {
                lastTimeMs = event.getEventTime();
                if (usePrivateRawCoords) {
                    try {
                        // The native pointer is read at the width it was declared with, matching
                        // the method signature found in the constructor.
                        if (fieldNativePtr.getType() == long.class) {
                            long nativePtr = fieldNativePtr.getLong(event);
                            lastX = ((Float)methodNativeGetRawAxisValue.invoke(null, nativePtr,
                                    MotionEvent.AXIS_X, index, historyPos)).floatValue();
                            lastY = ((Float)methodNativeGetRawAxisValue.invoke(null, nativePtr,
                                    MotionEvent.AXIS_Y, index, historyPos)).floatValue();
                        } else {
                            int nativePtr = fieldNativePtr.getInt(event);
                            lastX = ((Float)methodNativeGetRawAxisValue.invoke(null, nativePtr,
                                    MotionEvent.AXIS_X, index, historyPos)).floatValue();
                            lastY = ((Float)methodNativeGetRawAxisValue.invoke(null, nativePtr,
                                    MotionEvent.AXIS_Y, index, historyPos)).floatValue();
                        }
                        return;
                    } catch (Exception e) {
                        usePrivateRawCoords = false;
                        Logger.log(4000, StringLookup.get(11952), e, StringLookup.get(11951));
                    }
                }

                lastX = event.getX(index);
                lastY = event.getY(index);
            }

            /**
             * The usable width and height are each the smaller positive value of the visible frame
             * and the display size. If neither is known, the thresholds are emptied. Horizontally,
             * the card exits when moved by half the sum of screen and card width. With 1080 px and
             * a 1000 px card, that gives ±1040.
             */
            private void updateExitThresholds() {
                int widthRef = (displayFrame.width() > 0) ? displayFrame.width() : Integer.MAX_VALUE;
                if (displaySize.x > 0 && displaySize.x < widthRef) widthRef = displaySize.x;
                int heightRef = (displayFrame.height() > 0) ? displayFrame.height() : Integer.MAX_VALUE;
                if (displaySize.y > 0 && displaySize.y < heightRef) heightRef = displaySize.y;
                if (widthRef == Integer.MAX_VALUE || heightRef == Integer.MAX_VALUE) {
                    exitThresholds.set(0,0,0,0); // no usable display bounds yet
                    return;
                }
                exitThresholds.right = (widthRef+contentLayout.getWidth())/2;
                exitThresholds.left = -exitThresholds.right;
                // One position value allows upward exit just past the card height and downward
                // exit a full screen height. The other reverses this. Any other position gets
                // symmetric half-sum limits, like the horizontal ones.
                if (StringLookup.get(11953).equals(position)) {
                    exitThresholds.top = -contentLayout.getHeight();
                    exitThresholds.bottom = heightRef;
                } else if (StringLookup.get(11954).equals(position)) {
                    exitThresholds.top = -heightRef;
                    exitThresholds.bottom = contentLayout.getHeight();
                } else {
                    exitThresholds.bottom = (heightRef+contentLayout.getHeight())/2;
                    exitThresholds.top = -exitThresholds.bottom;
                }
            }

            /**
             * Opacity falls linearly with distance toward the exit threshold on each axis, and the
             * lower of the two values wins. For example, x at 520 against a right threshold of
             * 1040 gives alphaX 0.5, and a centered y keeps alphaY at 1, so the alpha becomes 0.5.
             */
            private void updateAlphaForTranslation(WindowManager.LayoutParams layoutParams) {
                //<editor-fold desc="Implementation">
                updateExitThresholds();
                if (exitThresholds.isEmpty()) return;
                int gravityFlags = layoutParams.gravity;
                int xOffset = layoutParams.x;
                int yOffset = layoutParams.y;
                // With bottom gravity, a positive window y moves the window up, so the sign is
                // flipped to express the offset in screen direction.
                if ((gravityFlags & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    yOffset = -yOffset;
                }
                float alphaX = 1;
                if (xOffset > 0) {
                    // left is negative, so dividing a negative offset by it gives a positive
                    // fraction, just as on the right side.
                    alphaX = Math.max(0, 1-xOffset/(float)exitThresholds.right);
                } else if (xOffset < 0) {
                    alphaX = Math.max(0, 1-xOffset/(float)exitThresholds.left);
                }
                float alphaY = 1;
                if (yOffset > 0) {
                    alphaY = Math.max(0, 1-yOffset/(float)exitThresholds.bottom);
                } else if (yOffset < 0) {
                    alphaY = Math.max(0, 1-yOffset/(float)exitThresholds.top);
                }
                contentLayout.setAlpha(Math.min(alphaX, alphaY));
                //</editor-fold>
            }

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                int action = ev.getActionMasked();
                String logTag = StringLookup.get(11955);
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        Logger.log(3000, logTag, null, StringLookup.get(11970));
                        activePointerId = -1;
                        startX = startY = 0;
                        totalDX = totalDY = 0;
                        axisLockOffsetX = 0;
                        axisLockOffsetY = 0;
                        lastX = lastY = 0;
                        lastTimeMs = 0;
                        // Without any display bounds, exit thresholds cannot be computed. The
                        // gesture is not tracked, and later moves are ignored because
                        // activePointerId stays -1.
                        if (displayFrame.isEmpty() && (displaySize.x == 0 || displaySize.y == 0)) {
                            Logger.log(2000, logTag, null, StringLookup.get(11971));
                            break;
                        }
                        try {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)getLayoutParams();
                            // Lets the window be positioned partly off-screen while it is dragged
                            // or flung.
                            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                            windowManager.updateViewLayout(BaseLayout.this, layoutParams);
                        } catch (Exception e) {
                            Logger.log(2000, logTag, e, StringLookup.get(11972));
                            break;
                        }
                        int pointerIndex = ev.getActionIndex();
                        activePointerId = ev.getPointerId(pointerIndex);
                        getCoords(ev, pointerIndex);
                        startX = lastX;
                        startY = lastY;
                        // The velocity history restarts at the down time with zero displacement.
                        velocityTracker.reset(ev.getEventTime());
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        int pointerIndex = ev.getActionIndex();
                        int pointerId = ev.getPointerId(pointerIndex);
                        if (pointerId == activePointerId) {
                            // keep the accumulated offset continuous when switching to the remaining pointer
                            getCoords(ev, pointerIndex);
                            float origCoordsDX = lastX-startX;
                            float origCoordsDY = lastY-startY;
                            // Picks whichever of the first two pointers is not lifting as the new
                            // active pointer.
                            int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                            activePointerId = ev.getPointerId(newPointerIndex);
                            getCoords(ev, newPointerIndex);
                            startX = lastX - origCoordsDX;
                            startY = lastY - origCoordsDY;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (activePointerId == -1) {
                            Logger.log(4000, logTag, null, StringLookup.get(11956));
                            break;
                        }
                        int pointerIndex = ev.findPointerIndex(activePointerId);
                        if (pointerIndex < 0) {
                            Logger.log(2000, logTag, null, StringLookup.get(11957));
                            break;
                        }
                        getCoords(ev, pointerIndex);
                        // Raw coordinates are screen-absolute and unaffected by the window moving,
                        // so the total is just the distance from the start.
                        if (usePrivateRawCoords) {
                            totalDX = (lastX-startX);
                            totalDY = (lastY-startY);
                        } else {
                            // view-relative coordinates move along with the window, so the totals accumulate
                            totalDX += (lastX-startX);
                            totalDY += (lastY-startY);
                        }

                        // offsets actually applied to the layout, net of any axis lock
                        float pullDX = totalDX;
                        float pullDY = totalDY;
                        // Once an axis is locked, the other axis is held at zero for the rest of
                        // the gesture.
                        if (axisLockOffsetX != 0) {
                            pullDX -= axisLockOffsetX;
                            pullDY = 0;
                        } else if (axisLockOffsetY != 0) {
                            pullDY -= axisLockOffsetY;
                            pullDX = 0;
                        }

                        float totalDXPositive = Math.abs(totalDX);
                        float totalDYPositive = Math.abs(totalDY);
                        // A direction counts only while the drag points toward a direction that
                        // has an Action. Dragging toward an unregistered side leaves that axis
                        // still.
                        boolean someHorizSwipeRegistered = (pullDX < 0 && swipeDirectionActionMap.get(StringLookup.get(11958)) != null) || (pullDX > 0 && swipeDirectionActionMap.get(StringLookup.get(11959)) != null);
                        boolean someVertSwipeRegistered = (pullDY < 0 && swipeDirectionActionMap.get(StringLookup.get(11960)) != null) || (pullDY > 0 && swipeDirectionActionMap.get(StringLookup.get(11961)) != null);
                        // An axis locks at most once per gesture, and only after the drag reaches
                        // the lock threshold. When both axes qualify, horizontal wins if its drag
                        // is at least as large. Until a lock happens, the card does not move at
                        // all.
                        if (swipeAxisLockThresholdPx > 0 && axisLockOffsetX == 0 && axisLockOffsetY == 0) {
                            if (someHorizSwipeRegistered && totalDXPositive >= swipeAxisLockThresholdPx && (!someVertSwipeRegistered || totalDXPositive >= totalDYPositive)) {
                                axisLockOffsetX = Math.copySign(swipeAxisLockThresholdPx, pullDX);
                                pullDX -= axisLockOffsetX;
                                someVertSwipeRegistered = false;
                            } else if (someVertSwipeRegistered & totalDYPositive >= swipeAxisLockThresholdPx) {
                                axisLockOffsetY = Math.copySign(swipeAxisLockThresholdPx, pullDY);
                                pullDY -= axisLockOffsetY;
                                someHorizSwipeRegistered = false;
                            } else {
                                // no movement until an axis gets locked
                                someVertSwipeRegistered = false;
                                someHorizSwipeRegistered = false;
                            }
                        }

                        // Uses view-relative coordinates even in raw mode. If the finger strays
                        // past the card edge plus the hold threshold along an axis that is not
                        // moving the card, the layout is disabled. The parent then intercepts, and
                        // this listener receives ACTION_CANCEL, which recenters the card.
                        if (swipeKeepHoldThresholdPx > 0) {
                            float cX = ev.getX(pointerIndex);
                            float cY = ev.getY(pointerIndex);
                            if ((!someHorizSwipeRegistered && (cX < 0 - swipeKeepHoldThresholdPx || cX > contentLayout.getWidth() + swipeKeepHoldThresholdPx))
                                    || (!someVertSwipeRegistered && (cY < 0 - swipeKeepHoldThresholdPx || cY > contentLayout.getHeight() + swipeKeepHoldThresholdPx))) {
                                Logger.log(4000, logTag, null, StringLookup.get(11962));
                                setEnabled(false);
                                break;
                            }
                        }

                        try {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                            // Only axes with a registered direction move the window. Others are
                            // forced back to 0 on each move.
                            layoutParams.x = someHorizSwipeRegistered ? (int)pullDX : 0;
                            int yOffset = 0;
                            if (someVertSwipeRegistered) {
                                // Bottom-gravity windows take y measured upward, so the downward
                                // drag is negated.
                                yOffset = (layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -(int)pullDY : (int)pullDY;
                            }
                            layoutParams.y = yOffset;
                            windowManager.updateViewLayout(BaseLayout.this, layoutParams);
                            updateAlphaForTranslation(layoutParams);
                        } catch (Exception e) {
                            Logger.log(2000, logTag, null, StringLookup.get(11963));
                        }
                        // The tracker is fed the raw totals, not the lock-adjusted pull, so
                        // release velocity reflects actual finger motion.
                        velocityTracker.addMovement(ev.getEventTime(), totalDX, totalDY);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        boolean actionUp = (action == MotionEvent.ACTION_UP);
                        String upLabel = StringLookup.get(11964);
                        String cancelLabel = StringLookup.get(11965);
                        if (activePointerId == -1) {
                            Logger.log(4000, logTag, null, StringLookup.get(11967), actionUp ? upLabel : cancelLabel, StringLookup.get(11966));
                            // without a tracked pointer the release is handled like a cancel
                            actionUp = false;
                        }
                        Logger.log(3000, logTag, null, StringLookup.get(11968), actionUp ? upLabel : cancelLabel);
                        boolean onTapRan = false;
                        // Measured from the original down event, so a long press never counts as a
                        // tap even without movement.
                        long durMs = ev.getEventTime() - ev.getDownTime();
                        try {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                            // A tap requires a real up, a whole-card tap action, a press no longer
                            // than the tap threshold, and an undisplaced window. With the default
                            // 300 ms, a still 250 ms press taps.
                            if (actionUp && tapAction != null && durMs <= tapThresholdMs && layoutParams.x == 0 && layoutParams.y == 0) {
                                tapAction.performAction();
                                onTapRan = true;
                            }
                            // Short-circuit order means animateSwipe runs only for a real up that
                            // was not a tap. It receives the time since the last sampled move. Any
                            // case that does not start a swipe-out recenters the card.
                            if (!actionUp || onTapRan || !animateSwipe(ev.getEventTime()-lastTimeMs, layoutParams)) {
                                animateRecenter(layoutParams);
                            }
                        } catch (Exception e) {
                            Logger.log(2000, logTag, e, StringLookup.get(11969));
                            animateRemoveAlpha();
                            if (uiManager.currentInAppMessage() == InAppMessage.this)
                                uiManager.hideInAppMessage();
                        } finally {
                            // Runs whether or not anything above failed, so the next gesture
                            // always starts clean.
                            activePointerId = -1;
                            startX = startY = 0;
                            totalDX = totalDY = 0;
                            axisLockOffsetX = 0;
                            axisLockOffsetY = 0;
                            lastX = lastY = 0;
                            lastTimeMs = 0;
                            velocityTracker.reset(0);
                        }
                        break;
                    }
                }
                return true;
            }

            /**
             * Returns true only when it starts a swipe-out animation. The caller recenters
             * otherwise. A fling qualifies when a registered direction's speed reaches the
             * threshold and the finger was moving within the last swipe-time threshold. For
             * example, a finger held still for 150 ms before release against a 100 ms threshold is
             * rejected.
             */
            private boolean animateSwipe(long diffMs, WindowManager.LayoutParams layoutParams) {
                //<editor-fold desc="Implementation">
                int startTranslationX = layoutParams.x;
                // Converted to screen direction, as in updateAlphaForTranslation, so exit
                // thresholds apply the same way for top and bottom windows.
                int startTranslationY = (layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -layoutParams.y : layoutParams.y;
                velocityTracker.computeCurrentVelocity();
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                String logTag = StringLookup.get(11943);
                Logger.log(4000, logTag, null, StringLookup.get(11938), StringLookup.get(11939), Long.toString(diffMs),
                        StringLookup.get(11940), Float.toString((float)startTranslationX),
                        StringLookup.get(11941), Float.toString((float)startTranslationY),
                        StringLookup.get(11942), Float.toString(velocityX),
                        StringLookup.get(11937), Float.toString(velocityY));
                updateExitThresholds();
                if (exitThresholds.isEmpty()) return false;

                // Matches the drag lock, so a horizontally locked drag cannot fling vertically,
                // and vice versa.
                if (axisLockOffsetX != 0) {
                    velocityY = 0;
                } else if (axisLockOffsetY != 0) {
                    velocityX = 0;
                }
                final String logSwipeRight = StringLookup.get(11944);
                final String logSwipeLeft = StringLookup.get(11945);
                final String logSwipeDown = StringLookup.get(11946);
                final String logSwipeUp = StringLookup.get(11947);
                String swipeString = null;
                boolean someHorizSwipeRegistered = (velocityX < 0 && swipeDirectionActionMap.get(logSwipeLeft) != null) || (velocityX > 0 && swipeDirectionActionMap.get(logSwipeRight) != null);
                boolean someVertSwipeRegistered = (velocityY < 0 && swipeDirectionActionMap.get(logSwipeUp) != null) || (velocityY > 0 && swipeDirectionActionMap.get(logSwipeDown) != null);
                float absoluteVelX = Math.abs(velocityX);
                float absoluteVelY = Math.abs(velocityY);
                if ((someHorizSwipeRegistered && !(absoluteVelX < swipeVelocityThresholdPx)) || (someVertSwipeRegistered && !(absoluteVelY < swipeVelocityThresholdPx))) {
                    if (diffMs > swipeTimeThresholdMs) {
                        int logLevel = DeviceUtil.isEmulator() ? 2000 : 3000;
                        Logger.log(logLevel, logTag, null, StringLookup.get(11949), Long.toString(diffMs), StringLookup.get(11948));
                        return false;
                    }
                    Logger.log(3000, logTag, null, StringLookup.get(11950));
                    // The distance left to the exit edge in the direction of travel, clamped at 0
                    // if the card is already past it.
                    float distanceToGoX = Math.max(0,velocityX >= 0 ? exitThresholds.right - startTranslationX : startTranslationX - exitThresholds.left);
                    float distanceToGoY = Math.max(0,velocityY >= 0 ? exitThresholds.bottom - startTranslationY : startTranslationY - exitThresholds.top);
                    float durSecs = Float.MAX_VALUE;
                    float durSecsVert = Float.MAX_VALUE;
                    if (absoluteVelX != 0 && someHorizSwipeRegistered) durSecs = (distanceToGoX / absoluteVelX);
                    if (absoluteVelY != 0 && someVertSwipeRegistered) durSecsVert = (distanceToGoY / absoluteVelY);
                    // Each axis's time to exit is distance over speed, and the faster exit decides
                    // the reported direction. With 840 px to go at 2000 px/s, the horizontal time
                    // is 0.42 s.
                    if (durSecs <= durSecsVert) {
                        swipeString = (velocityX < 0) ? logSwipeLeft : logSwipeRight;
                    } else {
                        durSecs = durSecsVert;
                        swipeString = (velocityY < 0) ? logSwipeUp : logSwipeDown;
                    }
                    // The displacement is computed before the time cap below. In the example, 2000
                    // × 0.42 = 840 px still carries the card to the edge, only faster.
                    float dStartX = someHorizSwipeRegistered ? (velocityX * durSecs) : 0;
                    float dStartY = someVertSwipeRegistered ? (velocityY * durSecs) : 0;
                    float startAlpha = contentLayout.getAlpha();
                    // Caps the animation at the fade duration. With the default 300 ms, the 0.42 s
                    // fling above plays in 0.3 s.
                    durSecs = Math.min(durSecs, animDurationMs / 1000f);
                    // Marking the layout as leaving keeps a later recenter or fade from
                    // re-enabling touches or restarting a fade.
                    removingOnAnimationEnd = true;
                    if (positionAnimator != null) positionAnimator.cancel();
                    setEnabled(false);
                    positionAnimator = ValueAnimator.ofFloat(0, 1);
                    positionAnimator.setDuration((long)(durSecs*1000));
                    positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                float curMoveFactor = (Float) animation.getAnimatedValue();
                                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) BaseLayout.this.getLayoutParams();
                                layoutParams.x = (int) (startTranslationX + dStartX * curMoveFactor);
                                int yOffset = (int) (startTranslationY + dStartY * curMoveFactor);
                                layoutParams.y = (layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -yOffset : yOffset;
                                windowManager.updateViewLayout(BaseLayout.this, layoutParams);
                                // Opacity falls linearly from where the drag left it to fully
                                // transparent as the card travels.
                                contentLayout.setAlpha(startAlpha*(1.0f-curMoveFactor));
                            } catch (Exception e) {
                                Logger.log(2000, StringLookup.get(88021), null, StringLookup.get(88020));
                                animation.cancel();
                            }
                        }
                    });
                    final String finalSwipeString1 = swipeString;
                    positionAnimator.addListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animation) { }
                        // Removes the window and hides the message, then runs the direction's
                        // Action. Because the layout is already detached and leaving, any link in
                        // that Action opens immediately, and its own hide does nothing.
                        @Override public void onAnimationEnd(Animator animation) {
                            Logger.log(4000, StringLookup.get(87811), null, StringLookup.get(87810), finalSwipeString1);
                            removeViewFromWindow(false);
                            if (uiManager.currentInAppMessage() == InAppMessage.this)
                                uiManager.hideInAppMessage();
                            Action action = swipeDirectionActionMap.get(finalSwipeString1);
                            if (action != null) action.performAction();
                        }
                        @Override public void onAnimationCancel(Animator animation) { }
                        @Override public void onAnimationRepeat(Animator animation) { }
                    });
                    positionAnimator.start();
                    return true;
                }
                return false;
                //</editor-fold>
            }

            /**
             * Returns the window to zero offset and re-enables touches. If the card is already
             * centered, it re-enables at once. Otherwise both offsets shrink together by a factor
             * going from 1 to 0, so no gravity sign flip is needed. A layout that is leaving
             * neither updates alpha nor re-enables.
             */
            private void animateRecenter(WindowManager.LayoutParams layoutParams) {
                //<editor-fold desc="Implementation">
                int startTranslationX = layoutParams.x;
                int startTranslationY = layoutParams.y;
                if (startTranslationX == 0 && startTranslationY == 0) {
                    setEnabled(true);
                    return;
                }
                Logger.log(3000, StringLookup.get(11936), null, StringLookup.get(11935));
                if (positionAnimator != null) positionAnimator.cancel();
                setEnabled(false);
                positionAnimator = ValueAnimator.ofFloat(1, 0);
                positionAnimator.setDuration(swipeResetAnimDurationMs);
                positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        try {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)BaseLayout.this.getLayoutParams();
                            layoutParams.x = (int)(startTranslationX*(Float)animation.getAnimatedValue());
                            layoutParams.y = (int)(startTranslationY*(Float)animation.getAnimatedValue());
                            windowManager.updateViewLayout(BaseLayout.this, layoutParams);
                            if (!removingOnAnimationEnd) updateAlphaForTranslation(layoutParams);
                        } catch (Exception e) {
                            Logger.log(2000, StringLookup.get(87819), null, StringLookup.get(87818));
                            animation.cancel();
                        }
                    }
                });
                positionAnimator.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) { }
                    @Override public void onAnimationEnd(Animator animation) {
                        if (!removingOnAnimationEnd) setEnabled(true);
                    }
                    @Override public void onAnimationCancel(Animator animation) { }
                    @Override public void onAnimationRepeat(Animator animation) { }
                });
                positionAnimator.start();
                //</editor-fold>
            }
        }
    }

    /**
     * Keeps a fixed-size history of times and cumulative displacements. Velocity is taken from the
     * newest sample against the oldest sample inside the look-back window, in pixels per second.
     */
    private static class VelocityTracker {
        private int length;
        private final int lookbackMs;
        private long[] timesMs;
        private float[] xTotalDeltas;
        private float[] yTotalDeltas;
        private float xVelComputed;
        private float yVelComputed;

        private VelocityTracker(long initialTimeMs, int maxSamples, int lookbackMs) {
            // Non-positive sizes fall back to 20 samples and a 100 ms look-back, so the arrays are
            // never empty.
            if (maxSamples <= 0) maxSamples = 20;
            this.lookbackMs = (lookbackMs > 0) ? lookbackMs : 100;
            timesMs = new long[maxSamples];
            xTotalDeltas = new float[maxSamples];
            yTotalDeltas = new float[maxSamples];
            xVelComputed = 0;
            yVelComputed = 0;
            reset(initialTimeMs);
        }

        /**
         * Leaves exactly one sample at the given time with zero displacement. Velocity stays 0
         * until a second sample with a different time arrives.
         */
        private void reset(long initialTimeMs) {
            timesMs[0] = initialTimeMs;
            xTotalDeltas[0] = 0;
            yTotalDeltas[0] = 0;
            length = 1;
        }

        private void addMovement(long timeMs, float xTotalDelta, float yTotalDelta) {
            // When the buffer is full, the oldest sample is dropped by shifting every array left
            // by one, which keeps index 0 the oldest.
            if (length == timesMs.length) {
                System.arraycopy(timesMs, 1, timesMs, 0, length-1);
                System.arraycopy(xTotalDeltas, 1, xTotalDeltas, 0, length-1);
                System.arraycopy(yTotalDeltas, 1, yTotalDeltas, 0, length-1);
                length -= 1;
            }
            timesMs[length] = timeMs;
            xTotalDeltas[length] = xTotalDelta;
            yTotalDeltas[length] = yTotalDelta;
            length += 1;
        }

        private void computeCurrentVelocity() {
            long timeMs = timesMs[length - 1];
            // Fewer than two samples, or no elapsed time since the oldest, gives zero velocity.
            // This check also guarantees the search below never leaves the index at -1.
            if (length < 2 || timesMs[0] == timeMs) {
                xVelComputed = 0;
                yVelComputed = 0;
            } else {
                int xInitIndex = length-2;
                // Walks back to the newest sample older than the look-back, then steps forward to
                // the oldest sample within it. With times 0, 50, 120, 150 and 170 and a 100 ms
                // look-back, the start is 120 and dSecs is 0.05. It steps forward only when the
                // next sample is not the newest one, so dSecs is never zero.
                while (xInitIndex >= 0 && timeMs-timesMs[xInitIndex] <= lookbackMs) {
                    xInitIndex--;
                }
                if (timesMs[xInitIndex+1] != timeMs) {
                    xInitIndex += 1;
                }
                float dSecs = (timeMs-timesMs[xInitIndex]) / 1000f;
                xVelComputed = (xTotalDeltas[length-1] - xTotalDeltas[xInitIndex]) / dSecs;
                yVelComputed = (yTotalDeltas[length-1] - yTotalDeltas[xInitIndex]) / dSecs;
            }
        }

        private float getXVelocity() {
            return xVelComputed;
        }

        private float getYVelocity() {
            return yVelComputed;
        }
    }

    /**
     * After normal measuring, ORs MEASURED_STATE_TOO_SMALL into the width state when any line was
     * ellipsized. Parents that read measured state can then see the text did not fit. The height
     * state is never changed.
     */
    private static class MeasureStateButton extends Button {
        private MeasureStateButton(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
            super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);
            Layout layout = getLayout();
            int xStretch = 0;
            int yStretch = 0;
            if (layout != null) {
                for (int i=0; i<layout.getLineCount(); i++) {
                    if (layout.getEllipsisCount(i) > 0 && xStretch < View.MEASURED_STATE_TOO_SMALL) {
                        xStretch = View.MEASURED_STATE_TOO_SMALL;
                        setMeasuredDimension(getMeasuredWidthAndState() | xStretch, getMeasuredHeightAndState() | yStretch);
                        break; // further inspection (and mutational ops like this) unnecessary
                    }
                }
            }
        }
    }

    private static class MeasureStateTextView extends TextView {
        private MeasureStateTextView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
            // 1<<24 is the value of View.MEASURED_STATE_TOO_SMALL, so this text view flags
            // ellipsized text exactly as MeasureStateButton does.
            super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);
            Layout layout = getLayout();
            int xStretch = 0;
            int yStretch = 0;
            if (layout != null) {
                for (int i=0; i<layout.getLineCount(); i++) {
                    if (layout.getEllipsisCount(i) > 0 && xStretch < 1<<24) {
                        xStretch = 1<<24;
                        setMeasuredDimension(getMeasuredWidthAndState() | xStretch, getMeasuredHeightAndState() | yStretch);
                        break; // further inspection (and mutational ops like this) unnecessary
                    }
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Reflection">
    private Field fieldNativePtr;
    private Method methodNativeGetRawAxisValue;
    /**
     * The value of the static MotionEvent field read by reflection, passed unchanged as the
     * history argument of every raw-axis call.
     */
    private int historyPos;
    //</editor-fold>
}
