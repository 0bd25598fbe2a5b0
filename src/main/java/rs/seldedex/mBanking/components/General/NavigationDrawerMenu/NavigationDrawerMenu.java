/*
 * Hosts the app's side navigation drawer, builds its expandable menu from Menu.pages and swaps
 * page views into a single content frame. Taps in the menu, calls from the host and events on the
 * EventBus all arrive as GoToPageEvent and end in showPage. While the drawer is open, that call is
 * held until the drawer has closed. showPage builds the new view with ComponentZonesResolver,
 * keeps earlier views on ComponentViewsStack for back navigation and posts a sticky
 * SetActivePageEvent. That event returns to this fragment, which then updates the toolbar title
 * and the highlighted menu rows.
 */
package rs.seldedex.mBanking.components.General.NavigationDrawerMenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.jdeferred.Promise;

import rs.seldedex.mBanking.ComponentZonesResolver;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.SetActivePageEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.INavigationMenuActions;
import rs.seldedex.mBanking.models.MetaProperty;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.EventLogger;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * Fragment that owns the drawer, the toolbar and the content frame; it takes back presses through
 * IBackPressed and answers active-page queries through INavigationMenuActions.
 */
public class NavigationDrawerMenu extends Fragment implements INavigationMenuActions, IBackPressed {

    /**
     * Set only by onEvent(SetActivePageEvent); selectActivePage compares menu rows against it and
     * getActivePage resolves it through Menu.
     */
    private String activePageId;
    private ExpandableListView elvMenu;
    private NavigationDrawerExpandableListAdapter adapter;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Looked-up layout string passed to every Menu query; onBackPressed and showPage compare it
     * against other looked-up strings to pick behaviour.
     */
    private String layoutType;
    /**
     * Top-level pages whose displayInMenu is set; their order is the group order of the list, so a
     * groupPosition indexes straight into it.
     */
    private ArrayList<Page> pageSections;
    private ArrayList<Page> pages;
    /**
     * Keyed by section page id; populateChildren gives every section an entry, which is empty
     * unless the section is a group page.
     */
    private HashMap<String, ArrayList<Page>> childPages;
    /**
     * Holds at most one page view at child index 0; the tag string of that view is used as its
     * page id.
     */
    private FrameLayout mainContent;
    /**
     * Navigation requested while the drawer was open; it is replayed and cleared in
     * onDrawerClosed.
     */
    private GoToPageEvent delayedPageEvent;
    private EventLogger eventLogger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Registration here is paired with unregister in onDestroy; it lets both onEvent overloads
       // receive posted events.
       EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.navigation_drawer_layout, container, false);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar_layout);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ResourceManager.styleToolbar(toolbar, CSSProperties.ACTION_BAR);

        // Shared static list from Menu; it may be null, which populateMenu and goToDefaultPage
        // both check.
        pages = Menu.pages;
        layoutType = StringLookup.lookup(39905);

        mainContent = (FrameLayout) v.findViewById(R.id.frame);

        // side menu style
        RelativeLayout container_main = (RelativeLayout) v.findViewById(com.google.android.material.R.id.container);
        ResourceManager.setStyle(container_main, CSSProperties.SIDEMENU_CONTENT);

        ((ImageView) v.findViewById(R.id.ivAppIcon)).setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(39906)));

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ResourceManager.setStyle(tvTitle, CSSProperties.SIDEMENU_TITLE);
        tvTitle.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.SIDEMENU_TITLE));
        View sectionDivider = v.findViewById(R.id.separator);
        ResourceManager.setStyle(sectionDivider, CSSProperties.SIDEMENU_SEPARATOR);

        RelativeLayout menu_header = (RelativeLayout) v.findViewById(R.id.navigationHeader);
        ResourceManager.setBackground(menu_header, CSSProperties.SIDEMENU_HEADER);

        ResourceManager.setStyle(mainContent, CSSProperties.PAGE_BACKGROUND);

        elvMenu = (ExpandableListView) v.findViewById(R.id.elvMenu);
        elvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {

                // Group pages only act as headers, so tapping one does not navigate; returning
                // true consumes the click, which keeps the default collapse from happening, and
                // expandGroups has already opened every group.
                if (!isGroupPage(pageSections.get(groupPosition))) {
                    Page page = pageSections.get(groupPosition);
                    GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(102936), page);
                    EventBus.getDefault().post(event);
                }

                return true;
            }
        });

        elvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child rows exist only under group sections, so the section id always finds the
                // list the adapter displayed.
                Page page = childPages.get(pageSections.get(groupPosition).getPageId()).get(childPosition);
                GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(102849),page);
                EventBus.getDefault().post(event);
                // Returning false leaves the click unconsumed so the list keeps its default child
                // click handling.
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        drawerLayout = (DrawerLayout) v.findViewById(R.id.drawer);

        // Ties the drawer to the toolbar's navigation icon so the icon opens and closes the
        // drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle((AppCompatActivity) getActivity(), drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // Runs navigation that onEvent(GoToPageEvent) deferred, so the new page is built
                // only after the close animation has finished.
                if (delayedPageEvent != null) {
                    showPage(delayedPageEvent);
                    delayedPageEvent = null;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(mDrawerToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        // Must run before any navigation below: showPage posts SetActivePageEvent, and
        // selectActivePage then reads pageSections, childPages and adapter.
        populateMenu();

        Intent intent = getActivity().getIntent();
        Boolean defaultPage = false;

        if (intent != null) {
            Bundle b = intent.getExtras();

            if (b != null) {
                // A true boolean extra in the launching intent starts on the home page, if Menu
                // has one, instead of the default page.
                Boolean isDefault = b.getBoolean(StringLookup.lookup(39907));

                if (isDefault) {
                    Page homePage = Menu.getAnonymousPageByClassName(Menu.HOME);

                    if (homePage != null) {
                        defaultPage = true;
                        GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(39908), homePage);
                        // Called directly rather than posted, so navigation happens synchronously
                        // inside onCreateView.
                        onEvent(event);
                    }
                }
            }
        }

        if (!defaultPage) {
            goToDefaultPage();
        }

        return v;
    }

    /**
     * Go to the first default found page in client-definition or to the first found page by default.
     */

    private void goToDefaultPage() {

        // Example: for pages [A, B] where only B has isDefault set, B is shown; if neither has it,
        // A is shown; a null or empty list shows nothing.
        Boolean defaultFound = false;

        if (pages != null && pages.size() > 0) {
            for (Page page : pages) {
                if (page.getIsDefault()) {
                    defaultFound = true;
                    GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(39895), page);
                    onEvent(event);
                    break;
                }
            }

            if (!defaultFound) {
                GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(39895), pages.get(0));
                onEvent(event);
            }
        }
    }

    public void onEvent(SetActivePageEvent setPageEvent) {

        // Events whose page id is unknown to Menu for the current layout type are ignored, leaving
        // the title and highlight unchanged.
        if (setPageEvent != null && Menu.getPage(setPageEvent.getPageID(), layoutType) != null) {
            String logMessage = Menu.getPage(setPageEvent.getPageID(), layoutType).getPageTitle();
            Helper.logInfo(StringLookup.lookup(39909),logMessage);
            activePageId = setPageEvent.getPageID();
            setPageTitle(Menu.getPage(setPageEvent.getPageID(), layoutType));
            selectActivePage();
        }
    }

    /**
     * Set active state of active page. A top level page/menu section is also marked active when the
     * active page is its child, unless the section is a page group.
     *
     * @see rs.seldedex.mBanking.models.Page
     * @see rs.seldedex.mBanking.util.Menu
     */

    private void selectActivePage() {

        for (int i = 0; i < pageSections.size(); i++) {

            // Example: with active page C under section S, S is highlighted together with C unless
            // S is a group page, where only C is highlighted.
            if (pageSections.get(i).getPageId().equals(activePageId) || (Menu.isChildOf(activePageId, pageSections.get(i).getPageId(), layoutType) && !isGroupPage(pageSections.get(i))))
                pageSections.get(i).setIsActive(true);
            else
                pageSections.get(i).setIsActive(false);
        }

        // Child rows are highlighted only on an exact id match; every other row is reset, so at
        // most the matching rows stay active.
        for (Map.Entry<String, ArrayList<Page>> entry : childPages.entrySet()) {

            for (int i = 0; i < entry.getValue().size(); i++) {

                if (entry.getValue().get(i).getPageId().equals(activePageId))
                    entry.getValue().get(i).setIsActive(true);
                else
                    entry.getValue().get(i).setIsActive(false);
            }
        }
        // The adapter reads the isActive flags on the Page objects, so it must be refreshed after
        // they change.
        adapter.notifyDataSetChanged();

    }

    /**
     *  Set page title of toolbar if page title is not disabled.
     *  Method: displayPageTitle(Page page)
     *
     */

    private void setPageTitle(Page page) {

        // A page can hide its toolbar title through a meta property; the toolbar keeps its old
        // title in that case.
        if (toolbar != null && displayPageTitle(page))
            toolbar.setTitle(page.getPageTitle());
    }

    public void onEvent(GoToPageEvent goToPageEvent) {

        if (goToPageEvent != null) {

            // A page whose icon CSS class equals Menu.LOGOUT asks for logout confirmation instead
            // of opening a page.
            if (goToPageEvent.getPage().getIconCssClass().equals(Menu.LOGOUT))
                showLogoutConfirmationDialog();
            else {
                // Open page only after sidemenu is fully closed

                if (!drawerLayout.isDrawerOpen(Gravity.START))
                    showPage(goToPageEvent);
                else {
                    // Only one pending event is kept, so a second request while the drawer is open
                    // replaces the first.
                    delayedPageEvent = goToPageEvent;
                    drawerLayout.closeDrawers();
                }
            }
        }
    }

    /**
     * A single listener serves both dialog buttons and tells them apart by the which argument.
     */
    DialogInterface.OnClickListener dialogLogoutClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    EventBus.getDefault().post(new LogoutEvent(StringLookup.lookup(102501), 4, null));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void showLogoutConfirmationDialog() {

        // The dialog needs the activity context, so this only works while the fragment is
        // attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOGOUT_CONFIRMATION)).setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), dialogLogoutClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), dialogLogoutClickListener).show();
    }

    /**
     *
     * Show page inside of main empty frame.
     *
     * @see rs.seldedex.mBanking.ComponentZonesResolver
     */

    private void showPage(GoToPageEvent goToPageEvent) {
        String logMessage = StringLookup.lookup(39898) + goToPageEvent.getPage().getPageId();
        Helper.logInfo(StringLookup.lookup(39899), logMessage);

        View previousView = null;
        // Invalidate previous view before showing the new one

        if (mainContent.getChildCount() > 0 && mainContent.getChildAt(0).getTag().toString() != null) {
            String previousViewTag = mainContent.getChildAt(0).getTag().toString();
            previousView = mainContent.getChildAt(0);

            ComponentViewsStack.invalidatePages(previousViewTag, getActivity(), true, layoutType);
        }

        mainContent.removeAllViews();

        // Removes any held view for the target page so a fresh view is generated rather than a
        // stale one being reused.
        ComponentViewsStack.removeExistingView(goToPageEvent.getPage().getPageId(), getActivity(), layoutType);
        FragmentActivity activity = getActivity();
        ComponentZonesResolver componentZonesResolver = new ComponentZonesResolver(goToPageEvent, activity);

        View newView;
        // Example: with the matching layout type, a non-home page is generated with an offset
        // equal to the action bar height, while the home page gets 0 so it can lie under the bar.
        if (!goToPageEvent.getPage().getIconCssClass().equals(Menu.HOME) && layoutType.equals(StringLookup.lookup(39900))) {
            // Offset by the action bar height for pages other than home
            newView = componentZonesResolver.generateViews(Helper.getActionBarHeight(getActivity()));

        } else {
            newView = componentZonesResolver.generateViews(0);
        }

        mainContent.addView(newView);

        // Promises from the generated components go to EventLogger along with page and resolution
        // details, each stamped with the current time.
        ArrayList<Promise> promises = componentZonesResolver.getPromises();

        eventLogger = new EventLogger(promises);
        eventLogger.setPageEventDetails(Helper.createPageDetails(goToPageEvent.getPage().getPageId(), Calendar.getInstance().getTimeInMillis()));
        eventLogger.setResolutionDetails(Helper.createResolutionDetails(Calendar.getInstance().getTimeInMillis(), getActivity()));
        eventLogger.logEvents();

        // Opening a top-level page starts a new history: the fragments of every held view and of
        // the previous page are removed, and the stack is emptied.
        if (Menu.isTopLevelPage(goToPageEvent.getPage().getPageId(), layoutType)) {

            // When navigating from top level page, remove all hold views

            if (ComponentViewsStack.stack.size() > 0) {
                for (View v : ComponentViewsStack.stack) {
                    if (v.getTag() != null) {
                        ViewController.getInstance().removeFragmentsByPageId(v.getTag().toString(), getActivity());
                    }
                }

                ComponentViewsStack.stack.clear();
            }

            if (previousView != null && previousView.getTag() != null)
                ViewController.getInstance().removeFragmentsByPageId(previousView.getTag().toString(), getActivity());
        }

        // The previous view is pushed only when the new page is its child, so back navigation
        // returns from a child page to its parent.
        if (!Menu.isTopLevelPage(goToPageEvent.getPage().getPageId(), StringLookup.lookup(39901)) && previousView != null) {

            if (previousView.getTag() != null && Menu.isChildOf(goToPageEvent.getPage().getPageId(), previousView.getTag().toString(), StringLookup.lookup(39901)))
                ComponentViewsStack.stack.push(previousView);
        }

        SetActivePageEvent setActivePageEvent = new SetActivePageEvent(StringLookup.lookup(39902), goToPageEvent.getPage().getPageId());
        // This fragment is itself registered, so the post comes back to
        // onEvent(SetActivePageEvent), which sets the title and the highlight.
        EventBus.getDefault().postSticky(setActivePageEvent);
    }

    @Override
    public Page getActivePage() {
        // Resolves the id through Menu each time, so it reflects the page most recently set
        // active.
        return Menu.getPage(activePageId, layoutType);
    }

    @Override
    public void setClientType(boolean anonymous) {
        //Do nothing
    }

    private void populateMenu() {

        // With no pages, no sections, children or adapter are created, and the list stays empty.
        if (pages != null) {

            pageSections = new ArrayList<>();
            childPages = new HashMap<String, ArrayList<Page>>();

            for (Page page : pages) {

                if (page.getDisplayInMenu())
                    pageSections.add(page);
            }

            populateChildren();

            // Uses the application context, not the activity, for the adapter.
            adapter  = new NavigationDrawerExpandableListAdapter(getActivity().getApplicationContext(), pageSections, childPages);
            elvMenu.setAdapter(adapter);
            // Groups are opened once here, and the group click handler then keeps them open.
            expandGroups();
        }
    }

    /**
     * Expand all groups in sidemenu list.
     *
     */

    private void expandGroups() {

        if (adapter != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                elvMenu.expandGroup(i);
            }
        }
    }

    /**
     *
     * Identify one page from menu list as pageGroup (usually navitation pages with child pages), preventing route change when click on this page title section.
     */

    private Boolean isGroupPage(Page page) {

        // True when any meta property matches both the looked-up name and the looked-up value; a
        // page without meta properties is not a group.
        Boolean isGroupPage = false;

        if (page.getMetaProperties() != null) {

            for (int i = 0; i < page.getMetaProperties().size(); i++) {

                MetaProperty metaProperty = page.getMetaProperties().get(i);

                if (metaProperty.getName().equals(StringLookup.lookup(39896)) && metaProperty.getValue().equals(StringLookup.lookup(39897))) {
                    isGroupPage = true;
                    break;
                }
            }
        }

        return isGroupPage;
    }

    /**
     *
     * Check the page's meta properties to decide whether its title is shown in the toolbar.
     */

    private Boolean displayPageTitle(Page page) {

        // Titles are shown by default and hidden only when a meta property matches both the
        // looked-up name and the looked-up value.
        Boolean showTitle = true;

        if (page.getMetaProperties() != null) {

            for (int i = 0; i < page.getMetaProperties().size(); i++) {

                MetaProperty metaProperty = page.getMetaProperties().get(i);

                if (metaProperty.getName().equals(StringLookup.lookup(39893)) && metaProperty.getValue().equals(StringLookup.lookup(39894))) {
                    showTitle = false;
                    break;
                }
            }
        }

        return showTitle;
    }

    /**
     *
     * Get child pages section of all pages available in menu list.
     * Pages without subpages will get subpages section with 0 elements.
     *
     * @see rs.seldedex.mBanking.models.Page
     *
     */

    private void populateChildren() {

        for (int i = 0; i < pageSections.size(); i++) {
            // Iterate top level pages
            ArrayList<Page> childPagesForTopLevelPage = new ArrayList<Page>();

            // Only group pages with children list them, and only the children whose displayInMenu
            // is set.
            if (isGroupPage(pageSections.get(i)) && pageSections.get(i).getChildPages().size() > 0) {
                // Iterate child pages

                for (int j = 0; j < pageSections.get(i).getChildPages().size(); j++) {

                    if (pageSections.get(i).getChildPages().get(j).getDisplayInMenu())
                        childPagesForTopLevelPage.add(pageSections.get(i).getChildPages().get(j));
                }

                childPages.put(pageSections.get(i).getPageId(), childPagesForTopLevelPage);
            } else {
                // Sections that are not groups, or groups without children, still get an empty
                // list so the adapter and the child lookup always find an entry.
                childPages.put(pageSections.get(i).getPageId(), new ArrayList<Page>());
            }
        }
    }

    /**
     *
     * Get current page view
     *
     */

    private View getCurrentPageView() {

        // Returns the single view in the content frame, or null when the frame is missing or
        // empty.
        if (mainContent != null && mainContent.getChildCount() > 0) {
            String currentPageId = mainContent.getChildAt(0).getTag().toString();
            return mainContent.getChildAt(0);
        } else
            return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public Boolean isSidemenuOpened() {
        // Reports whether the drawer on the start side is open.
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled only for one looked-up layout type; for any other value this
        // does nothing.
        if (layoutType.equals(StringLookup.lookup(39903))) {

            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            } else {

                // At a root page with no held views, back asks for logout confirmation.
                if (ComponentViewsStack.stack.size() == 0)
                    showLogoutConfirmationDialog();
                else {
                    View currentPageView = getCurrentPageView();
                    mainContent.removeAllViews();
                    // The view on top of ComponentViewsStack becomes the page shown; it is popped
                    // below only after its id has been read and its pages invalidated.
                    View newView = ComponentViewsStack.getLastOnStack();

                    if (currentPageView != null && currentPageView.getTag() != null) {
                        ViewController.getInstance().removeFragmentsByPageId(currentPageView.getTag().toString(), getActivity());
                    }

                    String currentPageId = newView.getTag().toString();
                    // Passes false here, while showPage passes true, when invalidating through
                    // ComponentViewsStack.
                    ComponentViewsStack.invalidatePages(currentPageId, getActivity(), false, layoutType);

                    ComponentViewsStack.stack.pop();

                    mainContent.addView(newView);

                    SetActivePageEvent setActivePageEvent = new SetActivePageEvent(StringLookup.lookup(39904), currentPageId);
                    // Posted sticky, as in showPage, so the title and highlight follow the
                    // restored page.
                    EventBus.getDefault().postSticky(setActivePageEvent);
                }
            }
        }
    }
}
