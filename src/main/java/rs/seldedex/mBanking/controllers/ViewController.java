package rs.seldedex.mBanking.controllers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;

/**
 * Keeps the components of the shown pages in step with navigation. ComponentZonesResolver adds
 * every component fragment with its page id as the fragment tag; this class finds them by that
 * tag to pause, resume or remove a whole page.
 */
public class ViewController {

    private static ViewController instance;

    /** Pages whose components were paused (left) and not resumed since. */
    private final Set<String> pausedPages = new HashSet<String>();

    private ViewController() {
    }

    public static ViewController getInstance() {
        if (instance == null) {
            instance = new ViewController();
        }
        return instance;
    }

    /**
     * Tells the page's components that implement IFragmentInvalidate that the page is left
     * (clearSchedulers true: they stop their timers and refreshes) or shown again (false).
     */
    public void invalidateFragments(String pageId, FragmentActivity activity, Boolean clearSchedulers) {
        if (pageId == null || activity == null) {
            return;
        }
        boolean pause = clearSchedulers != null && clearSchedulers;
        if (pause) {
            // A page that is already paused is not paused twice (its timers are already stopped).
            if (!pausedPages.add(pageId)) {
                return;
            }
        } else {
            pausedPages.remove(pageId);
        }
        for (Fragment fragment : getFragmentsByPageId(pageId, activity)) {
            if (fragment instanceof IFragmentInvalidate) {
                if (pause) {
                    ((IFragmentInvalidate) fragment).invalidateOnPause();
                } else {
                    ((IFragmentInvalidate) fragment).invalidateOnResume();
                }
            }
        }
    }

    /**
     * Removes the components of one page from the activity.
     */
    public void removeFragmentsByPageId(String pageId, FragmentActivity activity) {
        if (pageId == null || activity == null) {
            return;
        }
        removeFragments(getFragmentsByPageId(pageId, activity), activity);
        pausedPages.remove(pageId);
    }

    /**
     * Removes every fragment of the activity, e.g. when a shell leaves for another one.
     */
    public void destroyAllFragments(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        removeFragments(new ArrayList<Fragment>(activity.getSupportFragmentManager().getFragments()), activity);
        pausedPages.clear();
    }

    /**
     * Forgets the page states, e.g. after logout.
     */
    public void reset() {
        pausedPages.clear();
    }

    private List<Fragment> getFragmentsByPageId(String pageId, FragmentActivity activity) {
        List<Fragment> result = new ArrayList<Fragment>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && pageId.equals(fragment.getTag())) {
                result.add(fragment);
            }
        }
        return result;
    }

    private void removeFragments(List<Fragment> fragments, FragmentActivity activity) {
        if (fragments.isEmpty()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        if (manager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
