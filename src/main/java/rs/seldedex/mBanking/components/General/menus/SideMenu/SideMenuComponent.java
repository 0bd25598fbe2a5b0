/*
 * Hosts the banking app's navigation drawer, toolbar and content frame as a Fragment, and swaps
 * page views into the frame in response to EventBus events. onCreate registers on the bus and
 * reads a default page URL from the arguments. onCreateView then builds the header and the
 * expandable menu from Menu.pages and opens one of three things: the home page, the page or entry
 * activity for that URL, or the default page. Navigation runs through onEvent(GoToPageEvent),
 * which waits until the drawer has closed and then calls showPage. showPage replaces the frame's
 * view, keeps ComponentViewsStack for back navigation and posts a sticky SetActivePageEvent, whose
 * handler updates the title, the toolbar link spinner and the menu highlighting.
 */
package rs.seldedex.mBanking.components.General.menus.SideMenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmeren.mobrix.chatinfobip.helpers.ChatUserConfiguration;
import com.garmeren.mobrix.chatinfobip.helpers.RTCConfiguration;
import com.dortevik.revelocksdklib.SdkManager;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jdeferred.Promise;

import rs.seldedex.mBanking.ComponentZonesResolver;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.ComplexPageInfo;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.SetActivePageEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.INavigationMenuActions;
import rs.seldedex.mBanking.mobrix.my_profile.MyProfileEntryActivity;
import rs.seldedex.mBanking.mobrix.parking_prishtina.ParkingPrishtinaEntryActivity;
import rs.seldedex.mBanking.mobrix.payments.PaymentsEntryActivity;
import rs.seldedex.mBanking.mobrix.products.ProductsEntryActivity;
import rs.seldedex.mBanking.mobrix.raicare.RaiCareEntryActivity;
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersEntryActivity;
import rs.seldedex.mBanking.mobrix.virtual_assistant.VirtualAssistantEntryActivity;
import rs.seldedex.mBanking.models.MetaProperty;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.EventLogger;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.PageUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * Implements INavigationMenuActions through getActivePage and setClientType, and IBackPressed
 * through onBackPressed, which walks back through the pages stacked by showPage.
 */
public class SideMenuComponent extends Fragment implements INavigationMenuActions, IBackPressed {

    static {
        // Runs once when the class loads, so it completes before any instance method here calls
        // StringLookup.lookup.
        StringLookup.init(SideMenuComponent.class, 1582);
    }

    private ConstraintLayout mainLayout;
    private ConstraintLayout homeLayout;
    private TextView title;
    /**
     * Set only by the SetActivePageEvent handler and by nothing else here; getActivePage resolves
     * it against Menu using layoutType.
     */
    private String activePageId;
    private Spinner spinnerLinks;
    private SpinnerLinksAdapter linksAdapter;
    /**
     * Rebuilt by showLinks on each active-page change; spinner positions index straight into this
     * list, with the active page itself at index 0.
     */
    private ArrayList<Page> toolbarLinks = new ArrayList<>();

    /**
     * Read from the fragment arguments in onCreate and used once in onCreateView to choose the
     * first page or entry activity.
     */
    private String defaultPageUrl;
    private FrameLayout mainContent = null;
    private SideMenuExpandableListAdapter adapter;
    private ExpandableListView elvMenu;
    private ArrayList<Page> pageSections;
    /**
     * Maps each menu section's page id to its visible child pages; populateChildren gives every
     * section an entry, empty for non-group sections.
     */
    private HashMap<String, ArrayList<Page>> childPages;
    private DrawerLayout drawerLayout;
    /**
     * Holds a navigation request that arrived while the drawer was open; onDrawerClosed replays it
     * through showPage and then clears it.
     */
    private GoToPageEvent delayedPageEvent;
    private EventLogger eventLogger;
    private ArrayList<Page> pages;
    /**
     * Assigned a fixed looked-up value in onCreateView and passed to the Menu lookups, so those
     * lookups must not run before onCreateView.
     */
    private String layoutType;

    /**
     * Changed only through setClientType and read by the header name and initials in onCreateView,
     * so it only takes effect there if it is set before the view is created; the session id line
     * reads Helper.IS_CORPORATE instead.
     */
    private boolean isCorporate = false;
    private Toolbar toolbar;
    private static final String RZB_KS_UAT = null;
    private static final String RZB_KS_DEV = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; between the two calls, posted
        // GoToPageEvent and SetActivePageEvent objects reach the onEvent methods below.
        EventBus.getDefault().register(this);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The key is checked first, so defaultPageUrl stays null when the arguments lack it,
            // and onCreateView then falls back to goToDefaultPage.
            if (bundle.containsKey(StringLookup.lookup(35698))) {
                defaultPageUrl = bundle.getString(StringLookup.lookup(35698));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.sidemenu_layout, container, false);
        toolbar = v.findViewById(R.id.toolbar_layout);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        mainLayout = v.findViewById(R.id.mainLayout);
        homeLayout = v.findViewById(R.id.homeLayout);
        title = v.findViewById(R.id.title);
        spinnerLinks = v.findViewById(R.id.spinnerLinks);
        spinnerLinks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the active page, because getToolbarLinks inserts it there. The page
                // id check makes selecting it, including the spinner's initial selection after
                // setAdapter, do nothing.
                Page p = toolbarLinks.get(position);
                if (!p.getPageId().equals(getActivePage().getPageId())) {
                    // The target is not the link page itself but the page named by one of its meta
                    // properties; an unresolved target is ignored.
                    Page page = Menu.getPage(PageUtil.getMetaPropertyByName(p,StringLookup.lookup(82291)));
                    if (page != null) {
                        PageController.getInstance().goToPage(page);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ResourceManager.styleToolbar(toolbar, CSSProperties.ACTION_BAR);

        // Exposes the action bar height as a float in a shared static field on MyApplication.
        MyApplication.screenHeightOffset = Helper.getActionBarHeight(getActivity()) + 0f;

        pages = Menu.pages;
        layoutType = StringLookup.lookup(35699);
        mainContent = v.findViewById(R.id.frame);
        RelativeLayout contentContainer = v.findViewById(R.id.container);
        ResourceManager.setStyle(contentContainer, CSSProperties.SIDEMENU_CONTENT);
        ImageView appIcon = v.findViewById(R.id.ivAppIcon);


        // Reads isCorporate at this point, so the initials shown reflect whatever setClientType
        // set before this view was created.
        String initials = getInitialsOfUsersFullName();

        ProfileImageDrawable profileImage = new ProfileImageDrawable.Builder()
                .setText(initials)
                .setTextColor(Color.parseColor(StringLookup.lookup(35700)))
                .setTextSize(18)
                .setBackgroundColor(Color.parseColor(StringLookup.lookup(35701)))
                .build();

        appIcon.setImageDrawable(profileImage);

        TextView sessionIDTV;
        sessionIDTV = v.findViewById(R.id.sessionId);
        ResourceManager.setStyle(sessionIDTV, CSSProperties.SIDEMENU_TITLE);
        // Retail users supply a numeric session id converted to text, while legal entities supply
        // a string directly.
        String sessionID = ((!Helper.IS_CORPORATE) ? String.valueOf(Helper.retailUser.getSessionID()) : (Helper.legalEntity.getSessionId()));
        sessionIDTV.setText(sessionID);

        ImageView ivSettings = v.findViewById(R.id.ivSettings);
        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page settingsPage = Menu.getPage(StringLookup.lookup(82274));
                if (settingsPage != null) {
                    PageController.getInstance().goToPage(settingsPage);
                }
            }
        });

        ImageView ivMessages = v.findViewById(R.id.ivMessages);
        ivMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page messagesPage = Menu.getPage(StringLookup.lookup(82246));
                if (messagesPage != null) {
                    PageController.getInstance().goToPage(messagesPage);
                }
            }
        });

        ImageView ivLogout = v.findViewById(R.id.ivLogout);
        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutConfirmationDialog();
            }
        });

        TextView name = v.findViewById(R.id.tvTitle);
        ResourceManager.setStyle(name, CSSProperties.SIDEMENU_TITLE);
        // The resource title is only a fallback; it is replaced by the entity's or retail user's
        // full name whenever one of them is present.
        name.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.SIDEMENU_TITLE));

        if (isCorporate && Helper.legalEntity != null) {
            name.setText(Helper.legalEntity.getFullName());
        } else if (Helper.retailUser != null) {
            name.setText(Helper.retailUser.getFullName());
        }


        RelativeLayout navigationMenu = v.findViewById(R.id.navigationHeader);
        ResourceManager.setStyle(navigationMenu, CSSProperties.SIDEMENU_HEADER);
        ResourceManager.setStyle(mainContent, CSSProperties.PAGE_BACKGROUND);

        elvMenu = v.findViewById(R.id.elvMenu);

        elvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Seven looked-up URLs are checked in order, and each one launches its own entry
                // activity with LoginActivity.SESSION_EXPIRED as the request code, so the result
                // comes back to the host activity. Any other non-group section navigates inside
                // this fragment. Group sections fall through, and returning false leaves expand
                // and collapse to the list's default handling.
                if (Objects.equals(pageSections.get(groupPosition).getPageUrl(), StringLookup.lookup(82442))) {
                    getActivity().startActivityForResult(new Intent(getActivity(), StandingOrdersEntryActivity.class), LoginActivity.SESSION_EXPIRED);
                } else if (Objects.equals(pageSections.get(groupPosition).getPageUrl(), StringLookup.lookup(82443))) {

                    getActivity().startActivityForResult(new Intent(getActivity(), ProductsEntryActivity.class), LoginActivity.SESSION_EXPIRED);
                } else if (Objects.equals(pageSections.get(groupPosition).getPageUrl(), StringLookup.lookup(82444))) {
                    getActivity().startActivityForResult(new Intent(getActivity(), MyProfileEntryActivity.class), LoginActivity.SESSION_EXPIRED);
                } else if (Objects.equals(pageSections.get(groupPosition).getPageUrl(), StringLookup.lookup(82445))) {
                    getActivity().startActivityForResult(new Intent(getActivity(), ParkingPrishtinaEntryActivity.class), LoginActivity.SESSION_EXPIRED);
                } else if (Objects.equals(pageSections.get(groupPosition).getPageUrl(), StringLookup.lookup(82446))) {
                    getActivity().startActivityForResult(new Intent(getActivity(), PaymentsEntryActivity.class), LoginActivity.SESSION_EXPIRED);
                } else if (Objects.equals(pageSections.get(groupPosition).getPageUrl(), StringLookup.lookup(82447))) {

                    getActivity().startActivityForResult(new Intent(getActivity(), RaiCareEntryActivity.class), LoginActivity.SESSION_EXPIRED);
                } else if (Objects.equals(pageSections.get(groupPosition).getPageUrl(), StringLookup.lookup(82448))) {
                    getActivity().startActivityForResult(new Intent(getActivity(), VirtualAssistantEntryActivity.class), LoginActivity.SESSION_EXPIRED);
                } else if (!PageUtil.isGroupPage(pageSections.get(groupPosition))) {

                    PageController.getInstance().goToPage(pageSections.get(groupPosition));
                }
                return false;
            }
        });

        elvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Cannot miss the key for a displayed group, because populateChildren stores a
                // list for every section id.
                Page page = childPages.get(pageSections.get(groupPosition).getPageId()).get(childPosition);
                PageController.getInstance().goToPage(page);

                return false;
            }
        });

        elvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Per-listener state that gives accordion behaviour. Expanding group 3 while group 1
            // is open collapses 1 and records 3. Starting from -1, the first expansion has nothing
            // open to collapse.
            int lastExpandedGroupPosition = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpandedGroupPosition) {
                    elvMenu.collapseGroup(lastExpandedGroupPosition);
                }
                lastExpandedGroupPosition = groupPosition;
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);


        drawerLayout = v.findViewById(R.id.drawer);

        // The toggle ties the drawer to the toolbar's navigation icon; closing the drawer is also
        // the moment at which deferred navigation happens.
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                (AppCompatActivity) getActivity(), drawerLayout, toolbar, R.string.openDrawer,
                R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (delayedPageEvent != null) {
                    showPage(delayedPageEvent);
                    // Cleared after use so a later close of the drawer does not show the same page
                    // again.
                    delayedPageEvent = null;
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        // Brings the toggle's icon into line with the drawer's current open or closed state.
        drawerToggle.syncState();

        // Must run before the navigation below, because showPage posts SetActivePageEvent and its
        // handler reads pageSections, childPages and adapter.
        populateMenu();
        Intent dataIntent = getActivity().getIntent();

        boolean goToHome = false;
        if (dataIntent != null) {
            Bundle bundle = dataIntent.getExtras();
            // An intent extra flag requests the home page, found by class name; when that page
            // exists, goToHome suppresses all default-URL handling.
            if (bundle != null && bundle.getBoolean(StringLookup.lookup(35702))) {
                Page page = Menu.getAnonymousPageByClassName(Menu.HOME);
                if (page != null) {
                    goToHome = true;
                    onEvent(new GoToPageEvent(StringLookup.lookup(35703), page));
                }
            }
        }

        if (!goToHome) {
            if (defaultPageUrl != null) {
                Page page = Menu.getPage(defaultPageUrl, layoutType);
                // A URL that has no page of its own, or that is one of seven looked-up URLs, is
                // treated as a sub page reached through a hosting main page.
                if (page == null ||
                        (defaultPageUrl.equals(StringLookup.lookup(35711)) ||
                                defaultPageUrl.equals(StringLookup.lookup(35710)) ||
                                defaultPageUrl.equals(StringLookup.lookup(35709)) ||
                                defaultPageUrl.equals(StringLookup.lookup(35708)) ||
                                defaultPageUrl.equals(StringLookup.lookup(35707)) ||
                                defaultPageUrl.equals(StringLookup.lookup(35706)) ||
                                defaultPageUrl.equals(StringLookup.lookup(35705)) )) {

                    String complexPageMainUrl;

                    // Resolves the main page that hosts the requested sub page
                    if (defaultPageUrl.equals(StringLookup.lookup(35730))
                            || defaultPageUrl.equals(StringLookup.lookup(35729))
                            || defaultPageUrl.equals(StringLookup.lookup(35728))
                            || defaultPageUrl.equals(StringLookup.lookup(35726))
                            || defaultPageUrl.equals(StringLookup.lookup(35722))
                            || defaultPageUrl.equals(StringLookup.lookup(35716))
                            || defaultPageUrl.equals(StringLookup.lookup(35714))
                            || defaultPageUrl.equals(StringLookup.lookup(35712))) {
                        complexPageMainUrl = StringLookup.lookup(35734);
                    } else if (defaultPageUrl.equals(StringLookup.lookup(35723))
                            || defaultPageUrl.equals(StringLookup.lookup(35724))
                            || defaultPageUrl.equals(StringLookup.lookup(35727))) {
                        complexPageMainUrl = StringLookup.lookup(35711);
                    } else if (defaultPageUrl.equals(StringLookup.lookup(35718))
                            || defaultPageUrl.equals(StringLookup.lookup(35717))
                            || defaultPageUrl.equals(StringLookup.lookup(35715))) {
                        complexPageMainUrl = StringLookup.lookup(35710);
                    } else if (defaultPageUrl.equals(StringLookup.lookup(35719))
                            || defaultPageUrl.equals(StringLookup.lookup(35713))) {
                        complexPageMainUrl = StringLookup.lookup(35732);
                    } else if (defaultPageUrl.equals(StringLookup.lookup(35725))
                            || defaultPageUrl.equals(StringLookup.lookup(35721))
                            || defaultPageUrl.equals(StringLookup.lookup(35720))) {
                        complexPageMainUrl = StringLookup.lookup(35733);
                    } else {
                        complexPageMainUrl = StringLookup.lookup(35731);
                    }
                    // An empty mapped URL makes the requested URL serve as its own main page.
                    complexPageMainUrl = complexPageMainUrl.isEmpty() ? defaultPageUrl : complexPageMainUrl;
                    Page mainPage = Menu.getPage(complexPageMainUrl);

                    if (mainPage != null) {
                        // Both URLs are stored in the static Helper.complexPageInfo before the
                        // launch, so the started activity or page can read which sub page was
                        // requested.
                        Helper.complexPageInfo = new ComplexPageInfo(complexPageMainUrl, defaultPageUrl);
                        // The same seven URLs that matched above each start their own entry
                        // activity. Any other main page is posted as a GoToPageEvent, which comes
                        // back to onEvent in this registered fragment.
                        if(complexPageMainUrl.equals(StringLookup.lookup(35711))){
                            getActivity().startActivityForResult(new Intent(getActivity(), ProductsEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                        }else if(complexPageMainUrl.equals(StringLookup.lookup(35710))){
                            getActivity().startActivityForResult(new Intent(getActivity(), MyProfileEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                        }else if(complexPageMainUrl.equals(StringLookup.lookup(35709))){
                            getActivity().startActivityForResult(new Intent(getActivity(), StandingOrdersEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                        } else if(complexPageMainUrl.equals(StringLookup.lookup(35708))){
                            getActivity().startActivityForResult(new Intent(getActivity(), ParkingPrishtinaEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                        } else if(complexPageMainUrl.equals(StringLookup.lookup(35707))){
                            getActivity().startActivityForResult(new Intent(getActivity(), VirtualAssistantEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                        }  else if(complexPageMainUrl.equals(StringLookup.lookup(35706))){
                            getActivity().startActivityForResult(new Intent(getActivity(), PaymentsEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                        }  else if(complexPageMainUrl.equals(StringLookup.lookup(35705))){
                            getActivity().startActivityForResult(new Intent(getActivity(), RaiCareEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                        } else {
                            EventBus.getDefault().post(new GoToPageEvent(StringLookup.lookup(35704), mainPage));
                        }
                    }
                } else {
                    // The URL maps directly to a page, so that page is shown in this fragment.
                    onEvent(new GoToPageEvent(StringLookup.lookup(35704), page));

                }
            } else {
                goToDefaultPage();
            }
        }

        return v;
    }

    /**
     * Picks the first page in Menu order whose isDefault flag is set, otherwise the first page.
     * For pages [A, B(default), C(default)] it shows B; a null or empty list shows nothing.
     */
    private void goToDefaultPage() {
        boolean defaultPageFound = false;
        if (pages != null && pages.size() > 0) {
            for (Page page : pages) {
                if (page.getIsDefault()) {
                    onEvent(new GoToPageEvent(StringLookup.lookup(35682), page));
                    defaultPageFound = true;
                    break;
                }
            }
            if (!defaultPageFound) {
                onEvent(new GoToPageEvent(StringLookup.lookup(35682), pages.get(0)));
            }
        }
    }

    /**
     * Returns at most two characters. A retail user gives the first letters of the first and last
     * name, and a fixed string if either name is null or empty. A legal entity gives the first letter of
     * each non-empty part of its full name, so parts "Alpha", "Beta" and "Gamma" give "AB".
     * Without a user or entity, the result is an empty string.
     */
    private String getInitialsOfUsersFullName() {
        StringBuilder fullName = new StringBuilder();

        if (!isCorporate) {
            if (Helper.retailUser != null) {
                if (Helper.retailUser.getFirstName() == null || Helper.retailUser.getLastName() == null
                        || Helper.retailUser.getFirstName().isEmpty() || Helper.retailUser.getLastName().isEmpty()) {
                    return StringLookup.lookup(35680);
                }
                fullName = new StringBuilder(Helper.retailUser.getFirstName().substring(0, 1));
                fullName.append(Helper.retailUser.getLastName().substring(0, 1));
            }
        } else {
            if (Helper.legalEntity != null && Helper.legalEntity.getFullName() != null) {
                String[] names = Helper.legalEntity.getFullName().split(StringLookup.lookup(35681));
                for (String str : names) {
                    if (str.length() > 0) {
                        fullName.append(str.substring(0, 1));
                    }
                }
            }
        }
        String result = fullName.toString();
        // Caps the result at two characters, so a legal entity with three or more name parts still
        // yields two letters.
        result = result.substring(0, Math.min(2, result.length()));
        return result;
    }

    /**
     * Events whose page id does not resolve under layoutType are ignored, and activePageId keeps
     * its previous value.
     */
    public void onEvent(SetActivePageEvent event) {
        if (event != null && Menu.getPage(event.getPageID(), layoutType) != null) {

            String pageTitle = Menu.getPage(event.getPageID(), layoutType).getPageTitle();

            Helper.logInfo(StringLookup.lookup(35735), pageTitle);

            // Must be stored before showLinks, because getToolbarLinks reads the active page
            // through getActivePage.
            this.activePageId = event.getPageID();

            // When the page has toolbar links, the toolbar shows a fixed looked-up title with the
            // spinner; otherwise it shows the page's own title through setPageTitle.
            if (showLinks()) {
                title.setText(StringLookup.lookup(35736));
                mainLayout.setVisibility(View.VISIBLE);
                homeLayout.setVisibility(View.GONE);
                if(!SystemThemeUtil.isDarkMode(getContext())) toolbar.setBackgroundColor(getResources().getColor(R.color.rzbal_yellow_new));
                toolbar.setElevation(Helper.convertDpToPixel(0));
            } else {
                setPageTitle(Menu.getPage(event.getPageID(), layoutType));
            }

            // Menu highlighting is refreshed on every accepted event, whichever title branch ran.
            selectActivePage();
        }
    }

    /**
     * getToolbarLinks returns either nothing or the active page plus at least one link, so the
     * size is never 1. A page with two link children gives [active, c1, c2], size 3, and shows the
     * spinner with the action bar title hidden.
     */
    private boolean showLinks() {
        toolbarLinks.clear();
        this.toolbarLinks = getToolbarLinks();
        if (this.toolbarLinks.size() > 1) {
            showTitleEnabled(false);
            linksAdapter = new SpinnerLinksAdapter(getActivity(),
                    R.layout.dropdown_list_item,
                    this.toolbarLinks);

            spinnerLinks.setAdapter(linksAdapter);
            spinnerLinks.setVisibility(View.VISIBLE);
            return true;
        } else {
            spinnerLinks.setVisibility(View.GONE);
            showTitleEnabled(true);
            return false;
        }
    }

    private void showTitleEnabled(boolean v) {
        ActionBar actionBar =
                ((AppCompatActivity) getActivity())
                        .getSupportActionBar();

        if (actionBar != null)
            actionBar.setDisplayShowTitleEnabled(v);

    }

    /**
     * getActivePage performs a new Menu lookup on each call, so each access in this method
     * resolves activePageId again.
     */
    private ArrayList<Page> getToolbarLinks() {
        ArrayList<Page> pages = new ArrayList<>();
        if (getActivePage() != null && getActivePage().getChildPages().size() > 0) {
            for (int i = 0; i < getActivePage().getChildPages().size(); i++) {
                Page page = getActivePage().getChildPages().get(i);
                if (PageUtil.isToolbarLinkPage(page)) {
                    pages.add(page);
                }
            }
        }
        if (pages.size() > 0) {
            // The active page is inserted at index 0 only when at least one toolbar link child was
            // found, so the spinner's first entry is the current page.
            pages.add(0, getActivePage());
        }
        return pages;
    }

    /**
     * A section is marked active when it is the active page itself, or when it is a non-group
     * section that has the active page as a descendant. Group sections light up only on an exact
     * id match.
     */
    private void selectActivePage() {
        for (int i = 0; i < pageSections.size(); i++) {
            if (pageSections.get(i).getPageId().equals(activePageId) || (Menu.isChildOf(activePageId, pageSections.get(i).getPageId(),layoutType) && !PageUtil.isGroupPage(pageSections.get(i))))  {
                pageSections.get(i).setIsActive(true);
            } else {
                pageSections.get(i).setIsActive(false);
            }
        }

        for (Map.Entry<String, ArrayList<Page>> item : childPages.entrySet()) {
            for (int j = 0; j < item.getValue().size(); j++) {
                // Child entries are marked active only on an exact page id match; all other
                // children are reset so that only one stays marked.
                if (item.getValue().get(j).getPageId().equals(activePageId)) {
                    item.getValue().get(j).setIsActive(true);
                } else {
                    item.getValue().get(j).setIsActive(false);
                }
            }

        }


        // Redraws the expandable list so the new isActive flags become visible.
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows the page title in the main layout and hides the home layout; outside dark mode it
     * paints the toolbar a fixed colour and removes its elevation.
     */
    private void setPageTitle(Page page) {
        if (page.getPageUrl().equals(StringLookup.lookup(35683)) && !Helper.IS_CORPORATE) {
            title.setText(page.getPageTitle());
            mainLayout.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            if(!SystemThemeUtil.isDarkMode(getContext())) toolbar.setBackgroundColor(getResources().getColor(R.color.rzbal_yellow_new));
            toolbar.setElevation(Helper.convertDpToPixel(0));
        } else {
            title.setText(page.getPageTitle());
            mainLayout.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            if(!SystemThemeUtil.isDarkMode(getContext())) toolbar.setBackgroundColor(getResources().getColor(R.color.rzbal_yellow_new));
            toolbar.setElevation(Helper.convertDpToPixel(0));
        }
    }

    /**
     * The positive button clears the SDK session data, depersonalizes the chat user and disables
     * calls, with callbacks that return null, and only then posts a LogoutEvent for its
     * subscribers. The negative button just dismisses the dialog.
     */
    DialogInterface.OnClickListener dialogLogoutClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //Log out
                    clearDortevikParameters();
                    ChatUserConfiguration.INSTANCE.depersonalize(getActivity().getApplication());

                    RTCConfiguration.INSTANCE.disableCalls(
                            getActivity().getApplication(),
                            () -> null, e -> null);
                    EventBus.getDefault().post(new LogoutEvent(StringLookup.lookup(81927), 4, null));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    public void onEvent(GoToPageEvent event) {
        // The SDK position is updated from the requested page's URL before the logout and drawer
        // checks, so it runs even when no page is shown.
        updateDortevikParameters(event.getPage().getPageUrl());
        if (event != null) {
            // A page whose icon class equals Menu.LOGOUT never opens as a page; it asks for logout
            // confirmation instead.
            if (event.getPage().getIconCssClass().equals(Menu.LOGOUT)) {
                showLogoutConfirmationDialog();
            } else {
                // While the drawer is open, the event is stored and the drawer is closed, and
                // onDrawerClosed shows the page. If several events arrive before the close
                // finishes, only the last one is kept.
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    showPage(event);
                } else {
                    delayedPageEvent = event;
                    drawerLayout.closeDrawers();
                }
            }
        }
    }

    private void showLogoutConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOGOUT_CONFIRMATION))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), dialogLogoutClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), dialogLogoutClickListener).show();
    }

    /**
     * The log tag is a looked-up prefix joined with the page id.
     */
    private void showPage(GoToPageEvent event) {
        String tag = StringLookup.lookup(35684) + event.getPage().getPageId();
        Helper.logInfo(StringLookup.lookup(35685), tag);

        View lastView = null;

        // The outgoing view's tag identifies its page, and the pages recorded for it in
        // ComponentViewsStack are invalidated before it leaves the frame.
        if (mainContent.getChildCount() > 0 && mainContent.getChildAt(0).getTag().toString() != null) {
            lastView = mainContent.getChildAt(0);
            ComponentViewsStack.invalidatePages(mainContent.getChildAt(0).getTag().toString(), getActivity(), true,layoutType);
        }

        mainContent.removeAllViews();
        // Drops any earlier view kept for the incoming page id, so the resolver builds a new one.
        ComponentViewsStack.removeExistingView(event.getPage().getPageId(), getActivity(),layoutType);

        ComponentZonesResolver resolver = new ComponentZonesResolver(event, getActivity());

        View homePageView;

        // The top offset is 0 for the home page or when layoutType differs from a looked-up value,
        // and the action bar height otherwise.
        homePageView = resolver.generateViews(event.getPage().getIconCssClass().equals(Menu.HOME) ||
                !layoutType.equals(StringLookup.lookup(35686)) ? 0 : Helper.getActionBarHeight(getActivity()));

        mainContent.addView(homePageView);

        // The resolver's promises let EventLogger log page and resolution details, each stamped
        // with the current time in milliseconds.
        ArrayList<Promise> promisesList = resolver.getPromises();
        eventLogger = new EventLogger(promisesList);
        eventLogger.setPageEventDetails(Helper.createPageDetails(event.getPage().getPageId(), Calendar.getInstance().getTimeInMillis()));
        eventLogger.setResolutionDetails(Helper.createResolutionDetails(Calendar.getInstance().getTimeInMillis(), getActivity()));
        eventLogger.logEvents();


        // Going to a top-level page or to a child of a group page starts a new history. Fragments
        // for every stacked view and for the outgoing view are removed, and the stack is emptied.
        if (Menu.isTopLevelPage(event.getPage().getPageId(), layoutType) || Menu.isChildOfGroupPage(event.getPage().getPageId())) {
            if (ComponentViewsStack.stack.size() > 0) {
                for (View vp : ComponentViewsStack.stack) {
                    if (vp.getTag() != null) {
                        ViewController.getInstance().removeFragmentsByPageId(vp.getTag().toString(), getActivity());
                    }
                }
                ComponentViewsStack.stack.clear();
            }

            if (lastView != null && lastView.getTag() != null) {
                ViewController.getInstance().removeFragmentsByPageId(lastView.getTag().toString(), getActivity());
            }
        }

        // The outgoing view is pushed only when the new page is a non-top-level child of it. Going
        // from list page P to its detail page D pushes P, so back restores P.
        if (!Menu.isTopLevelPage(event.getPage().getPageId(),StringLookup.lookup(35687)) && lastView != null && lastView.getTag() != null && Menu.isChildOf(event.getPage().getPageId(), lastView.getTag().toString(),StringLookup.lookup(35687))) {
            ComponentViewsStack.stack.push(lastView);
        }

        SetActivePageEvent pageEvent = new SetActivePageEvent(StringLookup.lookup(35688), event.getPage().getPageId());
        // Posted as sticky so that late subscribers still receive the last active page; delivering
        // it also runs this fragment's handler, which updates the title and the menu.
        EventBus.getDefault().postSticky(pageEvent);


    }

    @Override
    public Page getActivePage() {
        // Resolved through Menu on every call; nothing is cached.
        return Menu.getPage(activePageId,layoutType);
    }

    @Override
    public void setClientType(boolean isCorporate) {
        this.isCorporate = isCorporate;
    }

    /**
     * Sections are the pages flagged for menu display, in Menu order. When Menu.pages is null
     * nothing is built and no adapter is set.
     */
    private void populateMenu() {
        if (pages != null) {
            pageSections = new ArrayList<>();
            childPages = new HashMap<>();
            for (Page page : pages) {
                if (page.getDisplayInMenu()) {
                    pageSections.add(page);
                }
            }

            populateChildren();
            adapter = new SideMenuExpandableListAdapter(getActivity(), pageSections, childPages);
            elvMenu.setAdapter(adapter);
        }
    }

    /**
     * Returns false only when a meta property with a looked-up name has a looked-up value; pages
     * without meta properties return true.
     */
    private Boolean displayPageTitle(Page page) {
        if (page.getMetaProperties() != null) {
            for (int i = 0; i < page.getMetaProperties().size(); i++) {
                MetaProperty metaProperty = page.getMetaProperties().get(i);
                if (metaProperty.getName().equals(StringLookup.lookup(35678)) && metaProperty.getValue().equals(StringLookup.lookup(35679))
                ) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only group pages with children get a filtered child list, holding the children flagged for
     * display. Every other section maps to an empty list. If two sections share a page id, the
     * later put replaces the earlier entry.
     */
    private void populateChildren() {
        for (int i = 0; i < pageSections.size(); i++) {
            final ArrayList<Page> childrenPages = new ArrayList<>();
            if (PageUtil.isGroupPage(pageSections.get(i)) && pageSections.get(i).getChildPages().size() > 0) {
                for (int j = 0; j < pageSections.get(i).getChildPages().size(); j++) {
                    if (pageSections.get(i).getChildPages().get(j).getDisplayInMenu()) {
                        childrenPages.add(pageSections.get(i).getChildPages().get(j));
                    }
                }
                childPages.put(pageSections.get(i).getPageId(), childrenPages);
            } else {
                childPages.put(pageSections.get(i).getPageId(), new ArrayList<Page>());
            }
        }
    }


    /**
     * Returns the single view shown in the content frame, or null when the frame is empty or not
     * yet created.
     */
    private View getCurrentPageView() {
        if (mainContent != null && mainContent.getChildCount() > 0) {
            mainContent.getChildAt(0).getTag().toString();
            return mainContent.getChildAt(0);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public Boolean isSidemenuOpened() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Override
    public void onBackPressed() {

        // Back handling runs only when layoutType matches a looked-up value; otherwise this method
        // does nothing.
        if (layoutType.equals(StringLookup.lookup(35695))) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            } else {

                // With no stacked history, back on one fixed looked-up page asks for logout
                // confirmation, and on any other page navigates to that fixed page.
                if (ComponentViewsStack.stack.size() == 0) {
                    if (getActivePage().getPageUrl().equals(StringLookup.lookup(35696))) {
                        showLogoutConfirmationDialog();
                    } else {
                        PageController.getInstance().goToPage(StringLookup.lookup(35696));
                    }
                } else {
                    View currView = getCurrentPageView();

                    mainContent.removeAllViews();
                    // The view to restore is read before the pop below, so the stack still holds
                    // it while its tag is used for invalidation.
                    View viewToShow = ComponentViewsStack.getLastOnStack();

                    if (currView != null && currView.getTag() != null) {
                        // Fragments of the page being left are removed before the previous view
                        // returns to the frame.
                        ViewController.getInstance().removeFragmentsByPageId(currView.getTag().toString(), getActivity());
                    }
                    String activePageId = viewToShow.getTag().toString();

                    ComponentViewsStack.invalidatePages(activePageId, getActivity(), false,layoutType);

                    // Removes the restored view from the stack. For a stack [P, D], pressing back
                    // restores D and leaves [P].
                    ComponentViewsStack.stack.pop();
                    mainContent.addView(viewToShow);

                    SetActivePageEvent pageEvent = new SetActivePageEvent(StringLookup.lookup(35697), activePageId);
                    // Posted sticky, just as in showPage, so that the title, spinner and menu
                    // highlighting follow the restored page.
                    EventBus.getDefault().postSticky(pageEvent);
                }
            }
        }
    }



    private void updateDortevikParameters(String pageUrl) {
        SdkManager sdkManager = ((MyApplication) getActivity().getApplication()).getSdkManager();

        if (sdkManager != null) {
            // Only six looked-up page URLs update the SDK position; other URLs leave it unchanged,
            // and nothing happens when the application has no SdkManager.
            if (pageUrl.equals(StringLookup.lookup(35694))
                    || pageUrl.equals(StringLookup.lookup(35693))
                    || pageUrl.equals(StringLookup.lookup(35692))
                    || pageUrl.equals(StringLookup.lookup(35691))
                    || pageUrl.equals(StringLookup.lookup(35690))
                    || pageUrl.equals(StringLookup.lookup(35689))) {

                sdkManager.setPosition(pageUrl);
            }
        }
    }

    private void clearDortevikParameters() {
        SdkManager sdkManager = ((MyApplication) getActivity().getApplication()).getSdkManager();
        if (sdkManager != null) {
            // Runs during logout confirmation, before the LogoutEvent is posted; it is skipped
            // when no SdkManager exists.
            sdkManager.clearSessionData();
        }
    }

}
