/*
 * Builds a horizontally scrolling tab bar from the menu pages and navigates by swapping a single
 * page view in and out of mainContent. The layoutType argument chooses the page list (Menu.pages
 * or Menu.anonymousPages), whether the action bar is toggled, and which navigation branch and back
 * stack are used (ComponentViewsStack.anonymousStack or ComponentViewsStack.stack). Tab clicks
 * post sticky GoToPageEvents. onEvent(GoToPageEvent) either asks to confirm logout or calls
 * showPage, which builds or reuses a page view and then marks that page active through a
 * SetActivePageEvent, updating the title and the tab underline. EventBus delivers events only
 * between onResume and onPause, so onCreateView and goToDefaultPage call the onEvent handlers
 * directly.
 */
package rs.seldedex.mBanking.components.General.TabBarMenuComponent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Calendar;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ComponentZonesResolver;
import rs.seldedex.mBanking.MenuResolver;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.SetActivePageEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.EventLogger;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.Strings;

/**
 * Tab bar menu component that handles page navigation events
 */
public class TabBarMenuComponent extends BaseComponent implements IBackPressed {

    private View tabBarView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private HorizontalScrollView menuScroller;
    /**
     * Menu content width minus display width, set once by the global layout listener. It stays
     * null until the first layout pass and is negative when every tab fits on screen.
     */
    private Integer maxScrollX;
    private ViewGroup mainContent;
    private LinearLayout menuContainer;
    private ArrayList<Page> pages;
    private EventLogger eventLogger;
    /**
     * Page id whose tab shows the active underline. It is set by generateView and by the
     * SetActivePageEvent handler, and selectActivePage reads it.
     */
    private String activePageId;
    private String layoutType;

    /**
     * Container inside the superclass view that receives the inflated tab bar.
     */
    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * Kept in a field so onDestroyView can unregister the same instance it added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * mainContent hosts exactly one page view at a time. Its first child's tag holds the page id
     * that getCurrentPageId and the back logic read.
     */
    public TabBarMenuComponent(ViewGroup mainContent) {
        this.mainContent = mainContent;
    }

    /**
     * Leaves mainContent null. getCurrentPageId, getCurrentPageView and isDefaultPageActive check
     * for that.
     */
    public TabBarMenuComponent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass builds the root view. The tab bar is added into its llContent, and the
        // root view is returned.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        // layoutType comes from the fragment arguments under a looked-up key. Later string
        // comparisons against it choose the page list, the action bar behaviour and the navigation
        // branch.
        layoutType = getArguments().getString(Strings.get(88872));

        // pageNavigated is false here, so the action bar starts hidden (when toggleActionBar acts
        // at all). The same variable later records whether the launching intent already opened the
        // home page.
        Boolean pageNavigated = false;
        toggleActionBar(pageNavigated);

        if (layoutType.equals(Strings.get(88873))) {
            pages = Menu.pages;
        } else {
            pages = Menu.anonymousPages;
        }
        // attachToRoot is false so the tab bar can be styled and filled before it is added to
        // llContent below.
        tabBarView = inflater.inflate(R.layout.fragment_component_tab_bar_menu, llContent,false);

        ResourceManager.setStyle(tabBarView, CSSProperties.TAB_BAR_MENU);

        // Menu items
        menuScroller = (HorizontalScrollView) tabBarView.findViewById(R.id.scroller);

        leftArrow = (ImageView) tabBarView.findViewById(R.id.left_arrow);
        leftArrow.setImageDrawable(ResourceManager.loadImage(Strings.get(88874)));
        rightArrow = (ImageView) tabBarView.findViewById(R.id.right_arrow);
        rightArrow.setImageDrawable(ResourceManager.loadImage(Strings.get(88875)));

        menuContainer = (LinearLayout) tabBarView.findViewById(R.id.menuContainer);
        // The same observer registers both the one-shot width measurement and the scroll listener
        // that updates the arrows.
        final ViewTreeObserver vto = menuScroller.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so maxScrollX is measured only once, after the first
                // layout, when child widths are known.
                menuScroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: menu content 1200px wide on a 1080px display gives maxScrollX 120, the
                // furthest the scroller can move right. getChildAt(0) is the scroll view's single
                // content child.
                maxScrollX = menuScroller.getChildAt(0).getMeasuredWidth() - (getActivity().getWindowManager().getDefaultDisplay().getWidth());
            }

        });
        // Every scroll re-runs invalidateScrollPosition, which shows or hides the edge arrows for
        // the new offset.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                invalidateScrollPosition();
            }
        };
        vto.addOnScrollChangedListener(scrollChangedListener);

        // Tabs are created before the tab bar is attached, so the first layout pass measures the
        // full menu width.
        populateMenu(inflater);

        llContent.addView(tabBarView);

        // Check if the launching intent asks to navigate to the home page
        final Intent intent = getActivity().getIntent();
        // When the launching intent carries the boolean extra and an anonymous home page is found,
        // that page is opened directly through onEvent. This sets pageNavigated so the default
        // page is skipped.
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if ((extras != null) && extras.getBoolean(Strings.get(88876))) {
                Page page = Menu.getAnonymousPageByClassName(Menu.HOME);
                // If the home page exists, navigate to it
                if (page != null) {
                    pageNavigated = true;
                    onEvent(new GoToPageEvent(Strings.get(88877), page));
                }
            }
        }

        if (!pageNavigated) {
            goToDefaultPage();
        }

        return superView;
    }

    /**
     * Acts only when the activity has an action bar and layoutType matches one looked-up value.
     * Both branches invalidate the cached tab bar height in MenuResolver before the visibility
     * change.
     */
    private void toggleActionBar (Boolean show) {
        if ( (getActivity().getActionBar() != null)
            && (layoutType.equals(Strings.get(88868)))
        ) {
            if (show) {
                MenuResolver.invalidateTabBarHeight();
                getActivity().getActionBar().show();
            } else {
                MenuResolver.invalidateTabBarHeight();
                getActivity().getActionBar().hide();
            }
        }
    }

    /**
     * Reached from EventBus while resumed and from direct calls in this class. The page must be
     * non-null. A page whose icon class is Menu.LOGOUT asks for confirmation instead of being
     * shown.
     */
    public void onEvent(GoToPageEvent ev) {
        if (ev != null) {
            if (ev.getPage().getIconCssClass().equals(Menu.LOGOUT)) {
                showLogoutConfirmationDialog();
            } else {
                showPage(ev);
            }
        }
    }

    /**
     * Invalidates fragments for the page id stored in the view's tag, with clearing off, before
     * attaching the view. The tag must be non-null.
     */
    private void addView(View view) {
        ViewController.getInstance().invalidateFragments(view.getTag().toString(), getActivity(), false);
        mainContent.addView(view);
    }
    /**
     * Builds the page's view and pushes it onto anonymousStack, so back navigation and
     * homePageExists can find it later. The int goes straight to generateViews: the action bar
     * height for non-home pages, 0 for home. When the page exists in the current menu, the active
     * id, title and underline are updated here directly.
     */
    private void generateView(GoToPageEvent ev, int i) {
        ComponentZonesResolver zonesResolver = new ComponentZonesResolver(ev, getActivity());
        View view = zonesResolver.generateViews(i);
        addView(view);
        ComponentViewsStack.anonymousStack.push(view);
        if (Menu.getPage(ev.getPage().getPageId(), layoutType) != null) {
            Helper.logInfo(Strings.get(88858), Menu.getPage(ev.getPage().getPageId(), layoutType).getPageTitle());
            activePageId = ev.getPage().getPageId();
            setPageTitle(Menu.getPage(ev.getPage().getPageId(), layoutType));
            selectActivePage();
        }
    }

    /**
     * One branch works on anonymousStack and caches views there. The other branch always generates
     * a fresh view, logs page events and tracks history in ComponentViewsStack.stack. Both end
     * with the page marked active.
     */
    private void showPage(GoToPageEvent ev) {
        if (layoutType.equals(Strings.get(88864))) {
            Helper.logInfo(Strings.get(88867), Strings.get(88866) + ev.getPage().getPageId());
            Boolean clearFragments = true;
            // Fragments of the page being left are invalidated with clearing on before its view is
            // detached.
            ViewController.getInstance().invalidateFragments(getCurrentPageId(), getActivity(), clearFragments);
            mainContent.removeAllViews();
            // The action bar is shown for every page except the one whose icon class is Menu.HOME.
            toggleActionBar(!ev.getPage().getIconCssClass().equals(Menu.HOME));
            if (!ev.getPage().getIconCssClass().equals(Menu.HOME)) {
                ComponentViewsStack.removeExistingView(ev.getPage().getPageId(), getActivity(), Strings.get(88864));
                generateView(ev, Helper.getActionBarHeight(getActivity()));
            } else {
                // The home view is reused from anonymousStack when one is cached. Reuse skips
                // generateView, so the sticky SetActivePageEvent has to update the title and
                // underline instead.
                int result = homePageExists();
                if (result != -1) {
                    SetActivePageEvent event= new SetActivePageEvent(Strings.get(88865), ev.getPage().getPageId());


                    EventBus.getDefault().postSticky(event);

                    addView(ComponentViewsStack.anonymousStack.get(result));
                } else {
                    generateView(ev, 0);
                }
            }
            // Opening a top-level page asks ComponentViewsStack to drop nested views.
            if (Menu.isTopLevelPage(ev.getPage().getPageId(), Strings.get(88864))) {
                ComponentViewsStack.removeNestedViews(getActivity());
            }
        } else {
            Helper.logInfo(Strings.get(88867), Strings.get(88866) + ev.getPage().getPageId());
            Boolean clearFragments = true;
            View activeView = null;
            String pageClass = "";
            // The outgoing page view is captured as activeView before removeAllViews. That lets it
            // be pushed onto the back stack, or have its fragments removed, further down.
            if (mainContent.getChildCount() > 0 && mainContent.getChildAt(0).getTag().toString() != null) {
                pageClass = mainContent.getChildAt(0).getTag().toString();
                activeView = mainContent.getChildAt(0);
                ComponentViewsStack.invalidatePages(pageClass, getActivity(), clearFragments, layoutType);
            }
            toggleActionBar(!ev.getPage().getIconCssClass().equals(Menu.HOME));
            mainContent.removeAllViews();
            ComponentViewsStack.removeExistingView(ev.getPage().getPageId(), getActivity(), layoutType);

            ComponentZonesResolver zonesResolver = new ComponentZonesResolver(ev, getActivity());
            View view;
            if (!ev.getPage().getIconCssClass().equals(Menu.HOME) && layoutType.equals(Strings.get(88864))) {
                view = zonesResolver.generateViews(Helper.getActionBarHeight(getActivity()));
            } else {
                view = zonesResolver.generateViews(0);
            }
            mainContent.addView(view);
            // Builds an EventLogger from the resolver's promises. It adds page details and
            // resolution details stamped with the current time, then logs them.
            eventLogger = new EventLogger(zonesResolver.getPromises());
            eventLogger.setPageEventDetails(Helper.createPageDetails(ev.getPage().getPageId(), Calendar.getInstance().getTimeInMillis()));
            eventLogger.setResolutionDetails(Helper.createResolutionDetails(Calendar.getInstance().getTimeInMillis(), getActivity()));
            eventLogger.logEvents();

            // A top-level page starts a new history: fragments of every stacked page and of the
            // outgoing page are removed, and the stack is cleared. A later back press therefore
            // finds an empty stack and offers logout.
            if (Menu.isTopLevelPage(ev.getPage().getPageId(), layoutType)) {
                if (ComponentViewsStack.stack.size() > 0) {
                    // Clear fragments per page
                    for (View view1 : ComponentViewsStack.stack) {
                        if (view1.getTag() != null) {
                            ViewController.getInstance().removeFragmentsByPageId(view1.getTag().toString(), getActivity());
                        }
                    }

                    ComponentViewsStack.stack.clear();
                }
                if (activeView!=null && activeView.getTag()!=null) {
                // Removes fragments by page id
                    ViewController.getInstance().removeFragmentsByPageId(activeView.getTag().toString(), getActivity());
                }
            }

            // Going from a page to one of its children pushes the parent's view. Example: from
            // parent P to child C, P is pushed, and back from C pops P and shows it again.
            // Non-child moves push nothing.
            if ((!Menu.isTopLevelPage(ev.getPage().getPageId(), layoutType)) && (activeView != null)
                && (activeView.getTag() != null)) {
                if (Menu.isChildOf(ev.getPage().getPageId(), activeView.getTag().toString(), layoutType)) {
                    ComponentViewsStack.stack.push(activeView);
                }
            }
            // Posted sticky so the SetActivePageEvent handler updates the title and underline for
            // the new page.
            SetActivePageEvent event= new SetActivePageEvent(Strings.get(88865), ev.getPage().getPageId());

            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * Returns the tag of the single shown page view cast to String. It is null when mainContent is
     * null or empty.
     */
    private String getCurrentPageId() {
        String pageId = null;
        if (mainContent != null && mainContent.getChildCount() > 0) {
            pageId = (String) mainContent.getChildAt(0).getTag();
        }
        return pageId;
    }

    /**
     * Scans anonymousStack from the bottom. It returns the index of the first view whose page has
     * the Menu.HOME icon class, or -1 when none is cached. showPage uses the index to reuse that
     * view.
     */
    private int homePageExists() {
        int position = -1;

        if ((ComponentViewsStack.anonymousStack != null) && (ComponentViewsStack.anonymousStack.size() > 0)) {
            for (int i = 0; i < ComponentViewsStack.anonymousStack.size(); i++) {
                if (Menu.getPage((String) ComponentViewsStack.anonymousStack.get(i).getTag(), Strings.get(88861)).getIconCssClass().equals(Menu.HOME)) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * Both buttons share dialogLogoutClickListener, which tells them apart by the button constant.
     */
    private void showLogoutConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.LOGOUT_CONFIRMATION))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.YES), dialogLogoutClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.NO), dialogLogoutClickListener).show();
    }

    /**
     * Yes posts a non-sticky LogoutEvent for another subscriber to handle; No only dismisses the
     * dialog.
     */
    DialogInterface.OnClickListener dialogLogoutClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    EventBus.getDefault().post(new LogoutEvent(Strings.get(99231),
                            4, null));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * True only when a page view is shown and its tag resolves to a page whose icon class is
     * Menu.HOME. onBackPressed uses it to offer exit instead of going back.
     */
    private Boolean isDefaultPageActive() {
        Boolean defaultPageActive = false;

        String pageClass;

        if ((mainContent != null) && (mainContent.getChildCount() > 0)) {
            pageClass = (String) mainContent.getChildAt(0).getTag();
            if (pageClass != null && Menu.getPage(pageClass, Strings.get(88862)).getIconCssClass().equals(Menu.HOME)) {
                defaultPageActive = true;
            }
        }

        return defaultPageActive;
    }

    private void showExitConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.EXIT_CONFIRMATION))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.YES), dialogExitClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.NO), dialogExitClickListener).show();
    }

    /**
     * Yes finishes the host activity; No only dismisses the dialog.
     */
    DialogInterface.OnClickListener dialogExitClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    getActivity().finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Opens the first page flagged as default, or pages.get(0) when none is flagged, even if that
     * page is hidden from the menu. A null or empty list opens nothing. The SetActivePageEvent is
     * handled through a direct call, so it takes effect before onCreateView returns.
     */
    private void goToDefaultPage() {
        Boolean defaultPageSelected = false;
        GoToPageEvent event = null;
        if (pages != null && pages.size() > 0) {
            // Check if some page is set as default
            for (Page page : pages) {
                if (page.getIsDefault()) {
                    event = new GoToPageEvent(Strings.get(88859), page);
                    onEvent(event);
                    defaultPageSelected = true;
                    break;
                }
            }

            // If default page doesn't exist, select first one
            if (defaultPageSelected == false) {
                Page page = pages.get(0);
                event = new GoToPageEvent(Strings.get(88859), page);
                onEvent(event);
            }
        }

        if ((event != null) && (event.getPage() != null)) {
            // Set that page is active
            SetActivePageEvent setPageevent = new SetActivePageEvent(Strings.get(88860), event.getPage().getPageId());
            onEvent(setPageevent);
        }
    }

    /**
     * Hides an arrow once the scroll is within half a tab of that edge. Example: maxScrollX 120
     * and a 160px last tab give leftTotalCutOff 40, and a 160px first tab gives rightTotalCutoff
     * 80. At scrollX 50, 50 ≥ 40 hides the right arrow and 50 ≤ 80 hides the left one.
     */
    private void invalidateScrollPosition() {

        Integer leftTotalCutOff = (this.maxScrollX - getWidthOfMenuItem(this.menuContainer.getChildCount() - 1));
        Integer rightTotalCutoff = getWidthOfMenuItem(0);
        if (menuScroller.getScrollX() >= leftTotalCutOff) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }

        if (menuScroller.getScrollX() <= rightTotalCutoff) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ids not found in the menu for the current layoutType are ignored, leaving the title and
     * underline unchanged.
     */
    public void onEvent(SetActivePageEvent ev) {
        if (ev != null) {
            if (Menu.getPage(ev.getPageID(), layoutType) != null) {
                Helper.logInfo(Strings.get(88878), Menu.getPage(ev.getPageID(), layoutType).getPageTitle());
                activePageId = ev.getPageID();
                setPageTitle(Menu.getPage(ev.getPageID(), layoutType));
                selectActivePage();
            }
        }
    }

    /**
     * Each tab's tabBarMenu tag holds its page id, set in populateMenu. The underline shows on the
     * active tab and on any tab whose page the active page is a child of. INVISIBLE rather than
     * GONE keeps the line's space, so tab heights stay equal.
     */
    private void selectActivePage() {
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View tabBarMenu = menuContainer.getChildAt(i).findViewById(R.id.tabBarMenu);
            String pageId = tabBarMenu.getTag().toString();
            LinearLayout activePageLine = (LinearLayout) tabBarMenu.findViewById(R.id.menuActivePageLine);
            if (pageId.equals(activePageId) || Menu.isChildOf(activePageId, pageId, layoutType)) {
                activePageLine.setVisibility(View.VISIBLE);
            } else {
                activePageLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns half the tab's current width. getChildAt returns null for an out-of-range index, so
     * an empty menu (index -1) yields 0.
     */
    private Integer getWidthOfMenuItem(Integer index) {
        View view = this.menuContainer.getChildAt(index);
        return view != null ? view.getWidth() / 2 : 0;
    }

    /**
     * Get number of menu items that are visible
     */
    private int getNumberOfVisiblePages() {
        // Counts only pages flagged for display in the menu, matching the tabs populateMenu
        // creates.
        int numberOfPages = 0;

        if (pages != null && pages.size() > 0) {
            for (Page page : pages) {
                if (page.getDisplayInMenu()) {
                    numberOfPages++;
                }
            }
        }

        return numberOfPages;
    }

    /**
     * Splits the screen width evenly over the visible tabs, with a floor of 70dp. Example: a
     * 1080px screen with 4 tabs gives 270px, while 10 tabs give 108px, which is raised to 70dp.
     * With zero visible tabs the integer division throws, the catch logs it, and the 70dp default
     * is returned.
     */
    private int calculateMinWidth() {
        // Default min width
        int minWidth = Helper.convertDpToPixel(70);

        try {
            // Get minimum width for view from number of pages that should be displayed in menu
            minWidth = MyApplication.screenWidth / getNumberOfVisiblePages();
            // If min width smaller than default, return default min width
            if (minWidth < Helper.convertDpToPixel(70)) {
                minWidth = Helper.convertDpToPixel(70);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minWidth;
    }

    /**
     * Creates one tab per page shown in the menu. Each tab gets a minimum width, styles, an icon
     * named from the page's icon class plus a looked-up suffix, and its title. The page id goes on
     * the clickable tabBarMenu view.
     */
    private void populateMenu(LayoutInflater inflater) {
        int minWidth = calculateMinWidth();
        if (pages != null) {
            for (Page page : pages) {
                if (page.getDisplayInMenu()) {
                    View menuItem = inflater.inflate(R.layout.retail_menu_item, menuContainer, false);
                    if (minWidth > 0) {
                        menuItem.setMinimumWidth(minWidth);
                    }

                    TextView tvPageName = (TextView) menuItem.findViewById(R.id.tvPageName);
                    LinearLayout menuActiveLine = (LinearLayout) menuItem.findViewById(R.id.menuActivePageLine);

                    LinearLayout tabMenuBorder = (LinearLayout) menuItem.findViewById(R.id.tabBarMenuBorder);
                    ResourceManager.setStyle(tabMenuBorder, CSSProperties.TAB_BAR_MENU_BORDER);
                    ResourceManager.setStyle(menuItem, CSSProperties.TAB_BAR_MENU);
                    ResourceManager.setStyle(menuActiveLine, CSSProperties.TAB_BAR_MENU_ACTIVE);

                    LinearLayout tabBarMenu = (LinearLayout) menuItem.findViewById(R.id.tabBarMenu);

                    ImageView pageIcon = (ImageView) menuItem.findViewById(R.id.ivPageIcon);
                    pageIcon.setImageDrawable(ResourceManager.loadImage(page.getIconCssClass() + Strings.get(88863)));
                    tvPageName.setText(page.getPageTitle());
                    ResourceManager.setStyle(tvPageName, CSSProperties.TAB_BAR_PAGE_NAME);

                    tabBarMenu.setTag(page.getPageId());
                    tabBarMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page is resolved from the clicked view's tag when the click
                            // happens. The sticky GoToPageEvent then reaches onEvent through
                            // EventBus, but only while this component is resumed and registered.
                            Page page = Menu.getPage((String) v.getTag(), layoutType);
                            GoToPageEvent event = new GoToPageEvent(Strings.get(99234), page);
                            EventBus.getDefault().postSticky(event);
                        }
                    });
                    menuContainer.addView(menuItem);
                }
            }
        }
    }

    private void setPageTitle(Page page) {
        Helper.setPageTitle(getActivity(), page.getPageTitle());
    }

    /**
     * Returns the single shown page view, or null when mainContent is null or empty.
     */
    private View getCurrentPageView() {
        View childAt = null;
        if (mainContent != null && mainContent.getChildCount() > 0) {
            childAt = mainContent.getChildAt(0);
        }
        return childAt;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to onResume and onPause, so navigation and active-page events are
        // handled only while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The view has already left the window here, so the listener is removed from the
        // window's observer, which took it over when the view was attached.
        if (getActivity() != null && scrollChangedListener != null) {
            ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollChangedListener);
            }
            // Clearing the field makes a second onDestroyView skip removal.
            scrollChangedListener = null;
        }
        super.onDestroyView();
    }

    /**
     * One branch walks anonymousStack and offers exit when it cannot go back. The other branch
     * walks ComponentViewsStack.stack and offers logout when that stack is empty.
     */
    @Override
    public void onBackPressed() {
        if (layoutType.equals(Strings.get(88869))) {
            // Going back needs a previous view under the current one and the home page not shown.
            // Otherwise the exit dialog opens.
            if (ComponentViewsStack.anonymousStack.size() > 1 && !isDefaultPageActive()) {
                String pageId = getCurrentPageId();
                // The current page's fragments are invalidated with clearing on, then removed by
                // page id, before the popped view is discarded.
                ViewController.getInstance().invalidateFragments(pageId, getActivity(), true);
                boolean hide = false;
                mainContent.removeAllViews();

                // Removes fragments by page id
                ViewController.getInstance().removeFragmentsByPageId(pageId, getActivity());
                ComponentViewsStack.anonymousStack.pop();
                // After the pop, the view returned by getLastOnStack becomes the shown page.
                // Returning to the home page also hides the action bar.
                View view = ComponentViewsStack.getLastOnStack(Strings.get(88869));
                String nextPageId = view.getTag().toString();
                if (Menu.getPage(nextPageId, Strings.get(88869)).getIconCssClass().equals(Menu.HOME)) {
                    toggleActionBar(hide);
                }
                addView(view);
                SetActivePageEvent event = new SetActivePageEvent(Strings.get(88870), nextPageId);
                EventBus.getDefault().postSticky(event);
            } else {
                showExitConfirmationDialog();
            }
        } else {
            if (ComponentViewsStack.stack.size() == 0 ) {
                showLogoutConfirmationDialog();
            } else {
                // The current view is captured before removeAllViews so its fragments can still be
                // removed by its tag.
                final View currentPageView = getCurrentPageView();
                mainContent.removeAllViews();

                final View lastOnStack = ComponentViewsStack.getLastOnStack();

                // Removes fragments by page id
                if (currentPageView != null && currentPageView.getTag() != null) {
                    ViewController.getInstance().removeFragmentsByPageId(currentPageView.getTag().toString(), getActivity());
                }

                String pageClass = lastOnStack.getTag().toString();
                Boolean clearFragments = false;
                // The restored page's fragments are invalidated with clearing off, so they are
                // kept. The view is then popped from the stack, re-attached and marked active via
                // a sticky event.
                ComponentViewsStack.invalidatePages(pageClass, getActivity(), clearFragments, Strings.get(88871));
                ComponentViewsStack.stack.pop();
                mainContent.addView(lastOnStack);
                SetActivePageEvent event = new SetActivePageEvent(Strings.get(88870), pageClass);
                EventBus.getDefault().postSticky(event);
            }
        }
    }
}
