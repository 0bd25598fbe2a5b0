/*
 * Fragment component that shows a horizontal tab menu of pages and swaps page views inside the
 * shared mainContent container in response to GoToPageEvent, GoToDefaultPageEvent and
 * SetActivePageEvent, received from EventBus between onResume and onPause. onCreateView picks the
 * page list by layout type, keeps only the pages meant for the menu, and opens either the home
 * page (when an intent extra asks for it) or the default page; onViewCreated then builds the tab
 * adapter. showPage and onBackPressed each branch on the layout type: one branch keeps views on
 * ComponentViewsStack.anonymousStack, the other pushes a parent page onto
 * ComponentViewsStack.stack when one of its children opens and pops it on back. A page switch
 * invalidates or removes the fragments of the page being left through ViewController, then marks
 * the new page active, which sets the title and highlights its tab.
 */
package rs.seldedex.mBanking.components.General.MaterialTabMenuComponent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Calendar;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ComponentZonesResolver;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.GoToDefaultPageEvent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.SetActivePageEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.EventLogger;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import strings.StringLookup;

/**
 * This class is responsible for Material Tab component
 */
public class MaterialTabMenuComponent extends BaseComponent implements IBackPressed {

    /**
     * The root view of this component
     */
    private View superView;

    /**
     * Container for component content
     */
    private LinearLayout llContent = null;

    /**
     * The layout that will be populated with each new view
     */
    private ViewGroup mainContent;

    /**
     * This inflated view with config file
     */
    private View contentView;

    /**
     * List of pages which should be displayed in the menu from top
     */
    private ArrayList<Page> pages;

    /**
     * Id of active page
     */
    private String activePageId;

    /**
     * Recycler view which holds top menu
     */
    @BindView(R.id.rvMenuList)
    RecyclerView rvMenuList;

    /**
     * Read from the fragment arguments in onCreateView. It chooses the page list, picks the branch
     * in showPage and onBackPressed, and is passed to Menu lookups, so it has to be set before any
     * page event is handled.
     */
    private String layoutType;
    /**
     * Rebuilt from the resolver's promises for each page shown in the second branch of showPage.
     */
    private EventLogger eventLogger;
    /**
     * Created only in onViewCreated, so it is still null while onCreateView opens the first page.
     */
    private MenuRecyclerViewAdapter adapter;

    public MaterialTabMenuComponent() {
    }

    /**
     * Takes the container that page views are added to and removed from; the no-argument
     * constructor leaves mainContent null.
     */
    public MaterialTabMenuComponent(ViewGroup viewGroup) {
        mainContent = viewGroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Initializes UI elements and adapter
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because rvMenuList is injected from this view.
        ButterKnife.bind(this, view);
        rvMenuList.setHasFixedSize(true);
        rvMenuList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // By this point pages is the filtered menu list built in onCreateView, so the tabs show
        // only pages whose display-in-menu flag is set.
        adapter = new MenuRecyclerViewAdapter(getActivity(), pages, layoutType);
        rvMenuList.setAdapter(adapter);
        // onCreateView already opened a page while adapter was null, so the active tab can only be
        // highlighted now.
        selectActivePage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        Bundle bundle = this.getArguments();
        // The layout type chooses the source list: Menu.pages when it equals the looked-up value,
        // Menu.anonymousPages otherwise.
        layoutType = bundle.getString(StringLookup.get(16756));
        if (layoutType.equals(StringLookup.get(16757))) {
            pages = Menu.pages;
        } else {
            pages = Menu.anonymousPages;
        }

        // Filtering keeps list order. For example, A (shown), B (hidden), C (shown) becomes A, C.
        // goToDefaultPage searches only this list, so a hidden page is never opened as the
        // default.
        ArrayList<Page> menuPages = new ArrayList<>();
        for (Page page : pages) {
            if (page.getDisplayInMenu()) {
                menuPages.add(page);
            }
        }
        pages = menuPages;

        // Inflated with attachToRoot false and then added explicitly, so its layout params come
        // from llContent.
        contentView = inflater.inflate(R.layout.fragment_component_material_tab_menu, llContent, false);
        llContent.addView(contentView);

        Intent intent = getActivity().getIntent();
        Boolean goToHomePageFlag = false;

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // When the launching intent carries this boolean extra, the home page from the
                // anonymous list opens instead of the default page. If Menu has no such page the
                // flag stays false and the default page is used.
                if (extras.getBoolean(StringLookup.get(16758))) {
                    Page page = Menu.getAnonymousPageByClassName(Menu.HOME);
                    if (page != null) {
                        onEvent(new GoToPageEvent(StringLookup.get(16759), page));
                        goToHomePageFlag = true;
                    }
                }
            }
        }

        if (!goToHomePageFlag) {
            goToDefaultPage();
        }

        invalidateSize(contentView);
        return superView;
    }

    /**
     * A page whose icon class equals Menu.LOGOUT does not navigate; it only opens the confirmation
     * dialog. Any other page goes to showPage.
     */
    public void onEvent(GoToPageEvent event) {
        if (event != null) {
            if (event.getPage().getIconCssClass().equals(Menu.LOGOUT)) {
                showLogoutConfirmationDialog();
            } else {
                showPage(event);
            }
        }
    }

    /**
     * The incoming page's fragments are invalidated, with the false flag, before its view is
     * attached; the view's tag holds its page id.
     */
    private void addView(View view) {
        ViewController.getInstance().invalidateFragments(view.getTag().toString(), getActivity(), false);
        mainContent.addView(view);
    }

    /**
     * Builds the view through ComponentZonesResolver, attaches it and pushes it onto
     * anonymousStack. menuSize is passed to generateViews: showPage sends the action bar height
     * for pages other than home, and 0 for home.
     */
    private void generateView(GoToPageEvent event, int menuSize) {
        ComponentZonesResolver componentZonesResolver = new ComponentZonesResolver(event, getActivity());
        View view = componentZonesResolver.generateViews(menuSize);
        addView(view);
        ComponentViewsStack.anonymousStack.push(view);
        // Title and tab change only when Menu knows this page id for the current layout type;
        // otherwise the view is still shown and stacked.
        if (Menu.getPage(event.getPage().getPageId(), this.layoutType) != null) {
            String pageTitle = Menu.getPage(event.getPage().getPageId(), this.layoutType).getPageTitle();
            Helper.logInfo(StringLookup.get(16744), pageTitle);
            activePageId = event.getPage().getPageId();
            setPageTitle(Menu.getPage(event.getPage().getPageId(), this.layoutType));
            selectActivePage();
        }
    }

    private void showPage(GoToPageEvent event) {
        if (this.layoutType.equals(StringLookup.get(16749))) {
            Helper.logInfo(StringLookup.get(16752), StringLookup.get(16751) + event.getPage().getPageId());
            // The leaving page's fragments are invalidated before its view is removed, because
            // getCurrentPageId reads the tag of the first child.
            ViewController.getInstance().invalidateFragments(getCurrentPageId(), getActivity(), true);
            mainContent.removeAllViews();
            if (!event.getPage().getIconCssClass().equals(Menu.HOME)) {
                // Any earlier copy of this page is dropped from the view stacks first, so the
                // freshly generated view is not stacked twice.
                ComponentViewsStack.removeExistingView(event.getPage().getPageId(), getActivity(), StringLookup.get(16749));
                generateView(event, Helper.getActionBarHeight(getActivity()));
            } else {
                // Home is reused rather than rebuilt. If a home view is already on anonymousStack,
                // it is re-attached from that position and marked active by a sticky post, which
                // EventBus keeps for later subscribers. Otherwise it is generated with height 0.
                int position = homePageExists();
                if (position != -1) {
                    SetActivePageEvent localEvent = new SetActivePageEvent(StringLookup.get(16750), event.getPage().getPageId());
                    EventBus.getDefault().postSticky(localEvent);
                    addView(ComponentViewsStack.anonymousStack.get(position));
                } else {
                    generateView(event, 0);
                }
            }
            // Opening a top-level page discards the nested views kept for deeper navigation.
            if (Menu.isTopLevelPage(event.getPage().getPageId(), StringLookup.get(16749))) {
                ComponentViewsStack.removeNestedViews(getActivity());
            }

        } else {
            Helper.logInfo(StringLookup.get(16752), StringLookup.get(16751) + event.getPage().getPageId());
            // Remembers the page being left, so that later it is either pushed as a parent or has
            // its fragments removed.
            View currentTopPageView = null;
            if (mainContent.getChildCount() > 0) {
                if (mainContent.getChildAt(0).getTag().toString() != null) {
                    String pageID = mainContent.getChildAt(0).getTag().toString();
                    currentTopPageView = mainContent.getChildAt(0);
                    ComponentViewsStack.invalidatePages(pageID, getActivity(), true, this.layoutType);
                }
            }
            mainContent.removeAllViews();
            ComponentViewsStack.removeExistingView(event.getPage().getPageId(), getActivity(), this.layoutType);
            ComponentZonesResolver componentZonesResolver = new ComponentZonesResolver(event, getActivity());
            View generatedView = null;
            if (!event.getPage().getIconCssClass().equals(Menu.HOME) && this.layoutType.equals(StringLookup.get(16749))) {
                generatedView = componentZonesResolver.generateViews(Helper.getActionBarHeight(getActivity()));
            } else {
                generatedView = componentZonesResolver.generateViews(0);
            }
            mainContent.addView(generatedView);

            // The promises are gathered while generateViews runs, so logging has to follow it;
            // both detail objects are stamped with the current time.
            eventLogger = new EventLogger(componentZonesResolver.getPromises());
            eventLogger.setPageEventDetails(Helper.createPageDetails(event.getPage().getPageId(), Calendar.getInstance().getTimeInMillis()));
            eventLogger.setResolutionDetails(Helper.createResolutionDetails(Calendar.getInstance().getTimeInMillis(), getActivity()));
            eventLogger.logEvents();

            // Moving to a top-level page drops the whole back stack: fragments of every stacked
            // page and of the page just left are removed, and stack is left empty.
            if (Menu.isTopLevelPage(event.getPage().getPageId(), this.layoutType)) {
                if (ComponentViewsStack.stack.size() > 0) {
                    for (View view : ComponentViewsStack.stack) {
                        if (view.getTag() != null)
                            ViewController.getInstance().removeFragmentsByPageId(view.getTag().toString(), getActivity());
                    }
                    ComponentViewsStack.stack.clear();
                }
                if (currentTopPageView != null && currentTopPageView.getTag() != null) {
                    ViewController.getInstance().removeFragmentsByPageId(currentTopPageView.getTag().toString(), getActivity());
                }
            }

            // The page being left is kept for back navigation only when the new page is not top
            // level and is a child of it. For example, going from page P to its child C pushes P's
            // view, while jumping to an unrelated page pushes nothing.
            if (!Menu.isTopLevelPage(event.getPage().getPageId(), this.layoutType) && currentTopPageView != null && currentTopPageView.getTag() != null && Menu.isChildOf(event.getPage().getPageId(), currentTopPageView.getTag().toString(), this.layoutType)) {
                    ComponentViewsStack.stack.push(currentTopPageView);
            }
            // Posted sticky so the active page id is kept by EventBus, as in the other branch.
            SetActivePageEvent localEvent = new SetActivePageEvent(StringLookup.get(16750), event.getPage().getPageId());
            EventBus.getDefault().postSticky(localEvent);

        }
    }

    /**
     * Returns the first child's tag cast to String as the page id, or null when nothing is shown.
     */
    private String getCurrentPageId() {
        if (mainContent != null && mainContent.getChildCount() > 0)
            return (String) mainContent.getChildAt(0).getTag();
        else
            return null;
    }

    /**
     * Determines if Home page is in stack or not
     *
     * @return position of Home page in the stack, or -1 if it is not there
     */
    private int homePageExists() {
        // Each stacked view's tag is looked up under a fixed looked-up layout type rather than
        // this.layoutType, and the first position whose page icon class is Menu.HOME is returned.
        // For example, a stack of [home view, other view] gives 0.
        if (ComponentViewsStack.anonymousStack != null) {
            if (ComponentViewsStack.anonymousStack.size() > 0) {
                for (int position = 0; position < ComponentViewsStack.anonymousStack.size(); position++) {
                    Page page = Menu.getPage((String) ComponentViewsStack.anonymousStack.get(position).getTag(), StringLookup.get(16747));
                    if (page.getIconCssClass().equals(Menu.HOME)) {
                        return position;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Shows logout confirmation dialog
     */
    private void showLogoutConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOGOUT_CONFIRMATION))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), dialogLogoutClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), dialogLogoutClickListener)
                .show();
    }

    /**
     * Click listener of the logout confirmation dialog
     */
    DialogInterface.OnClickListener dialogLogoutClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    // Confirming only posts a LogoutEvent; the logout itself is left to
                    // subscribers of that event.
                    EventBus.getDefault().post(new LogoutEvent(StringLookup.get(60441), 4, null));
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Determines if Default page is active or not
     *
     * @return true Default page is active
     */
    private Boolean isDefaultPageActive() {
        // Here the default page counts as active when the shown page's icon class equals
        // Menu.HOME; the page's default flag is not consulted.
        if (mainContent != null && mainContent.getChildCount() > 0) {
            String pageID = (String) mainContent.getChildAt(0).getTag();
            if (pageID != null) {
                Page page = Menu.getPage(pageID, StringLookup.get(16748));
                if (page.getIconCssClass().equals(Menu.HOME)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows a popup which ask the user whether the exit will be done or not.
     * The positive option will close the application, and the negative - will dismiss the AlertDialog view.
     */
    private void showExitConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.EXIT_CONFIRMATION))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), dialogExitClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), dialogExitClickListener)
                .show();
    }

    /**
     * Click listener of the exit confirmation dialog
     */
    DialogInterface.OnClickListener dialogExitClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Closes the activity that hosts this component.
                    getActivity().finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    public void onEvent(GoToDefaultPageEvent event) {
        if (event != null) {
            goToDefaultPage();
        }
    }

    /**
     * Goes to default (Initial) page as defined in config file
     */
    private void goToDefaultPage() {
        // The first page flagged as default wins, and with none flagged the first menu page is
        // used. For example, A, B (default), C opens B, while A, B opens A. A null or empty list
        // opens nothing.
        Boolean isSet = false;
        GoToPageEvent goToPageEvent = null;

        if (pages != null && pages.size() > 0) {
            for (Page page : pages) {
                if (page.getIsDefault()) {
                    goToPageEvent = new GoToPageEvent(StringLookup.get(16745), page);
                    onEvent(goToPageEvent);
                    isSet = true;
                    break;
                }
            }

            if (!isSet) {
                Page page = pages.get(0);// Default page (no page defined) - first page in list
                goToPageEvent = new GoToPageEvent(StringLookup.get(16745), page);
                onEvent(goToPageEvent);
            }
        }

        // This is a direct call, not a post, so the title and tab update even while the component
        // is not registered on EventBus, as during onCreateView.
        if (goToPageEvent != null && goToPageEvent.getPage() != null) {
            String pageId = goToPageEvent.getPage().getPageId();
            onEvent(new SetActivePageEvent(StringLookup.get(16746), pageId));
        }
    }

    public void onEvent(SetActivePageEvent event) {
        // The event is ignored when Menu has no page with this id for the current layout type.
        if (event != null && Menu.getPage(event.getPageID(), this.layoutType) != null) {
            String pageTitle = Menu.getPage(event.getPageID(), this.layoutType).getPageTitle();
            Helper.logInfo(StringLookup.get(16760), pageTitle);
            activePageId = event.getPageID();
            setPageTitle(Menu.getPage(event.getPageID(), this.layoutType));
            selectActivePage();
        }
    }

    /**
     * Selects the page id in top menu
     */
    private void selectActivePage() {
        // Does nothing until onViewCreated creates the adapter; activePageId is stored and applied
        // there.
        if (adapter != null)
            adapter.setActiveItem(activePageId);
    }

    /**
     * Sets the page title if such exists in config file to top bar layout
     *
     * @param page The page which holds title
     */
    private void setPageTitle(Page page) {
        Helper.setPageTitle(getActivity(), page.getPageTitle());
    }

    /**
     * Gets the top view in current layout
     *
     * @return top view in current layout
     */
    private View getCurrentPageView() {
        if (mainContent != null && mainContent.getChildCount() > 0) {
            return mainContent.getChildAt(0);
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page events are received only between this call and unregister in onPause.
        EventBus.getDefault().register(this);
        // Helper.goToKuik is cleared before the page opens, so each setting of the flag opens the
        // page once.
        if (Helper.goToKuik) {
            Helper.goToKuik = false;
            Page page = Menu.getAnonymousPageByClassName(Menu.KUIK);
            if (page != null) {
                onEvent(new GoToPageEvent(StringLookup.get(16761), page));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // In this mode, back returns to the previous view on anonymousStack. When only one view is
        // stacked, or the home page is shown, the exit dialog appears instead.
        if (this.layoutType.equals(StringLookup.get(16753))) {
            if (ComponentViewsStack.anonymousStack.size() > 1 && !isDefaultPageActive()) {
                String currentPageID = getCurrentPageId();
                // Fragments are invalidated, the view is detached and its fragments removed, and
                // the top entry is popped before getLastOnStack is read.
                ViewController.getInstance().invalidateFragments(currentPageID, getActivity(), true);
                mainContent.removeAllViews();
                ViewController.getInstance().removeFragmentsByPageId(currentPageID, getActivity());
                ComponentViewsStack.anonymousStack.pop();
                View lastView = ComponentViewsStack.getLastOnStack(StringLookup.get(16753));
                String lastPageId = lastView.getTag().toString();
                addView(lastView);
                SetActivePageEvent localEvent = new SetActivePageEvent(StringLookup.get(16754), lastPageId);
                EventBus.getDefault().postSticky(localEvent);
            } else {
                showExitConfirmationDialog();
            }
        } else {
            // With nothing on the back stack there is no parent page to return to, so back asks
            // for logout.
            if (ComponentViewsStack.stack.size() == 0) {
                showLogoutConfirmationDialog();
            } else {
                View top = getCurrentPageView();
                mainContent.removeAllViews();
                // Unlike the other branch, the view to restore is read before the pop. It is
                // re-attached as is, without regenerating it, after its fragments are invalidated
                // with the false flag.
                View lastView = ComponentViewsStack.getLastOnStack();
                if (top != null && top.getTag() != null)
                    ViewController.getInstance().removeFragmentsByPageId(top.getTag().toString(), getActivity());
                String lasPageID = lastView.getTag().toString();
                //invalidate fragments of the restored page
                ComponentViewsStack.invalidatePages(lasPageID, getActivity(), false, StringLookup.get(16755));
                ComponentViewsStack.stack.pop();

                mainContent.addView(lastView);
                // Posted sticky so the active tab and title follow the restored page.
                SetActivePageEvent localEvent = new SetActivePageEvent(StringLookup.get(16754), lasPageID);
                EventBus.getDefault().postSticky(localEvent);
            }
        }
    }
}
