/*
 * Shows one dynamically built page at a time inside the main_fragment layout and keeps a back
 * stack of earlier page views. Pages arrive as GoToPageEvent objects, either from the launch
 * intent in onCreate or from the EventBus while the activity is between onResume and onPause, and
 * showPage builds each one with ComponentZonesResolver. The static
 * ComponentViewsStack.anonymousStack is the shared state: showPage pushes the previous view when
 * moving to a child page and empties the stack on top-level pages, and onBackPressed pops it to
 * restore views. Network failures raise a single reusable error dialog.
 */
package rs.seldedex.mBanking.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Stack;

import rs.seldedex.mBanking.ComponentZonesResolver;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.NetworkUnreachableEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import strings.StringLookup;

public class DashboardPageActivity extends AppCompatActivity {

    /**
     * Holds at most one child, the current page view at index 0, which showPage, onBackPressed and
     * getCurrentPageView all read.
     */
    private RelativeLayout mainContent;
    /**
     * Built on the first network error; while it is non-null, later errors reuse ad instead of
     * building another dialog.
     */
    private AlertDialog.Builder dialog = null;
    private AlertDialog ad = null;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated the activity; after all fragments are
        // destroyed, the flags start the splash screen in a fresh task with the existing task
        // cleared.
        if (savedInstanceState != null) {
            //restart from the splash screen when the activity is recreated
            ViewController.getInstance().destroyAllFragments(DashboardPageActivity.this);
            Intent i = new Intent(this, SplashScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        setTheme(R.style.WhiteLabelThemeActionBar);
        setContentView(R.layout.activity_dashboard_page);

        RelativeLayout container = (RelativeLayout) findViewById(com.google.android.material.R.id.container);
        ResourceManager.setStyle(container, CSSProperties.PAGE_BACKGROUND);

        mainContent = (RelativeLayout) findViewById(R.id.main_fragment);
        ResourceManager.ctx = this;
        ResourceManager.styleActionBar(getSupportActionBar(), CSSProperties.ACTION_BAR);
        MyApplication.screenHeightOffset = Helper.getActionBarHeight(this) + 0f;

        // The back stack is static, so a fresh Stack here drops views left by an earlier instance
        // before any page is shown.
        ComponentViewsStack.anonymousStack = new Stack<View>();

        // The first page may come with the launch intent as a serialized GoToPageEvent; without
        // that extra nothing is shown until an event arrives.
        GoToPageEvent goToPageEvent = (GoToPageEvent) getIntent().getSerializableExtra(StringLookup.get(45127));
        if (goToPageEvent != null) {
            showPage(goToPageEvent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Replaces the current page view with the one generated for the event's page and updates the
     * back stack. Example: moving from page A to a child page B pushes A's view, so back returns
     * to A; moving to a top-level page instead clears the stack and removes the fragments of A and
     * of every stacked page.
     */
    private void showPage(GoToPageEvent event) {
        Helper.logInfo(StringLookup.get(45123), StringLookup.get(45122) + event.getPage().getPageId());
        Helper.setPageTitle(DashboardPageActivity.this, event.getPage().getPageTitle());

        View from = null;

        // The existing child's tag is used as its page id, and its pages are invalidated before
        // the view is removed.
        if (mainContent.getChildCount() > 0) {
            if (mainContent.getChildAt(0).getTag().toString() != null) {
                from = mainContent.getChildAt(0);
                ComponentViewsStack.invalidatePages(mainContent.getChildAt(0).getTag().toString(), this,
                        true, StringLookup.get(45124));
            }
        }

        // Clearing first keeps the new page at index 0 as the only child, and detaches the old
        // view so it can later be re-added from the stack.
        mainContent.removeAllViews();
        ComponentViewsStack.removeExistingView(event.getPage().getPageId(), this, StringLookup.get(45124));
        ComponentZonesResolver componentZonesResolver = new ComponentZonesResolver(event, this);
        View next = componentZonesResolver.generateViews(0);
        mainContent.addView(next);

        if (Menu.isTopLevelPage(event.getPage().getPageId(), StringLookup.get(45124))) {
            if (ComponentViewsStack.anonymousStack.size() > 0) {
                for (View view : ComponentViewsStack.anonymousStack) {
                    if (view.getTag() != null) {
                        ViewController.getInstance().removeFragmentsByPageId(view.getTag().toString(), DashboardPageActivity.this);
                    }
                }
                ComponentViewsStack.anonymousStack.clear();
            }

            if (from != null) {
                if (from.getTag() != null) {
                    ViewController.getInstance().removeFragmentsByPageId(from.getTag().toString(), DashboardPageActivity.this);
                }
            }
        }

        // A non-top-level page that is not a child of the previous one, such as a sibling, pushes
        // nothing, so back skips the previous page.
        if (!Menu.isTopLevelPage(event.getPage().getPageId(), StringLookup.get(45124)) && from != null) {
            if (from.getTag() != null) {
                if (Menu.isChildOf(event.getPage().getPageId(), from.getTag().toString(), StringLookup.get(45124))) {
                    ComponentViewsStack.anonymousStack.push(from);
                }
            }
        }
    }

    public void onEvent(GoToPageEvent goToPageEvent) {
        if (goToPageEvent != null) {
            showPage(goToPageEvent);
        }
    }

    /**
     * Exceptions while building or showing the dialog are caught and only logged, so an error
     * event does not crash the activity.
     */
    public void onEvent(NetworkUnreachableEvent networkUnreachableEvent) {
        try {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(this);
                ad = dialog
                        .setTitle(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR))
                        .setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CONNECTION_ERROR))
                        .setNeutralButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                ad.show();
                return;
            }
            if (ad == null) {
                return;
            }
            // Skips show when the dialog is already up, so repeated network errors leave one
            // dialog on screen.
            if (!ad.isShowing()) {
                ad.show();
            }
        } catch (Exception ex) {
            Helper.logInfo(StringLookup.get(45128), StringLookup.get(45129));
        }
    }

    private View getCurrentPageView() {
        if (mainContent != null && mainContent.getChildCount() > 0) {
            return mainContent.getChildAt(0);
        }
        return null;
    }

    /**
     * With an empty stack back closes the activity; otherwise the top stacked view replaces the
     * current one and the current page's fragments are removed.
     */
    @Override
    public void onBackPressed() {
        if (ComponentViewsStack.anonymousStack.size() == 0) {
            finish();
        } else {
            View currentPageView = getCurrentPageView();

            mainContent.removeAllViews();
            View last = ComponentViewsStack.getLastOnStack(StringLookup.get(45125));
            if (currentPageView != null && currentPageView.getTag() != null) {
                ViewController.getInstance().removeFragmentsByPageId(currentPageView.getTag().toString(), DashboardPageActivity.this);
            }

            // Falls back to a fixed looked-up id when the stacked view or its tag is missing; that
            // id is then used for invalidation and for the title lookup.
            String pageId = StringLookup.get(45126);
            if (last != null && last.getTag() != null) {
                pageId = last.getTag().toString();
            }

            ComponentViewsStack.invalidatePages(pageId, this, false, StringLookup.get(45125));
            // Removes the restored view from the stack after it has been read, so the next back
            // press goes one level further.
            ComponentViewsStack.anonymousStack.pop();
            // The restored view was detached from mainContent by removeAllViews in showPage, so it
            // can be added again without already having a parent.
            mainContent.addView(last);

            Page page = Menu.getPage(pageId, StringLookup.get(45125));
            if (page != null) {
                Helper.setPageTitle(DashboardPageActivity.this, page.getPageTitle());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stack is static and holds views; clearing it here stops them from outliving this
        // activity.
        ComponentViewsStack.anonymousStack.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Event delivery is limited to the resumed state; onPause unregisters, so events posted
        // while paused are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
