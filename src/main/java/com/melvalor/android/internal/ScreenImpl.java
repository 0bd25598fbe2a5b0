/*
 * Tracks one screen object per eligible Android activity and moves it through inactive, resumed
 * and running states as static lifecycle callbacks arrive on the main thread. Each callback finds
 * the screen in the static activityScreens list through forActivity and then calls adjustState.
 * adjustState starts or stops the screen's systems, keeps the running set within a configured
 * limit, and unregisters the context ID when a screen goes inactive. A screen that registers its
 * ID while not visible keeps that ID only until a configured delay elapses. Static helpers start,
 * stop or reset every screen, find the most recently running activity, and set which activity
 * classes never get a screen.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.Screen;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import StringLookup.Strings;

/**
 * Each instance is a context whose identifier comes from a process-wide counter. Its activity is
 * held only weakly, so the activity can be collected while its screen is still listed.
 */
class ScreenImpl
        extends ContextImpl
        implements Screen {
    private static final String TAG = null;

    /**
     * The same WeakReference instance is both added to and removed from runningScreens.
     * WeakReference keeps Object identity equality, so a fresh reference to this screen would
     * never match the stored one.
     */
    private final WeakReference<ScreenImpl> weakSelfRef;
    private final WeakReference<Activity> weakParentRef;

    /**
     * Starts at -1 so that incrementAndGet gives the first screen the identifier "0".
     */
    private static final AtomicInteger atomicIdSource = new AtomicInteger(-1);


    /**
     * Holds one of STATE_INACTIVE, STATE_RESUMED or STATE_RUNNING, and is written only in
     * adjustState.
     */
    private volatile int state = 0;
    /**
     * Pending delayed unregistration set up by registerContextId, or null when none is pending;
     * every state change cancels it.
     */
    private SafetyUtil.Timer unregisterContextIdTimer;

    /**
     * Insertion order is the order in which screens last became running, oldest first, so
     * makeRoomInRunningScreens demotes from the front.
     */
    private static final LinkedHashSet<WeakReference<ScreenImpl>> runningScreens;

    /**
     * Holds screens of activities created while Melvalor was enabled. forActivity prunes, lazily,
     * the entries whose activity was collected.
     */
    private static final List<ScreenImpl> activityScreens;


    static {
        // Loads this class's strings.
        Strings.load(ScreenImpl.class, 2203);

        // FIFO queue of WeakReferences to previously running screens, which is
        // used to pick screens to move back when we've reached the limit.
        runningScreens = new LinkedHashSet<WeakReference<ScreenImpl>>();

        // Screens of the created activities, looked up by forActivity.
        activityScreens = new LinkedList<ScreenImpl>();
    }

    /**
     * A new screen begins in STATE_INACTIVE and only becomes resumed or running through later
     * lifecycle callbacks.
     */
    private ScreenImpl(Activity activity) {
        super(Integer.toString(atomicIdSource.incrementAndGet()));
        weakSelfRef = new WeakReference<ScreenImpl>(this);
        weakParentRef = new WeakReference<Activity>(activity);
        if (activity != null) {
            Logger.log(
                    4000,
                    Strings.get(96388),
                    null,
                    Strings.get(96386), identifier, Strings.get(96387), activity.toString(), Strings.get(96385));
        }
    }

    @Override
    void reset() {
        super.reset();
    }

    // Screen

    @Override
    public boolean isRunning() {
        return (state == STATE_RUNNING);
    }

    private boolean isVisible() {
        return (state >= STATE_RESUMED);
    }

    @Override
    protected boolean allowSetActive(boolean active) {
        // Activating requires both the superclass's consent and a running screen. Deactivating is
        // allowed when the superclass allows it or when the screen has left the running state, so
        // such a screen can always be deactivated.
        if (active) return super.allowSetActive(true) && isRunning();
        else return super.allowSetActive(false) || !isRunning();
    }

    @Override
    protected void registerContextId() {
        super.registerContextId();

        // A resumed or running screen keeps its ID registered with no timeout.
        if (isVisible()) return;

        // While not visible, the screen's ID stays registered for a configured
        // time, then gets unregistered unless the screen became visible again.

        if (unregisterContextIdTimer != null) unregisterContextIdTimer.cancel();
        // The delay is in seconds. A missing, zero or negative value leaves the ID registered with
        // no timer at all.
        final Double delay =
                config.doubleForKey(Strings.get(96440));
        if (delay == null || delay <= 0) {
            unregisterContextIdTimer = null;
            return;
        }
        unregisterContextIdTimer = new SafetyUtil.Timer(
                SafetyUtil.sMainHandler,
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        SafetyUtil.assertOnMain();
                        // A null field means adjustState or a newer registration cancelled this
                        // timer after it was posted, so nothing is unregistered.
                        if (unregisterContextIdTimer == null) return;
                        unregisterContextIdTimer.cancel();
                        unregisterContextIdTimer = null;
                        // The screen may have been resumed during the delay, in which case its ID
                        // stays registered.
                        if (isVisible()) return;
                        Logger.log(
                                2000,
                                Strings.get(10061),
                                null,
                                Strings.get(10060), identifier,
                                Strings.get(10059));
                        campaignDispatcher.unregisterContextId(identifier);
                    }
                });
        // Converts seconds to milliseconds with truncation: a delay of 2.5 becomes 2500 ms.
        unregisterContextIdTimer.restartWithDelay((long)(delay * 1000));
    }

    // Management

    static void startSystemsAllScreens() {
        // activityScreens is an unsynchronized list, so this walk must stay on the main thread,
        // where the lifecycle callbacks also change it.
        SafetyUtil.assertOnMain();

        for (ScreenImpl screen : activityScreens) {
            screen.startSystemsAsNecessary();
        }
    }

    @Override
    protected void stopSystemsAsNecessary() {
        super.stopSystemsAsNecessary();

        // If Melvalor is disabled or not initialized, this screen goes
        // inactive as well.

        if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
            // STATE_MASK_AVOID_CLEANUP stops adjustState from calling stopSystemsAsNecessary
            // again, which would lead straight back here.
            adjustState(STATE_INACTIVE, STATE_MASK_AVOID_CLEANUP);
        }
    }

    static void stopSystemsAllScreens() {
        SafetyUtil.assertOnMain();

        for (ScreenImpl screen : activityScreens) {
            screen.stopSystemsAsNecessary();
        }

        // Once Melvalor is disabled, every screen is dropped. Because onCreateActivity returns
        // early while disabled, only activities created after re-enabling get screens again.
        if (((MelvalorImpl) DependencyManager.getMelvalor()).isDisabledOrNotInitialized()) {
            activityScreens.clear();
        }
    }

    static void resetAllScreens() {
        SafetyUtil.assertOnMain();

        for (ScreenImpl screen : activityScreens) {
            screen.reset();
        }
    }

    static void onCreateActivity(Activity activity) {
        SafetyUtil.assertOnMain();

        // Activities created while disabled get no screen, even if Melvalor is enabled later.
        if (((MelvalorImpl) DependencyManager.getMelvalor()).isDisabledOrNotInitialized()) return;

        final String TAG = Strings.get(96428);

        // A null activity is only logged, and no screen is created for it.
        if (activity == null) {
            Logger.log(
                    4000,
                    TAG,
                    null,
                    Strings.get(96429));
            return;
        }

        // Clean up any screen object that has the same reference as the
        // activity being created.
        ScreenImpl existingScreen = forActivity(activity, false);
        // A stale screen matching this activity is dropped and set inactive before the ignorable
        // check, so it is removed even when the activity turns out to be ignorable.
        if (existingScreen != null) {
            Logger.log(
                    2000,
                    TAG,
                    null,
                    Strings.get(96431),
                    existingScreen.identifier, Strings.get(96430));
            activityScreens.remove(existingScreen);
            existingScreen.adjustState(STATE_INACTIVE, 0);
        }

        if (isIgnorableActivity(activity)) {
            Logger.log(
                    4000,
                    TAG,
                    null,
                    Strings.get(96432), activity.toString());
            return;
        }

        // Make the screen object.

        ScreenImpl screen = new ScreenImpl(activity);
        // The new screen stays inactive until onStartActivity moves it to resumed.
        activityScreens.add(screen);
    }

    /**
     * Start and pause both map to STATE_RESUMED. A started activity moves up from inactive, and a
     * paused one moves down from running.
     */
    static void onStartActivity(Activity activity) {
        ScreenImpl screen = forActivity(activity, false);
        if (screen != null) {
            screen.adjustState(
                    STATE_RESUMED,
                    0);
        }
    }

    static void onResumeActivity(Activity activity) {
        ScreenImpl screen = forActivity(activity, false);
        if (screen != null) {
            screen.adjustState(STATE_RUNNING, 0);

            UIManager uiManager = DependencyManager.getUiManager();
            // Only activities that have a screen reach the UI manager, so ignorable activities
            // never cause the in-app message to be reshown.
            uiManager.onResumeEligibleActivity();
        }
    }

    static void onPauseActivity(Activity activity) {
        ScreenImpl screen = forActivity(activity, false);
        if (screen != null) {
            screen.adjustState(
                    STATE_RESUMED,
                    0);
        }
    }

    static void onStopActivity(Activity activity) {
        // Unlike the other callbacks, this lookup logs when no screen is found.
        ScreenImpl screen = forActivity(activity, true);
        if (screen != null) {
            screen.adjustState(STATE_INACTIVE, 0);
        }
    }

    static void onDestroyActivity(Activity activity) {
        ScreenImpl screen = forActivity(activity, false);
        if (screen == null) return;

        Logger.log(
                4000,
                Strings.get(96435),
                null,
                Strings.get(96434), screen.identifier,
                Strings.get(96433));

        // Removing the screen first means forActivity can no longer return it once it goes
        // inactive.
        activityScreens.remove(screen);
        screen.adjustState(STATE_INACTIVE, 0);
    }

    /**
     * Lookup that logs when no screen matches. It returns null off the main thread, while Melvalor
     * is disabled or not initialized, or when nothing matches.
     */
    public static ScreenImpl forActivity(Activity activity) {
        return forActivity(activity, true);
    }

    private static ScreenImpl forActivity(
            Activity activity, boolean logIfNotFound) {
        // Calls from other threads fail an assertion and return null instead of reading the
        // unsynchronized list.
        if (Looper.myLooper() != SafetyUtil.sMainLooper) {
            SafetyUtil.assertFail(
                    1000,
                    Strings.get(96396),
                    null,
                    true);
            return null;
        }

        if (((MelvalorImpl) DependencyManager.getMelvalor()).isDisabledOrNotInitialized()) return null;

        final String TAG = Strings.get(96397);

        ScreenImpl existingScreen = null;
        for (Iterator<ScreenImpl> iterator = activityScreens.iterator();
             iterator.hasNext(); ) {
            ScreenImpl screen = iterator.next();
            if (screen == null) {
                iterator.remove();
                Logger.log(
                        2000,
                        TAG,
                        null,
                        Strings.get(96398));
                continue;
            }
            Activity parent = screen.weakParentRef.get();
            // The activity was garbage collected, so its screen is removed and set inactive during
            // the search. Only entries before a match are visited, so stale entries after it wait
            // for a later lookup.
            if (parent == null) {
                Logger.log(
                        2000,
                        TAG,
                        null,
                        Strings.get(96400), screen.identifier,
                        Strings.get(96399));
                iterator.remove();
                screen.adjustState(STATE_INACTIVE, 0);
                continue;
            }
            // Matching uses equals on the live activity, and the first match ends the search.
            if (parent.equals(activity)) {
                existingScreen = screen;
                break;
            }
        }
        if (existingScreen == null) {
            // A null activity is always logged, with a NullPointerException attached for its stack
            // trace, whatever logIfNotFound says.
            if (activity == null) {
                Logger.log(
                        2000,
                        TAG,
                        new NullPointerException(),
                        Strings.get(96401));
            } else if (logIfNotFound) {
                Logger.log(
                        2000,
                        TAG,
                        null,
                        Strings.get(96402),
                        activity.toString());
            }
        }
        return existingScreen;
    }

    /**
     * Changes the state and applies its side effects, while mask bits let callers inside this
     * class skip steps they have already done. For example, makeRoomInRunningScreens demotes
     * running to resumed with AVOID_REMOVE: its own iterator has already removed the set entry,
     * and the screen's systems are still stopped.
     */
    private void adjustState(int newState, int mask) {
        SafetyUtil.assertOnMain();

        final int oldState = state;
        // An unchanged state returns with no side effects, and any pending unregistration timer
        // keeps running.
        if (oldState == newState) return;

        // Any real transition cancels a pending delayed unregistration. Going inactive unregisters
        // the ID directly further below.
        if (unregisterContextIdTimer != null) unregisterContextIdTimer.cancel();
        unregisterContextIdTimer = null;

        boolean inactiveToInactive = (mask & STATE_MASK_AVOID_REMOVE) != 0;
        boolean systemsAlreadyStopped = (mask & STATE_MASK_AVOID_CLEANUP) != 0;

        final String TAG = Strings.get(96390);
        final String identifiers = Strings.get(96389);

        if (newState == STATE_RUNNING) {
            // Running normally follows resumed. A direct jump from inactive is logged but still
            // allowed.
            if (oldState != STATE_RESUMED) {
                Logger.log(
                        2000,
                        TAG,
                        null,
                        Strings.get(96392),
                        identifier,
                        Strings.get(96393),
                        stringForState(oldState),
                        Strings.get(96391),
                        stringForState(newState)
                );
            }

            // A demotion pass never promotes, so a running request that carries this mask is
            // refused.
            if (inactiveToInactive) {
                Logger.log(
                        2000,
                        TAG,
                        null,
                        identifiers,
                        identifier,
                        Strings.get(96394));
                return;
            }

            // When the configured limit is zero or less, the state stays as it was and the screen
            // never becomes running.
            if (!makeRoomInRunningScreens()) {
                // The running screen limit allows no running screens.
                return;
            }
        }

        state = newState;
        logState();
        // Equal states returned earlier, so this branch means the screen became more visible.
        if (state >= oldState) {
            if (state == STATE_RUNNING) {
                // Re-adding moves the screen to the end, as the most
                // recently running one.
                runningScreens.remove(weakSelfRef);
                runningScreens.add(weakSelfRef);
            }
            startSystemsAsNecessary();
            return;
        }
        // Skipped when the caller's iterator already removed the entry, because removing from the
        // set during its iteration would throw ConcurrentModificationException.
        if (!inactiveToInactive) runningScreens.remove(weakSelfRef);
        if (!systemsAlreadyStopped) stopSystemsAsNecessary();
        // Only the inactive state unregisters the ID at once; a resumed screen keeps it.
        if (state == STATE_INACTIVE) {
            Logger.log(
                    3000,
                    TAG,
                    null,
                    identifiers,
                    identifier,
                    Strings.get(96395)
            );
            campaignDispatcher.unregisterContextId(identifier);
        }
    }

    // Moves the oldest running screens back to resumed so that the running
    // screen limit is kept.
    private boolean makeRoomInRunningScreens() {
        SafetyUtil.assertOnMain();

        final String TAG = Strings.get(96416);

        Integer runningScreenLimit =
                config.intForKey(Strings.get(96415));
        // With no configured value, the limit defaults to 50 running screens.
        if (runningScreenLimit == null) runningScreenLimit = 50;
        // Room is also kept for this screen, so at most limit-1 others may remain. With limit 50
        // and 52 entries, numExtra = 52 - 49 = 3, and the three oldest are demoted. With a limit
        // of 0 or less, numExtra equals the set size.
        int numExtra = runningScreens.size() - Math.max(0, runningScreenLimit - 1);

        if (numExtra > 0) {
            Logger.log(
                    2000,
                    TAG,
                    null,
                    Strings.get(96418),
                    Integer.toString(numExtra),
                    Strings.get(96419),
                    Integer.toString(runningScreens.size()),
                    Strings.get(96420),
                    Integer.toString(runningScreenLimit),
                    Strings.get(96417));
            // Walks from the oldest entry, and each visited entry counts against numExtra.
            for (final Iterator<WeakReference<ScreenImpl>> iter =
                 runningScreens.iterator(); numExtra > 0 && iter.hasNext(); --numExtra) {
                final WeakReference<ScreenImpl> weakRef = iter.next();
                if (weakRef == null) {
                    iter.remove();
                    Logger.log(
                            2000,
                            TAG,
                            null,
                            Strings.get(96421));
                    continue;
                }
                final ScreenImpl screen = weakRef.get();
                if (screen == null) {
                    iter.remove();
                    Logger.log(
                            2000,
                            TAG,
                            null,
                            Strings.get(96422));
                    continue;
                }
                // The entry is removed through the iterator before adjustState runs, which is why
                // the nested call passes STATE_MASK_AVOID_REMOVE.
                iter.remove();
                // A non-running entry fails an assertion without ending the pass, and it stays
                // removed.
                if (!screen.isRunning()) {
                    SafetyUtil.assertFail(
                            2000,
                            Strings.get(96423) + screen.identifier + Strings.get(96424),
                            null,
                            false);
                } else {
                    // STATE_MASK_AVOID_REMOVE means we are removing from
                    // runningScreens as we work through the whole list above.
                    screen.adjustState(
                            STATE_RESUMED,
                            STATE_MASK_AVOID_REMOVE);
                }
            }
        }
        // Checked after demoting, so with a non-positive limit every running screen is still moved
        // back before this screen is refused.
        if (runningScreenLimit <= 0) {
            Logger.log(
                    2000,
                    TAG,
                    null,
                    Strings.get(96426),
                    identifier,
                    Strings.get(96427),
                    Integer.toString(runningScreenLimit),
                    Strings.get(96425)
            );
            return false;
        }
        return true;
    }

    /**
     * The activity description is null once the activity has been collected.
     */
    private void logState() {
        final String TAG = Strings.get(96414);
        final Activity activity = weakParentRef.get();
        final String identifier = this.identifier;
        final String stateDesc = stringForState(state);
        final String activityDesc;
        if (activity != null) activityDesc = activity.toString();
        else activityDesc = null;
        Logger.log(
                3000,
                TAG,
                null,
                Strings.get(96411),
                identifier,
                Strings.get(96412),
                stateDesc,
                Strings.get(96413),
                activityDesc,
                Strings.get(96410)
        );
    }

    /**
     * Counts entries in runningScreens, including references whose screen has been collected.
     */
    static int runningWeakRefCount() {
        SafetyUtil.assertOnMain();
        return runningScreens.size();
    }

    /**
     * Copies the set into a LinkedList to walk it newest first. Returns the activity of the most
     * recently running screen that is still running and whose activity is alive and has a window,
     * or null when none qualifies.
     */
    static Activity lastRunningActivity() {
        SafetyUtil.assertOnMain();
        Iterator<WeakReference<ScreenImpl>> iter =
                new LinkedList<WeakReference<ScreenImpl>>(runningScreens)
                        .descendingIterator();
        while (iter.hasNext()) {
            ScreenImpl screen = iter.next().get();
            if (screen == null || !screen.isRunning()) continue;
            Activity activity = screen.weakParentRef.get();
            if (activity == null || activity.getWindow() == null) continue;
            return activity;
        }
        return null;
    }

    /**
     * Exact class names of activities that never get a screen; setIgnorableClassNames replaces the
     * whole set.
     */
    private static Set<String> ignorableClassNames = new HashSet<String>();
    /**
     * Builds a new set and swaps the reference, so a null or empty array clears the names. Entries
     * read as null are skipped, and duplicates collapse.
     */
    static void setIgnorableClassNames(JSONArray namesArray) {
        SafetyUtil.assertOnMain();
        HashSet<String> names = new HashSet<String>();
        if (namesArray != null && namesArray.length() > 0) {
            for (int i = 0; i < namesArray.length(); ++i) {
                final String name = JSONUtil.arrayGetString(namesArray, i);
                if (name == null) continue;
                names.add(name);
            }
        }
        ignorableClassNames = names;
    }

    /**
     * Checks run in a fixed order, and the first decisive one wins. The SDK check compares the
     * exact class, so subclasses of MelvalorActivity pass it. The intent-action check comes before
     * the window and class-name checks, so a matching activity gets a screen even when it has no
     * window or a listed class name.
     */
    private static boolean isIgnorableActivity(Activity activity) {
        SafetyUtil.assertOnMain();

        final String TAG = Strings.get(96403);

        if (activity == null) {
            Logger.log(
                    4000,
                    TAG,
                    null,
                    Strings.get(96404));
            return true;
        }

        // No screen is created for the SDK's own activity.
        if (activity.getClass() == MelvalorActivity.class) {
            Logger.log(
                    4000,
                    TAG,
                    null,
                    Strings.get(96405));
            return true;
        }

        // Activities with this Intent action skip the other checks below.
        final Intent intent = activity.getIntent();
        if (intent != null &&
                Strings.get(96406).equals(intent.getAction())) {
            return false;
        }

        if (activity.getWindow() == null) {
            Logger.log(
                    4000,
                    TAG,
                    null,
                    Strings.get(96407),
                    activity.toString());
            return true;
        }

        // Window types above 1999 are system window types.
        if (activity.getWindow().getAttributes().type >
                1999) {
            Logger.log(
                    4000,
                    TAG,
                    null,
                    Strings.get(96408),
                    activity.toString());
            return true;
        }

        // Compares the runtime class's getName, so subclasses of a listed class are not matched.
        if (ignorableClassNames.contains(activity.getClass().getName())) {
            Logger.log(
                    4000,
                    TAG,
                    null,
                    Strings.get(96409),
                    activity.getClass().getName());
            return true;
        }

        return false;
    }

    /**
     * Any value other than the three states gets a fallback name.
     */
    private static String stringForState(int state) {
        switch (state) {
            case STATE_INACTIVE:
                return Strings.get(96439);
            case STATE_RESUMED:
                return Strings.get(96438);
            case STATE_RUNNING:
                return Strings.get(96437);
            default:
                return Strings.get(96436);
        }
    }

    /**
     * States are ordered by visibility, so adjustState and isVisible compare them numerically.
     */
    private static final int STATE_INACTIVE = 0;
    private static final int STATE_RESUMED = 1;
    private static final int STATE_RUNNING = 2;

    // Skips removing the screen from runningScreens.
    private static final int STATE_MASK_AVOID_REMOVE = 2;
    // Skips stopping the screen's systems.
    private static final int STATE_MASK_AVOID_CLEANUP = 1;
}
