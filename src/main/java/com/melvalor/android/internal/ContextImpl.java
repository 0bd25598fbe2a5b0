/*
 * Records one screen or context's user activity and forwards it to the lazily resolved
 * MelvalorImpl. It handles campaign impressions, clickthroughs and dismissals, notification
 * clickthroughs, item views, cart and order events, reviews and item interactions. Public entry
 * points post their work to the main thread with SafetyUtil.runOnMain and check again there
 * whether the SDK is disabled or uninitialized. An active flag, switched by
 * startSystemsAsNecessary and stopSystemsAsNecessary from the SDK's running state and the app
 * lifecycle state, turns campaign dispatching on or off for this context's identifier. Viewing an
 * item arms a ping timer; when it fires or the context deactivates, the view time is sent, capped
 * at a configured maximum delay.
 */
package com.melvalor.android.internal;

import android.content.Intent;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;
import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringTable;

/**
 * Per-identifier Context; apart from the volatile active flag, its mutable state is read and
 * written on the main thread, which most methods assert.
 */
class ContextImpl implements Context {

    ////////////////////////////////////////////////////////////
    // region Static singles
    ////////////////////////////////////////////////////////////

    @SuppressWarnings("unused") private static final String TAG = null;

    static final String ID_GLOBAL = null;

    // Registers this class with the string table.
    static {
        StringTable.register(ContextImpl.class, 1670);
    }

    // endregion

    ////////////////////////////////////////////////////////////
    // region Constant singles
    ////////////////////////////////////////////////////////////

    private SafetyUtil.SafeRunnable pingTimerSafeRunnable = new SafetyUtil.SafeRunnable() {
        @Override
        public void runImpl() {
            // Fires when the ping delay has elapsed: reports the view time so far, then re-arms
            // the timer so an item that stays on screen is pinged again every pingMaxDelay
            // milliseconds.
            SafetyUtil.assertOnMain();
            sendAndClearPing();
            restartOrClearPingTimer();
        }
    };
    /**
     * This wrapper, not the runnable above, is what gets posted to and removed from sMainHandler;
     * removeCallbacks matches by instance, so every post and removal must use this same field.
     */
    private final SafetyUtil.WeakSafeRunnable weakSafePingTimerRunnable = new SafetyUtil.WeakSafeRunnable(pingTimerSafeRunnable);

    // endregion

    ////////////////////////////////////////////////////////////
    // region Utilities
    ////////////////////////////////////////////////////////////

    protected final String identifier;

    /**
     * The identifier is fixed for the instance's lifetime and is the key under which the
     * dispatcher tracks handlers and dispatching for this context.
     */
    ContextImpl(String identifier) {
        this.identifier = identifier;
        // Dependencies are assigned inside reset, so they must be obtainable from
        // DependencyManager when the object is built.
        reset();
    }

    void reset() {
        // Zeroing the start time first means the sendAndClearPing inside setActive(false) sends
        // nothing, so any pending view time is dropped rather than reported.
        pingViewTimeStart = 0;
        SafetyUtil.sMainHandler.removeCallbacks(weakSafePingTimerRunnable);
        // On a fresh instance active is already false, so setActive returns at once and never
        // reaches campaignDispatcher, which is still unassigned at this point; on later calls it
        // uses the dispatcher held before the refresh below.
        setActive(false);

        // Refresh dependencies:
        config = DependencyManager.getConfig();
        lazyMelvalor = DependencyManager.lazyGetMelvalor();
        appLifecycleManager = DependencyManager.getAppLifecycleManager();
        campaignDispatcher = DependencyManager.getCampaignDispatcher();
    }

    // endregion

    ////////////////////////////////////////////////////////////
    // region, well, other stuff
    ////////////////////////////////////////////////////////////

    private volatile boolean active;

    /**
     * Holder for the SDK core; every path calls get() when it needs the core instead of keeping
     * the result.
     */
    protected DependencyManager.LazyNonNull<MelvalorImpl> lazyMelvalor;
    protected Config config;
    private AppLifecycleManager appLifecycleManager;
    protected CampaignDispatcher campaignDispatcher;

    /**
     * Milliseconds, stored only when the timer is armed; sendAndClearPing uses it as the cap on
     * reported view time.
     */
    private long pingMaxDelay;
    /**
     * Wall-clock millis at which the ping timer was last armed; 0 means no timer is running and no
     * ping is pending.
     */
    private long pingViewTimeStart;
    /**
     * Sparsified JSON of the item currently being viewed; null means there is nothing to ping.
     */
    private String currentViewItemPingableSparseJson;

    @Override
    public boolean isActive() {
        // Written only by setActive; volatile so callers on other threads see the latest value.
        return active;
    }

    @Override
    public void setCampaignHandler(final CampaignHandler handler, final String target) {
        // The handler and target are captured and applied later on the main thread, so this
        // returns before the handler is actually set.
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                setCampaignHandler(handler, target, true);
            }
        });
    }

    /**
     * Passing validateTarget as false lets internal callers skip the prefix check; when it is true
     * the target must be non-null, since toLowerCase is called on it.
     */
    void setCampaignHandler(CampaignHandler handler, String target, boolean validateTarget) {
        SafetyUtil.assertOnMain();
        // Returns before registering the context, so nothing is recorded while the SDK is off.
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        registerContextId();

        // The lowercase form, built with a fixed POSIX locale so the comparison does not depend on
        // the device language, is matched against a reserved prefix; a matching target is logged
        // and rejected, and the dispatcher is never told about the handler.
        if (validateTarget && target.toLowerCase(Constants.LOCALE_POSIX).startsWith(StringTable.get(43115))) {
            String lastValue = StringTable.get(43116);
            String trailer = StringTable.get(43117);

            Logger.log(1000, StringTable.get(43121), null,
                    StringTable.get(43118), identifier,
                    StringTable.get(43119), target,
                    StringTable.get(43120), lastValue, trailer);
        } else {
            // The dispatcher keys the handler by both this context's identifier and the target.
            campaignDispatcher.setHandler(handler, identifier, target);
        }
    }

    // endregion

    ////////////////////////////////////////////////////////////
    // region Tracking
    ////////////////////////////////////////////////////////////

    @Override
    public void trackImpression(final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }

                // Impressions are sent for control-group campaigns too, unlike clickthroughs and
                // dismissals below.
                JSONArray statsArray = CampaignImpl.statsForCampaign(campaign, StringTable.get(47925));
                Logger.log(3000, StringTable.get(47930), null,
                        StringTable.get(47927), identifier,
                        StringTable.get(47928), campaign.getCampaignName(),
                        StringTable.get(47929), campaign.getCampaignId(),
                        StringTable.get(47926));
                registerContextId();
                // The campaign must be a CampaignImpl or this cast throws ClassCastException.
                boolean isTest = ((CampaignImpl) campaign).test;
                trackStats(statsArray, isTest);
            }
        });
    }

    @Override
    public void trackClickthrough(final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }

                // Control-group campaigns are only logged; no stats are built or sent.
                if (campaign.isControlGroup()) {
                    Logger.log(1000, StringTable.get(47976), null,
                            StringTable.get(47978), identifier,
                            StringTable.get(47979), campaign.getCampaignName(),
                            StringTable.get(47980), campaign.getCampaignId(),
                            StringTable.get(47977));
                } else {
                    JSONArray statsArray = CampaignImpl.statsForCampaign(campaign, StringTable.get(47981));
                    Logger.log(3000, StringTable.get(47976), null,
                            StringTable.get(47983), identifier,
                            StringTable.get(47984), campaign.getCampaignName(),
                            StringTable.get(47985), campaign.getCampaignId(),
                            StringTable.get(47982));
                    registerContextId();
                    boolean isTest = ((CampaignImpl) campaign).test;
                    trackStats(statsArray, isTest);
                }
            }
        });
    }

    @Override
    public void trackDismissal(final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }

                // Same control-group rule as clickthroughs: log only, send nothing.
                if (campaign.isControlGroup()) {
                    Logger.log(1000, StringTable.get(47946), null,
                            StringTable.get(47948), identifier,
                            StringTable.get(47949), campaign.getCampaignName(),
                            StringTable.get(47950), campaign.getCampaignId(),
                            StringTable.get(47947));
                } else {
                    JSONArray statsArray = CampaignImpl.statsForCampaign(campaign, StringTable.get(47951));
                    Logger.log(3000, StringTable.get(47946), null,
                            StringTable.get(47953), identifier,
                            StringTable.get(47954), campaign.getCampaignName(),
                            StringTable.get(47955), campaign.getCampaignId(),
                            StringTable.get(47952));
                    registerContextId();
                    boolean isTest = ((CampaignImpl) campaign).test;
                    trackStats(statsArray, isTest);
                }
            }
        });
    }

    @Override
    public void trackClickthrough(final Map<String, String> notificationData) {
        // This presence check runs on the caller's thread before posting; the map is read and
        // changed later on the main thread, so it must stay unchanged and be mutable until then.
        if (notificationData == null || !notificationData.containsKey(StringTable.get(43126))) {
            return;
        }
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                // The test flag comes only from whether a key is present, not from its value.
                trackNotificationClickthrough(notificationData.get(StringTable.get(47724)),
                        notificationData.get(StringTable.get(47725)),
                        notificationData.containsKey(StringTable.get(47726)));
                // Removing the payload after tracking means the same map, passed again, no longer
                // yields that payload.
                notificationData.remove(StringTable.get(47724));
            }
        });
    }

    @Override
    public void trackClickthrough(final Intent notificationIntent) {
        // Checked on the caller's thread; the Intent's extras are read and changed later on the
        // main thread.
        if (notificationIntent == null || !notificationIntent.hasExtra(StringTable.get(43125))) {
            return;
        }
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                trackNotificationClickthrough(notificationIntent.getStringExtra(StringTable.get(47715)),
                        notificationIntent.getStringExtra(StringTable.get(47716)),
                        notificationIntent.hasExtra(StringTable.get(47717)));
                // Removing the extra keeps a reused Intent from reporting the same clickthrough
                // again.
                notificationIntent.removeExtra(StringTable.get(47715));
            }
        });
    }

    /**
     * An invalid payload is ignored silently.
     */
    private void trackNotificationClickthrough(String payload, String extraPayload, boolean test) {
        SafetyUtil.assertOnMain();
        if (StringUtil.isValid(payload)) {
            // Builds a single stat object from the raw payload strings and wraps it in an array,
            // so trackStats receives the same shape the campaign paths produce.
            JSONObject statObj = CampaignImpl.statsFromDeconstructedCampaign(
                    StringTable.get(43098), payload, extraPayload, false);
            JSONArray statArray = new JSONArray();
            statArray.put(statObj);
            Logger.log(3000, StringTable.get(43104), null,
                    StringTable.get(43103), test ? StringTable.get(43099) : StringTable.get(43100),
                    StringTable.get(43101), payload,
                    StringTable.get(43102));
            trackStats(statArray, test);
        }
    }

    private void trackStats(JSONArray statsArray, boolean test) {
        // Serialized once, so the logged text and the text sent are the same string.
        String serializedStats = statsArray.toString();
        Logger.log(3000, StringTable.get(43110), null,
                StringTable.get(43108), identifier,
                StringTable.get(43109), test ? StringTable.get(43105) : StringTable.get(43106),
                StringTable.get(43107), serializedStats);
        registerContextId();
        // The test flag is passed through to the core unchanged, so test stats travel the same
        // path as live ones.
        lazyMelvalor.get().sendCampaignStats(serializedStats, test);
    }

    // endregion

    ////////////////////////////////////////////////////////////
    // region Active state
    ////////////////////////////////////////////////////////////

    private boolean checkAppState() {
        // Boolean.TRUE.equals makes a missing or null config value count as false, which turns off
        // every app-state condition below.
        return Boolean.TRUE.equals(config.boolForKey(StringTable.get(43090)));
    }

    // Returning true means the requested active state may be applied to this Context.
    protected boolean allowSetActive(boolean active) {
        // Activation needs the SDK running outside design mode, plus either app-state checking off
        // or a lifecycle manager in one particular state. For example, with checking off, only the
        // running state matters.
        if (active) {
            if (lazyMelvalor.get().isRunningAndNotDesignMode()
                    && (!checkAppState() || (appLifecycleManager != null
                    && StringTable.get(43111).equals(appLifecycleManager.getAppState())))) {
                return true;
            }
        } else {
            // Deactivation is allowed when the SDK is not running, or when app-state checking is
            // on and the lifecycle manager is missing or in one particular state. A missing
            // manager thus blocks activation under checking but permits deactivation.
            if (!lazyMelvalor.get().isRunningAndNotDesignMode()
                    || (checkAppState() && (appLifecycleManager == null
                    || StringTable.get(43112).equals(appLifecycleManager.getAppState())))) {
                return true;
            }
        }
        return false;
    }

    private void setActive(boolean active) {
        // Idempotent: repeating the current state does nothing, so dispatch is not toggled and no
        // ping is sent again.
        if (active == this.active) {
            return;
        }

        String prefix = StringTable.get(43093);
        String message = StringTable.get(43094);

        if (active) {
            // The flag is set before dispatching is allowed, so isActive is already true if the
            // dispatcher calls back.
            this.active = true;
            Logger.log(3000, message, null, prefix, identifier, StringTable.get(43095));
            registerContextId();
            campaignDispatcher.setDispatchingAllowed(true, identifier);
        } else {
            this.active = false;
            Logger.log(3000, message, null, prefix, identifier, StringTable.get(43096));
            campaignDispatcher.setDispatchingAllowed(false, identifier);
            // Deactivating reports any pending view time and cancels the timer.
            sendAndClearPing();
        }
    }

    // Activates this Context when allowed, then resumes campaign dispatching and ping timing.
    protected void startSystemsAsNecessary() {
        SafetyUtil.assertOnMain();
        // Activation is attempted only when currently inactive; allowSetActive decides whether it
        // happens.
        if (!isActive() && allowSetActive(true)) {
            setActive(true);
        }

        if (isActive()) {
            // This runs even for an already active context, so dispatching is allowed again each
            // time. With app-state checking on, that happens only while the lifecycle manager is
            // in one specific state; with it off, it happens on every call.
            if (checkAppState()) {
                if (appLifecycleManager != null
                        && StringTable.get(43123).equals(appLifecycleManager.getAppState())) {
                    registerContextId();
                    campaignDispatcher.setDispatchingAllowed(true, identifier);
                }
            } else {
                registerContextId();
                campaignDispatcher.setDispatchingAllowed(true, identifier);
            }

            // A zero start time means no timer is running; restartOrClearPingTimer still decides
            // whether conditions allow arming one.
            if (pingViewTimeStart == 0) {
                restartOrClearPingTimer();
            }
        }
    }

    protected void stopSystemsAsNecessary() {
        SafetyUtil.assertOnMain();
        // Deactivation is attempted only when currently active; allowSetActive decides whether it
        // happens.
        if (isActive() && allowSetActive(false)) {
            setActive(false);
        }

        // When the SDK is disabled, the current item is cleared; that sends its pending ping first
        // and leaves nothing to ping later.
        if (lazyMelvalor.get().isDisabled()) {
            setCurrentViewItemPingable(null);
        }

        // Reached only when the context stayed active. With app-state checking on, dispatching is
        // turned off unless the manager is in one specific state. The ping is flushed unless the
        // manager is in that same state. For example, with no manager and checking on, dispatching
        // stops and the ping is sent.
        if (isActive()) {
            if (checkAppState() && !(appLifecycleManager != null && StringTable.get(43124).equals(appLifecycleManager.getAppState()))) {
                campaignDispatcher.setDispatchingAllowed(false, identifier);
            }
            if (appLifecycleManager == null || !StringTable.get(43124).equals(appLifecycleManager.getAppState())) {
                sendAndClearPing();
            }
        }
    }

    // endregion

    ////////////////////////////////////////////////////////////
    // region Context ID/ping
    ////////////////////////////////////////////////////////////

    // Registers this Context's identifier with the campaign dispatcher unless the SDK is disabled
    // or not initialized.
    protected void registerContextId() {
        SafetyUtil.assertOnMain();
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        // Called before most sends so the dispatcher knows this identifier before any data arrives
        // for it.
        campaignDispatcher.registerContextIdIfNecessary(identifier);
    }

    private void setCurrentViewItemPingable(JSONObject viewItemPingable) {
        SafetyUtil.assertOnMain();
        // The pending ping is flushed first, so the time elapsed so far is counted against the
        // previous item, not the new one.
        if (currentViewItemPingableSparseJson != null) {
            sendAndClearPing();
        }
        currentViewItemPingableSparseJson = null;
        if (viewItemPingable != null) {
            // If sparsifying yields null, the new item is treated as no item: no JSON is kept and
            // no timer is armed.
            viewItemPingable = PromoteUtil.sparsifyItem(viewItemPingable);
            if (viewItemPingable != null) {
                currentViewItemPingableSparseJson = viewItemPingable.toString();
            }
        }
        if (currentViewItemPingableSparseJson != null) {
            // Arms the timer for the new item; restartOrClearPingTimer still rejects it when
            // inactive or in the wrong app state.
            restartOrClearPingTimer();
        }
    }

    private void restartOrClearPingTimer() {
        Double pingMaxDelaySeconds = config.doubleForKey(StringTable.get(43091));
        // The config holds seconds; for example 2.5 becomes 2500.0 ms, then 2500 after longValue.
        Double pingMaxDelay = pingMaxDelaySeconds != null ? pingMaxDelaySeconds * 1000 : null;

        // The timer is cleared if the context is inactive, no item is set, the lifecycle manager
        // is absent or not in one specific state, or the delay is missing, zero or negative.
        if (!isActive() || currentViewItemPingableSparseJson == null
                || (appLifecycleManager == null || !StringTable.get(43092).equals(appLifecycleManager.getAppState()))
                || pingMaxDelay == null || pingMaxDelay <= 0) {
            pingViewTimeStart = 0;
            SafetyUtil.sMainHandler.removeCallbacks(weakSafePingTimerRunnable);
        } else {
            // Kept in a field so sendAndClearPing can cap the reported time even after the config
            // changes.
            this.pingMaxDelay = pingMaxDelay.longValue();
            pingViewTimeStart = System.currentTimeMillis();
            // A single delayed run; the runnable re-arms itself through restartOrClearPingTimer
            // when it fires.
            SafetyUtil.runAfterDelay(this.pingMaxDelay, SafetyUtil.sMainHandler, weakSafePingTimerRunnable);
        }
    }

    private void sendAndClearPing() {
        SafetyUtil.assertOnMain();
        // A ping is sent only if a timer was armed and an item is set.
        if (pingViewTimeStart != 0 && currentViewItemPingableSparseJson != null) {
            long time = System.currentTimeMillis();
            // Caps reported time at the delay. For example, start 10000, now 17000, cap 5000:
            // min(7000, 5000) gives 5000.
            long deltaMillis = Math.min(time - pingViewTimeStart, pingMaxDelay);
            lazyMelvalor.get().sendPingForItem(currentViewItemPingableSparseJson, deltaMillis);
        }
        // Always clears the timer state, even when nothing was sent, so the next arm starts from
        // zero.
        pingViewTimeStart = 0;
        SafetyUtil.sMainHandler.removeCallbacks(weakSafePingTimerRunnable);
    }

    // endregion

    ////////////////////////////////////////////////////////////
    // region Client API
    ////////////////////////////////////////////////////////////

    @Override
    public void viewItem(Item item) {
        // Delegates with no alternate action, so the event is sent under its default action.
        viewItem(item, null);
    }

    @Override
    public void viewItem(Item item, String altAction) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        // Checked here to skip posting while the SDK is off; the runnable checks again because the
        // state can change before the main thread runs it.
        viewItem(StringTable.get(43129), altAction, StringTable.get(43130), item);
    }

    /**
     * Shared by item, item-detail, category and tag views: type selects which required fields are
     * validated, and action names the event sent.
     */
    private void viewItem(final String type, final String altAction, final String action, final Item item) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                JSONObject detailObject = item != null ? item.toJSONObject() : null;
                // An invalid or null item clears the current ping item, which flushes the previous
                // item's pending time, so the old item's timer does not keep running.
                if (detailObject == null || !PromoteUtil.itemHasRequiredStringFields(detailObject, type)) {
                    setCurrentViewItemPingable(null);
                    return;
                }
                PromoteUtil.logUnknownItemFields(detailObject);
                // The ping item keeps a sparse form, while the tracked event below carries the
                // full item JSON.
                setCurrentViewItemPingable(detailObject);

                JSONObject itemDataObject = new JSONObject();
                // The item JSON is nested as a serialized string under a single key, not as a JSON
                // object.
                JSONUtil.put(itemDataObject, StringTable.get(47905), detailObject.toString());
                trackItemFields(itemDataObject, action, altAction);
            }
        });
    }

    @Override
    public void viewItemDetail(Item item) {
        viewItemDetail(item, null);
    }

    @Override
    public void viewItemDetail(Item item, String altAction) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        // Same flow as viewItem, with the detail-specific type and action.
        viewItem(StringTable.get(43131), altAction, StringTable.get(43132), item);
    }

    @Override
    public void viewCategory(Category category) {
        viewCategory(category, null);
    }

    @Override
    public void viewCategory(Category category, String altAction) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        // A Category goes through the same item path, validated against its own type.
        viewItem(StringTable.get(43127), altAction, StringTable.get(43128), category);
    }

    @Override
    public void viewTag(Tag tag) {
        viewTag(tag, null);
    }

    @Override
    public void viewTag(Tag tag, String altAction) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        // A Tag goes through the same item path, validated against its own type.
        viewItem(StringTable.get(43133), altAction, StringTable.get(43134), tag);
    }

    @Override
    public void addToCart(final LineItem lineItem) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                JSONObject lineItemObject = lineItem != null ? lineItem.toJSONObject() : null;
                // Unlike the view paths, invalid input here returns without touching the current
                // ping item.
                if (lineItemObject == null
                        || PromoteUtil.isRequiredObjectMissing(lineItemObject, StringTable.get(47814))) {
                    return;
                }
                PromoteUtil.logUnknownLineItemFields(lineItemObject);
                // Sparsifying can yield null, in which case nothing is sent.
                lineItemObject = PromoteUtil.sparsifyLineItem(lineItemObject);
                if (lineItemObject != null) {
                    JSONObject itemDataObject = new JSONObject();
                    JSONUtil.put(itemDataObject, StringTable.get(47815), lineItemObject.toString());
                    trackItemFields(itemDataObject, StringTable.get(47816), null);
                }
            }
        });
    }

    @Override
    public void removeFromCart(final LineItem lineItem) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                JSONObject lineItemObject = lineItem != null ? lineItem.toJSONObject() : null;
                if (lineItemObject == null
                        || PromoteUtil.isRequiredObjectMissing(lineItemObject, StringTable.get(43603))) {
                    return;
                }
                PromoteUtil.logUnknownLineItemFields(lineItemObject);
                lineItemObject = PromoteUtil.sparsifyLineItem(lineItemObject);
                if (lineItemObject != null) {
                    JSONObject itemDataObject = new JSONObject();
                    JSONUtil.put(itemDataObject, StringTable.get(43604), lineItemObject.toString());
                    trackItemFields(itemDataObject, StringTable.get(43605), null);
                }
            }
        });
    }

    @Override
    public void viewCart(final Order order) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                JSONObject orderObject = order != null ? order.toJSONObject() : null;
                if (orderObject == null
                        || PromoteUtil.isRequiredObjectMissing(orderObject, StringTable.get(43568))) {
                    return;
                }
                PromoteUtil.logUnknownOrderFields(orderObject);
                // Only the order's line items are sparsified; an invalid order returns without
                // touching the ping item.
                orderObject = PromoteUtil.sparsifyLineItemsInOrder(orderObject);
                if (orderObject != null) {
                    JSONObject itemDataObject = new JSONObject();
                    JSONUtil.put(itemDataObject, StringTable.get(43569), orderObject.toString());
                    trackItemFields(itemDataObject, StringTable.get(43570), null);
                }
            }
        });
    }

    @Override
    public void purchase(final Order order) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                JSONObject orderObject = order != null ? order.toJSONObject() : null;
                if (orderObject == null
                        || PromoteUtil.isRequiredObjectMissing(orderObject, StringTable.get(43542))) {
                    return;
                }
                PromoteUtil.logUnknownOrderFields(orderObject);
                // Same processing as viewCart, sent under the purchase action.
                orderObject = PromoteUtil.sparsifyLineItemsInOrder(orderObject);
                if (orderObject != null) {
                    JSONObject itemDataObject = new JSONObject();
                    JSONUtil.put(itemDataObject, StringTable.get(43543), orderObject.toString());
                    trackItemFields(itemDataObject, StringTable.get(43544), null);
                }
            }
        });
    }

    @Override
    public void review(Item item) {
        review(item, null);
    }

    @Override
    public void review(final Item item, final Review reviewDetails) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                JSONObject detailObject = item != null ? item.toJSONObject() : null;
                if (detailObject == null
                        || PromoteUtil.isRequiredObjectMissing(detailObject, StringTable.get(43509))) {
                    return;
                }

                JSONObject itemDataObject = new JSONObject();

                // Review details are optional; a null review or a null JSON from it still lets the
                // item be sent without a review entry. The review JSON is logged but not
                // sparsified.
                if (reviewDetails != null) {
                    JSONObject reviewJson = reviewDetails.toJSONObject();
                    if (reviewJson != null) {
                        PromoteUtil.logUnknownReviewFields(reviewJson);
                        JSONUtil.put(itemDataObject, StringTable.get(43510), reviewJson.toString());
                    }
                }

                PromoteUtil.logUnknownItemFields(detailObject);
                // If the item sparsifies to null, nothing is sent, even when review details were
                // added.
                detailObject = PromoteUtil.sparsifyItem(detailObject);
                if (detailObject != null) {
                    JSONUtil.put(itemDataObject, StringTable.get(43511), detailObject.toString());
                    trackItemFields(itemDataObject, StringTable.get(43512), null);
                }
            }
        });
    }

    @Override
    public void share(Item item) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        // share, comment and favorite differ only in the action string passed on.
        trackItemInteraction(item, StringTable.get(43122));
    }

    @Override
    public void comment(Item item) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        trackItemInteraction(item, StringTable.get(43113));
    }

    @Override
    public void favorite(Item item) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            return;
        }
        trackItemInteraction(item, StringTable.get(43114));
    }

    private void trackItemInteraction(final Item item, final String action) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                JSONObject detailObject = item != null ? item.toJSONObject() : null;
                // Interactions validate and sparsify the item as review does, but never change the
                // current ping item.
                if (detailObject == null
                        || PromoteUtil.isRequiredObjectMissing(detailObject, StringTable.get(43451))) {
                    return;
                }
                PromoteUtil.logUnknownItemFields(detailObject);
                detailObject = PromoteUtil.sparsifyItem(detailObject);
                if (detailObject != null) {
                    JSONObject itemDataObject = new JSONObject();
                    JSONUtil.put(itemDataObject, StringTable.get(43452), detailObject.toString());
                    trackItemFields(itemDataObject, action, null);
                }
            }
        });
    }

    /**
     * Called only from main-thread runnables; it may add a key to itemFieldsObject, so callers
     * pass a fresh object.
     */
    private void trackItemFields(JSONObject itemFieldsObject, String action, String altAction) {
        registerContextId();

        // When a valid alternate action differs from the default, the event is sent under the
        // alternate name and the default is kept inside the fields; for example, action A with
        // altAction B is sent as B, carrying A. An altAction equal to action is sent plainly.
        if (StringUtil.isValid(altAction) && !altAction.equals(action)) {
            JSONUtil.put(itemFieldsObject, StringTable.get(43097), action);
            lazyMelvalor.get().sendAction(altAction, identifier, itemFieldsObject);
        } else {
            lazyMelvalor.get().sendAction(action, identifier, itemFieldsObject);
        }
    }

    @Override
    public void trackAction(final String action) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
                    return;
                }
                registerContextId();
                // The action string is forwarded unchecked, with no item fields attached.
                lazyMelvalor.get().sendAction(action, identifier, null);
            }
        });
    }

    // endregion
}
