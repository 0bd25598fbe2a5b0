/*
 * Acts as the campaign handler for the global context and shows at most one in-app message and one
 * alert at a time, all on the main thread. startSystemsAsNecessary registers this object as
 * handler once Melvalor is running. stopSystemsAsNecessary unregisters it, hiding the alert and
 * removing the message view, once Melvalor has stopped, and the started flag makes repeated calls
 * of either one do nothing. An incoming in-app campaign replaces the current message unless it
 * equals it, and a control-group campaign only records an impression. An alert hides itself
 * through alertTimer after a configured number of seconds.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Context;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import StringLookup.Strings;

class UIManager
        implements CampaignHandler {
    private static final String TAG = null;

    private DependencyManager.LazyNonNull<MelvalorImpl> lazyMelvalor;
    private Context appContext;
    private Config config;
    private ContextImpl globalContext;

    private Alert alert;

    /**
     * Created once in the constructor; when it fires, its runnable hides whatever alert is
     * current.
     */
    private final SafetyUtil.Timer alertTimer;

    private InAppMessage inAppMessage;

    private boolean started;

    static {
        // Loads this class's strings.
        Strings.load(UIManager.class, 2390);
    }

    UIManager() {
        lazyMelvalor = DependencyManager.lazyGetMelvalor();
        appContext = DependencyManager.getAppContext();
        config = DependencyManager.getConfig();
        globalContext = DependencyManager.getGlobalContext();

        alertTimer = new SafetyUtil.Timer(
                SafetyUtil.sMainHandler,
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        // A timer cancelled after this runnable was posted does nothing.
                        if (UIManager.this.alertTimer.isCancelledOrNotStarted()) return;
                        hideAlert();
                    }
                });

        started = false;
    }

    /**
     * Stopping only takes effect if Melvalor is no longer running, and started is otherwise left
     * unchanged. A manager that stays started therefore keeps its handler registration while its
     * dependencies are refetched.
     */
    void reset() {
        SafetyUtil.assertOnMain();

        stopSystemsAsNecessary();

        lazyMelvalor = DependencyManager.lazyGetMelvalor();
        appContext = DependencyManager.getAppContext();
        config = DependencyManager.getConfig();
        globalContext = DependencyManager.getGlobalContext();
    }

    void startSystemsAsNecessary() {
        SafetyUtil.assertOnMain();

        // Starting happens only while Melvalor is running, and stopping only while it is not, so
        // repeated calls do nothing.
        if (started) return;
        // While Melvalor is not running, started stays false, so a later call can try again.
        if (!lazyMelvalor.get().isRunning()) return;
        started = true;

        globalContext.setCampaignHandler(
                this, Strings.get(47916), false);
    }

    void stopSystemsAsNecessary() {
        SafetyUtil.assertOnMain();

        if (!started) return;
        // Stopping is refused while Melvalor still runs.
        if (lazyMelvalor.get().isRunning()) return;
        started = false;
        hideAlert();  // Removes also.
        // A view removed by stopping is passed as not dismissed by the user.
        removeInAppMessageView(false, true);

        globalContext.setCampaignHandler(
                null, Strings.get(47917), false);
    }

    // CampaignHandler

    @Override
    public void handleCampaign(final Campaign campaign) {
        SafetyUtil.assertOnMain();

        // Campaigns that arrive before start or after stop are dropped.
        if (!started) return;

        // The body runs at once through SafeRunnable.run, on the calling main thread.
        new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                final String TAG = Strings.get(86174);

                if (!(campaign instanceof CampaignImpl.InAppMessageCampaign)) {
                    final String campaignJson =
                            ((CampaignImpl) campaign).json.toString();
                    Logger.log(2000, TAG, null,
                            Strings.get(86175),
                            campaignJson
                    );
                    return;
                }
                CampaignImpl.InAppMessageCampaign iMCampaign =
                        (CampaignImpl.InAppMessageCampaign) campaign;

                // The same campaign as the current in-app message is ignored.
                InAppMessage currentInAppMessage = currentInAppMessage();
                Campaign currentCamp =
                        currentInAppMessage == null ? null : currentInAppMessage.campaign;
                // Uses the campaign's equals, so a redelivered copy of the displayed campaign does
                // not rebuild its view.
                if (iMCampaign.equals(currentCamp)) {
                    final String id = iMCampaign.getExperienceId();
                    final String unreadId = iMCampaign.getCampaignId();
                    final String messageId = iMCampaign.getMessageId();
                    Logger.log(
                            4000,
                            TAG,
                            null,
                            Strings.get(86177),
                            unreadId,
                            Strings.get(86178),
                            id,
                            Strings.get(86179),
                            messageId,
                            Strings.get(86176)
                    );
                    return;
                }

                InAppMessage inAppMessage =
                        new InAppMessage(iMCampaign);
                showOrReplaceInAppMessage(inAppMessage);
            }
        }.run();
    }

    void hideAll() {
        SafetyUtil.assertOnMain();

        hideAlert();
        hideInAppMessage();
    }

    void showOrReplaceAlert(String title, String body) {
        SafetyUtil.assertOnMain();

        // Without an application context, nothing is shown, not even the log line.
        if (appContext == null) return;

        // When the title starts with the configured prefix, the log tag drops the first nine
        // characters, while the alert itself keeps the full title.
        Logger.log(
                3000,
                title.startsWith(Strings.get(47914)) ? title.substring(9) : title,
                null,
                body);

        // Remove the previous alert if needed.
        hideAlert();

        final Double limit = config.doubleForKey(Strings.get(47915));
        // The previous alert is already gone at this point, so a missing or non-positive duration
        // leaves no alert on screen.
        if (limit == null || limit <= 0) return;

        alert = new Alert(title, body);
        alert.showView();
        // Converts seconds to milliseconds: a limit of 3.5 hides the alert after 3500 ms.
        alertTimer.restartWithDelay((long)(limit * 1000));
    }

    private void hideAlert() {
        // The timer is cancelled even when no alert exists, so a stale timer cannot fire after a
        // replacement.
        alertTimer.cancel();
        if (alert == null) return;
        alert.removeView();
        alert = null;
    }

    private void showOrReplaceInAppMessage(InAppMessage inAppMessage) {
        SafetyUtil.assertOnMain();

        // Requires both an application context and a started manager.
        if (appContext == null || !started) return;

        final String TAG = Strings.get(47913);

        // A control-group campaign returns before the removal below, so any current message stays
        // in place.
        if (inAppMessage.campaign.isControlGroup()) {
            final String id = inAppMessage.campaign.getExperienceId();
            final String unreadId = inAppMessage.campaign.getCampaignId();
            final String messageId = inAppMessage.campaign.getMessageId();
            Logger.log(
                    3000,
                    TAG,
                    null,
                    Strings.get(47910),
                    unreadId,
                    Strings.get(47911),
                    id,
                    Strings.get(47912),
                    messageId,
                    Strings.get(47909)
            );
            // Control group messages are not shown, only their impression
            // is tracked.
            globalContext.trackImpression(inAppMessage.campaign);
            return;
        }

        // Remove the previous in-app message view if needed.
        removeInAppMessageView(true, true);

        // The message is stored before its view is shown, so currentInAppMessage already returns
        // it while showOrUpdateView runs.
        this.inAppMessage = inAppMessage;
        inAppMessage.showOrUpdateView();
    }

    InAppMessage currentInAppMessage() {
        SafetyUtil.assertOnMain();
        return inAppMessage;
    }

    void hideInAppMessage() {
        SafetyUtil.assertOnMain();
        removeInAppMessageView(true, true);
    }

    /**
     * userDismissed is passed on to the message's removeView. clearField decides whether the field
     * is cleared as well, and every call here passes true.
     */
    private void removeInAppMessageView(
            boolean userDismissed, boolean clearField) {
        if (inAppMessage != null) {
            inAppMessage.removeView(userDismissed);
            if (clearField) inAppMessage = null;
        }
    }

    // Called by ScreenImpl.onResumeActivity.
    void onResumeEligibleActivity() {
        // Re-shows or updates the current message after a screen's activity resumes, and does
        // nothing when there is no message.
        if (this.inAppMessage != null) this.inAppMessage.showOrUpdateView();
    }

    void onDestroyActivity(Activity activity) {
        // Delegates to the static InAppMessage.removeViewFromActivityIfFound with the destroyed
        // activity.
        InAppMessage.removeViewFromActivityIfFound(activity);
    }
}
