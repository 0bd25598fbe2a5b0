package com.melvalor.android.internal;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ypncmcas.t;

/**
 * Internal class for sending campaign data to handlers.
 *
 * <p>Keeps one entry per context id, each mapping targets to a handler and a held campaign.
 */
class CampaignDispatcher {
  private static final String TAG = null;

  private Config config;

  /**
   * Two-level map from contextId to target to entry. Only registerContextIdIfNecessary creates
   * context entries; handleCampaign and setHandler create target entries only under an existing
   * context. The maps are unsynchronized, so every entry point asserts the main thread.
   */
  private HashMap<String /* contextId */, CampaignDispatchContextIdEntry>
      dispatchContextIdEntries = new HashMap<>();

  static {
    t.a(CampaignDispatcher.class, 2384);
  }

  /* Internal classes */

  private class CampaignDispatchContextIdEntry {
    /**
     * New contexts start disallowed, so campaigns are held until setDispatchingAllowed(true) is
     * called for the context.
     */
    private boolean dispatchingAllowed = false;
    private Map<String /* target */, CampaignDispatchTargetEntry> dispatchTargetEntries =
        new HashMap<>();

    CampaignDispatchContextIdEntry() {}
  }

  private class CampaignDispatchTargetEntry {
    private CampaignHandler handler;
    /**
     * Each target holds at most one campaign, and a newer campaign replaces the older one.
     */
    private CampaignImpl campaignHeld;
  }

  /**
   * Constructor. Fetches the dependencies needed by this class.
   */
  CampaignDispatcher() {
    // Config is read here and again by reset; between those calls a changed config is not seen.
    updateDependencies();
  }

  /**
   * Refreshes the dependencies of this class.
   */
  void reset() {
    /* Update config values */
    updateDependencies();
  }

  /**
   * Asks the DependencyManager for the objects this class depends on.
   */
  private void updateDependencies() {
    /* Config */
    config = DependencyManager.getConfig();
  }

  /* API */

  /**
   * Delivers a new Campaign to be sent to a registered handler, or holds it until one can receive it.
   */
  void handleCampaign(CampaignImpl campaign) {
    SafetyUtil.assertOnMain();

    String methodName = t.a(38875);

    if (campaign == null) {
      Logger.log(1000, methodName, null, t.a(38876));
      return;
    }

    // Campaigns with an invalid context id or target are dropped, not held.
    if (!StringUtil.isValid(campaign.contextId) || !StringUtil.isValid(campaign.getTarget())) {
      Logger.log(
          1000,
          methodName,
          null,
          t.a(38895),
          campaign.contextId,
          t.a(38896),
          campaign.getTarget(),
          t.a(38897),
          campaign.getCampaignName(),
          t.a(38898),
          campaign.getCampaignId(),
          t.a(38894));
      return;
    }

    CampaignDispatchContextIdEntry contextIdEntry =
        dispatchContextIdEntries.get(campaign.contextId);
    // An unregistered context drops the campaign; it is not held for a later registration.
    if (contextIdEntry == null) {
      Logger.log(
          2000,
          methodName,
          null,
          t.a(38878),
          campaign.contextId,
          t.a(38879),
          campaign.getCampaignName(),
          t.a(38880),
          campaign.getCampaignId(),
          t.a(38877));

      return;
    }

    CampaignDispatchTargetEntry targetEntry =
        contextIdEntry.dispatchTargetEntries.get(campaign.getTarget());
    // The target entry is created now, so the campaign can be held before any handler is set.
    if (targetEntry == null) {
      targetEntry = new CampaignDispatchTargetEntry();
      contextIdEntry.dispatchTargetEntries.put(campaign.getTarget(), targetEntry);
    }

    // Delivery needs both a handler and dispatching allowed; if either is missing, the campaign is
    // held.
    if (targetEntry.handler != null && contextIdEntry.dispatchingAllowed) {
      if (targetEntry.campaignHeld != null) {
        Logger.log(
            2000,
            methodName,
            null,
            t.a(38883),
            targetEntry.campaignHeld.getCampaignName(),
            t.a(38882),
            targetEntry.campaignHeld.getCampaignId(),
            t.a(38881));
        // A stale held campaign is discarded, not delivered; only the new campaign reaches the
        // handler.
        targetEntry.campaignHeld = null;
      }

      dispatchCampaignToHandler(campaign, targetEntry.handler);
    } else {
      if (targetEntry.campaignHeld != null) {
        Logger.log(
            3000,
            methodName,
            null,
            t.a(38884),
            campaign.getCampaignName(),
            t.a(38882),
            campaign.getCampaignId(),
            t.a(38881));
      }

      String handlerState = targetEntry.handler == null ? t.a(38886) : t.a(38885);
      String dispatchingState = !contextIdEntry.dispatchingAllowed ? t.a(38887) : t.a(38885);

      Logger.log(
          3000,
          methodName,
          null,
          t.a(38889),
          handlerState,
          dispatchingState,
          t.a(38890),
          campaign.contextId,
          t.a(38891),
          campaign.getTarget(),
          t.a(38892),
          campaign.getCampaignName(),
          t.a(38893),
          campaign.getCampaignId(),
          t.a(38888));

      // This overwrites any earlier held campaign, so only the latest one per target survives.
      targetEntry.campaignHeld = campaign;
    }
  }

  /**
   * Registers a handler for a given Trigger Context and Target.
   */
  void setHandler(CampaignHandler campaignHandler, String contextId, String target) {
    SafetyUtil.assertOnMain();

    String methodName = t.a(38913);

    // Both keys must pass StringUtil.isValid, the same rule handleCampaign applies.
    if (!StringUtil.isValid(contextId) || !StringUtil.isValid(target)) {
      Logger.log(
          1000,
          methodName,
          null,
          t.a(38926),
          target,
          t.a(38927),
          contextId);
      return;
    }

    CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
    // Unlike registerContextIdIfNecessary, this never creates the context, so handlers for unknown
    // contexts are rejected.
    if (contextIdEntry == null) {
      Logger.log(
          1000,
          methodName,
          null,
          t.a(38915),
          target,
          t.a(38914),
          contextId,
          t.a(38916));
      return;
    }

    CampaignDispatchTargetEntry targetEntry =
        contextIdEntry.dispatchTargetEntries.get(target);
    if (targetEntry == null) {
      targetEntry = new CampaignDispatchTargetEntry();
      contextIdEntry.dispatchTargetEntries.put(target, targetEntry);
    }

    boolean handlerWasRegistered = (targetEntry.handler != null);
    // A null handler unregisters the target, but any held campaign stays and goes to the next
    // handler set.
    targetEntry.handler = campaignHandler;

    if (campaignHandler == null) {
      if (handlerWasRegistered) {
        Logger.log(
            3000,
            methodName,
            null,
            t.a(38917),
            target,
            t.a(38914),
            contextId);
      }

      return;
    }

    Logger.log(
        3000,
        methodName,
        null,
        handlerWasRegistered ? t.a(38918) : t.a(38919),
        t.a(38920),
        target,
        t.a(38914),
        contextId);

    /* If a campaign was already triggered for this handler, send it */
    CampaignImpl campaignToSend = targetEntry.campaignHeld;
    if (campaignToSend != null) {
      // The held campaign is flushed on registration only when dispatching is allowed. Otherwise
      // it stays held until setDispatchingAllowed(true).
      if (!contextIdEntry.dispatchingAllowed) {
        Logger.log(
            3000,
            methodName,
            null,
            t.a(38922),
            contextId,
            t.a(38923),
            campaignToSend.getCampaignName(),
            t.a(38924),
            campaignToSend.getCampaignId(),
            t.a(38921));
        return;
      } else {
        Logger.log(3000, methodName, null, t.a(38925));

        // It is cleared before dispatch so a later flush cannot deliver the same campaign again.
        targetEntry.campaignHeld = null;
        dispatchCampaignToHandler(campaignToSend, campaignHandler);
      }
    }
  }

  /**
   * Create an entry for handlers of this context, if none exists yet. {@link #setHandler(
   * CampaignHandler, String, String)} requires the context to be created first.
   *
   * @param contextId The context id to register.
   */
  void registerContextIdIfNecessary(String contextId) {
    SafetyUtil.assertOnMain();

    String methodName = t.a(38899);

    // Only null is rejected here; handleCampaign and setHandler additionally require
    // StringUtil.isValid.
    if (contextId == null) {
      Logger.log(1000, methodName, null, t.a(38900));
      return;
    }

    /* Retrieve the entry for the contextId, or create a new one */
    CampaignDispatchContextIdEntry contextIdEntry =
        dispatchContextIdEntries.get(contextId);
    // Repeated calls are harmless: an existing entry keeps its handlers, held campaigns and
    // dispatching flag.
    if (contextIdEntry == null) {
      Logger.log(4000, methodName, null, t.a(38901), contextId);

      contextIdEntry = new CampaignDispatchContextIdEntry();
      dispatchContextIdEntries.put(contextId, contextIdEntry);
    }
  }

  /**
   * Remove an entry for the context and all its targets and handlers.
   *
   * @param contextId The context id to remove.
   */
  void unregisterContextId(String contextId) {
    SafetyUtil.assertOnMain();

    String methodName = t.a(38930);

    if (contextId == null) {
      Logger.log(1000, methodName, null, t.a(38931));
      return;
    }

    CampaignDispatchContextIdEntry contextIdEntry =
        dispatchContextIdEntries.get(contextId);
    // An unknown id is ignored without logging.
    if (contextIdEntry == null) {
      /* Was not registered */
      return;
    }

    Logger.log(4000, methodName, null, t.a(38932), contextId);

    // Held campaigns are dropped here, never dispatched.
    clearContextId(contextId);

    dispatchContextIdEntries.remove(contextId);
  }

  /**
   * Clear all targets associated with the provided context.
   */
  private void clearContextId(String contextId) {
    String methodName = t.a(38849);

    if (contextId == null) {
      Logger.log(1000, methodName, null, t.a(38850));
      return;
    }

    CampaignDispatchContextIdEntry contextIdEntry =
        dispatchContextIdEntries.get(contextId);
    if (contextIdEntry == null) {
      Logger.log(2000, methodName, null, t.a(38851), contextId, t.a(38852));
      return;
    }

    /* Check the number of targets, handlers and stored campaigns for reporting purpose */
    int targetCount = contextIdEntry.dispatchTargetEntries.size();
    // These counts feed only the log line below.
    int handlerCount = 0;
    int campaignHeldCount = 0;
    for (CampaignDispatchTargetEntry targetEntry :
        contextIdEntry.dispatchTargetEntries.values()) {
      if (targetEntry.handler != null) {
        handlerCount++;
      }
      if (targetEntry.campaignHeld != null) {
        campaignHeldCount++;
      }
    }

    Logger.log(
        4000,
        methodName,
        null,
        t.a(38854),
        contextId,
        t.a(38855),
        String.valueOf(targetCount),
        t.a(38856),
        String.valueOf(handlerCount),
        t.a(38857),
        String.valueOf(campaignHeldCount),
        t.a(38853));

    // Only targets are emptied; the entry and its dispatching flag remain until the caller removes
    // them.
    contextIdEntry.dispatchTargetEntries.clear();
  }

  /**
   * Clears all campaigns held for delayed dispatching for all registered context ids.
   */
    void clearAllCampaignsHeld() {
        SafetyUtil.assertOnMain();

        // Handlers and dispatching flags survive; only held campaigns are discarded, undelivered.
        for (String contextId : dispatchContextIdEntries.keySet()) {
            clearAllCampaignsHeldForContextId(contextId);
        }
    }

    /**
     * Iterates over registered targets of a contextId clearing their held campaign, if any.
     *
     * @param contextId the id of the registered trigger context.
     */
    private void clearAllCampaignsHeldForContextId(String contextId) {
        CampaignDispatchContextIdEntry entry = dispatchContextIdEntries.get(contextId);
        if (entry != null) {
            int counter = 0;

            for (CampaignDispatchTargetEntry targetEntry : entry.dispatchTargetEntries.values()) {
                if (targetEntry.campaignHeld == null) {
                    /* There is no campaign held. nothing to do */
                    continue;
                }

                counter++;
                // The counter ends up as the number of campaigns dropped, for example 2 of 3
                // targets holding one gives 2.
                targetEntry.campaignHeld = null;
            }

            if (counter > 0) {
                Logger.log(
                        4000, t.a(38848), null, t.a(38847),
                        String.valueOf(counter), t.a(38846),
                        contextId);
            }
        }
    }

  /**
   * Allow or disallow dispatching for the provided context. When dispatching becomes allowed,
   * held campaigns are sent to their registered handlers.
   *
   * @param newDispatchingAllowed Whether dispatching is allowed.
   * @param contextId The context id.
   */
  void setDispatchingAllowed(boolean newDispatchingAllowed, String contextId) {
    SafetyUtil.assertOnMain();

    String methodName = newDispatchingAllowed ? t.a(38902) : t.a(38903);
    String logTag = t.a(38904);

    if (contextId == null) {
      Logger.log(1000, logTag, null, methodName, t.a(38905));
      return;
    }

    CampaignDispatchContextIdEntry contextIdEntry =
        dispatchContextIdEntries.get(contextId);
    if (contextIdEntry == null) {
      Logger.log(4000, logTag, null, methodName, t.a(38906), contextId);
      return;
    }

    // Only a real change acts. Repeating the current value does nothing, so held campaigns flush
    // once per false-to-true change.
    if (!newDispatchingAllowed) {
      if (contextIdEntry.dispatchingAllowed) {
        Logger.log(4000, logTag, null, t.a(38907), contextId);
        contextIdEntry.dispatchingAllowed = false;
      }
    } else if (!contextIdEntry.dispatchingAllowed) {
      Logger.log(4000, logTag, null, t.a(38908), contextId);

      // The flag is set before the loop, so campaigns arriving afterwards are delivered directly
      // when a handler exists.
      contextIdEntry.dispatchingAllowed = true;

      for (CampaignDispatchTargetEntry targetEntry :
          contextIdEntry.dispatchTargetEntries.values()) {
        CampaignImpl campaignHeld = targetEntry.campaignHeld;
        if (campaignHeld == null) {
          /* There is no campaign held. nothing to do */
          continue;
        }

        // The held campaign stays, so a later setHandler for this target can still deliver it.
        if (targetEntry.handler == null) {
          /* There is no handler to send for this target. Log campaign info for easier debug */
          Logger.log(
              3000,
              logTag,
              null,
              t.a(38910),
              campaignHeld.getTarget(),
              t.a(38911),
              campaignHeld.getCampaignName(),
              t.a(38912),
              campaignHeld.getCampaignId(),
              t.a(38909));
          continue;
        }

        // It is cleared before dispatch, as in setHandler, so it is delivered at most once.
        targetEntry.campaignHeld = null;
        dispatchCampaignToHandler(campaignHeld, targetEntry.handler);
      }
    }
  }

  /**
   * Removes all registered contexts with their handlers and held campaigns.
   */
  void unregisterAll() {
    SafetyUtil.assertOnMain();

    int contextIdCount = dispatchContextIdEntries.size();

    if (contextIdCount > 0) {
      Logger.log(4000, t.a(38929), null, t.a(38928));
    }

    // Held campaigns are dropped without dispatch, and contexts must be registered again before
    // setHandler accepts them.
    dispatchContextIdEntries.clear();
  }

  /**
   * Sends the campaign to the handler on the main thread, unless it has expired.
   */
  private void dispatchCampaignToHandler(
      final CampaignImpl campaign, final CampaignHandler handler) {
    String methodName = t.a(38858);

    if (campaign == null) {
      Logger.log(1000, methodName, null, t.a(38859));
      return;
    }

    if (handler == null) {
      Logger.log(
          1000,
          methodName,
          null,
          t.a(38861),
          campaign.contextId,
          t.a(38862),
          campaign.getTarget(),
          t.a(38863),
          campaign.getCampaignName(),
          t.a(38864),
          campaign.getCampaignId(),
          t.a(38860));
      return;
    }

    // A null expirationTime never expires. The logged value is milliseconds past expiry: expiring
    // at 10:00:00.000 and checked at 10:00:02.500 logs 2500.
    if (campaign.expirationTime != null && campaign.expirationTime.before(new Date())) {
      Logger.log(
          3000,
          methodName,
          null,
          t.a(38866),
          String.valueOf(System.currentTimeMillis() - campaign.expirationTime.getTime()),
          t.a(38867),
          campaign.getCampaignName(),
          t.a(38868),
          campaign.getCampaignId(),
          t.a(38865));
      return;
    }

    Logger.log(
        3000,
        methodName,
        null,
        t.a(38870),
        campaign.contextId,
        t.a(38871),
        campaign.getTarget(),
        t.a(38872),
        campaign.getCampaignName(),
        t.a(38873),
        campaign.getCampaignId(),
        t.a(38869));

    // boolForKey may return null; an unset key takes the direct path in the else branch.
    Boolean safeDispatchBool = config.boolForKey(t.a(38874));
    if (safeDispatchBool != null && safeDispatchBool) {
      /**
       * Dispatch through a SafeRunnable, with campaign details set as its exception log message.
       */
      SafetyUtil.runOnMain(
          new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
              // The message is set before the handler runs, so it is already in place if the
              // handler throws.
              exceptionLogMessage =
                  t.a(90821)
                      + campaign.getTarget()
                      + t.a(90822)
                      + campaign.getCampaignId()
                      + t.a(90823)
                      + campaign.getExperienceId()
                      + t.a(90824)
                      + campaign.getMessageId()
                      + t.a(90825)
                      + campaign.getData();

              handler.handleCampaign(campaign);
            }
          });
    } else {
      /**
       * Dispatch directly, without the safe wrapper.
       */
      SafetyUtil.runOnMainUNSAFE(
          new Runnable() {
            @Override
            public void run() {
              handler.handleCampaign(campaign);
            }
          });
    }
  }

  /**
   * Queries if the dispatching is currently allowed for a given context.
   */
  private boolean dispatchAllowedForContextId(String contextId) {
    SafetyUtil.assertOnMain();

    CampaignDispatchContextIdEntry entry = dispatchContextIdEntries.get(contextId);
    // An unknown context counts as not allowed.
    return (entry != null && entry.dispatchingAllowed);
  }

  /**
   * Retrieves the registered Handler for a given target in a given context.
   */
  private CampaignHandler handlerForContextId(String contextId, String target) {
    SafetyUtil.assertOnMain();

    CampaignDispatchContextIdEntry windowEntry =
        dispatchContextIdEntries.get(contextId);
    // A missing context or target yields null, the same as when no handler is registered.
    if (windowEntry == null) {
      return null;
    }

    CampaignDispatchTargetEntry targetEntry = windowEntry.dispatchTargetEntries.get(target);
    if (targetEntry == null) {
      return null;
    }

    return targetEntry.handler;
  }

  /**
   * Retrieves the campaign stored for a given target in a given context.
   */
  private Campaign campaignHeldForContextId(String contextId, String target) {
    SafetyUtil.assertOnMain();

    CampaignDispatchContextIdEntry windowEntry =
        dispatchContextIdEntries.get(contextId);
    // A missing context or target yields null, the same as when nothing is held.
    if (windowEntry == null) {
      return null;
    }

    CampaignDispatchTargetEntry targetEntry = windowEntry.dispatchTargetEntries.get(target);
    if (targetEntry == null) {
      return null;
    }

    return targetEntry.campaignHeld;
  }
}
