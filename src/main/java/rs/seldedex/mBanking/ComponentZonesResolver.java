/*
 * Builds the Android view tree for one Page. It sorts the page's widget zones and turns each zone
 * into a container view sized from the zone width and a JSON style string. It then creates each
 * widget instance by reflection as a BaseComponent fragment and adds it to that container.
 * generateViews drives the whole path and calls getComponent once per widget, collecting
 * components and their logger promises in shared lists that getWidgets and getPromises expose. The
 * constructor must run first, because it creates the root view, the scroll view and both lists
 * that generateViews appends to.
 */
package rs.seldedex.mBanking;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;

import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingMenuFactory;
import rs.seldedex.mBanking.CustomControls.ZoneTabs.ZoneTabLayout;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardBottomBar.DashboardBottomBarKt;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardBottomBar.manager.ComposeViewManager;
import rs.seldedex.mBanking.events.BaseComponentEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.WidgetInstance;
import rs.seldedex.mBanking.models.WidgetZone;
import rs.seldedex.mBanking.util.Comparators.WidgetZonesComparator;
import rs.seldedex.mBanking.util.Comparators.WidgetsComparator;
import rs.seldedex.mBanking.util.ComponentMapper;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.PageUtil;

import StringLookup.StringLookup;

public class ComponentZonesResolver {
    public static final int ROOT_VIEW_ID = 0;
    private Activity context;
    String pageType;
    /**
     * Holds every component that generateViews keeps, in creation order across all zones.
     * getPredefinedHeightOfComponents sums this list, so its contents at the time getComponent
     * runs affect minimum heights.
     */
    private ArrayList<BaseComponent> components;
    private BaseComponentEvent event;
    private RelativeLayout mRootView;
    private FrameLayout mFloatingContainer;
    /**
     * The single ScrollView is handed to every component through setScrollView. It is used as the
     * outer wrapper either for one zone container or for the whole root, never both in one call.
     */
    private ScrollView scrollView;
    /**
     * Receives one logger promise per component kept by generateViews, including components placed
     * in tabs.
     */
    private ArrayList<Promise> promises;
    private Page page;

    static {
        // Registers the class with StringLookup before any StringLookup.get call in it can run.
        // Every key, marker and comparison string below is read through it.
        StringLookup.init(ComponentZonesResolver.class, 2374);
    }

    /**
     * Takes the page from the event and creates the root RelativeLayout and the ScrollView, both
     * MATCH_PARENT wide and WRAP_CONTENT high. Nothing is attached to them until generateViews
     * runs.
     */
    public ComponentZonesResolver(BaseComponentEvent event, Activity context) {
        this.event = event;
        setPage(event.getPage());
        this.context = context;
        mRootView = new RelativeLayout(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(this.context);
        scrollView.setLayoutParams(layoutParams);
        promises = new ArrayList<Promise>();
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(rootLayoutParams);
        components = new ArrayList<BaseComponent>();
    }

    /**
     * Returns a single view tagged with the page id: the root layout, the scroll view or a
     * floating container, depending on the zones and the page. position is written into every
     * non-tab component's arguments Bundle.
     */
    public View generateViews(int position) {
        String selectedTabPropSt = StringLookup.get(68810);
        String tabIdPropStr = StringLookup.get(68811);
        String tabsPropStr = StringLookup.get(68812);
        String fixedHeightPropStr = StringLookup.get(68813);
        String fillHeightPropStr = StringLookup.get(68814);
        String dpLoockUp = StringLookup.get(68815);
        String heightLookUp = StringLookup.get(68816);
        String percentageLookUp = StringLookup.get(68817);
        // height is reset to -2.0, the value of WRAP_CONTENT, for each zone. It ends as that
        // zone's pixel height, which is passed to getComponent for percentage heights.
        Double height = 0.0;
        boolean hasFloating = false;
        // Sorting the page's list in place fixes the order that index i follows. The container ids
        // 2000000 + i therefore match the sorted order.
        Collections.sort(this.page.getWidgetZones(), new WidgetZonesComparator());

        // Both flags live outside the loop, so a value set by one zone carries into later zones
        // unless they set it again. After the loop, fillH decides whether the root is wrapped in
        // the scroll view.
        Boolean fillH = false;
        Boolean fixedH = false;

        for (int i = 0; i < this.page.getWidgetZones().size(); i++) {
            WidgetZone widgetZone = this.page.getWidgetZones().get(i);
            JSONObject cssJSON = null;
            ViewGroup mLinearContainer = null;
            // The zone's cssClass is parsed as JSON only when it is non-null and differs from both
            // lookup strings. A parse failure is logged and leaves cssJSON null, so the zone takes
            // every default below.
            if ((widgetZone.getCssClass() != null) && !widgetZone.getCssClass().equals(StringLookup.get(68819)) && !widgetZone.getCssClass().equals(StringLookup.get(68818))) {
                try {
                    cssJSON = new JSONObject(widgetZone.getCssClass());
                } catch (JSONException e) {
                    Helper.logError(StringLookup.get(68820), e);
                }
            }
            try {
                // A vertical LinearLayout is used only when this key holds this exact value. In
                // every other case the container falls back to a RelativeLayout below.
                if (cssJSON != null && Helper.isValidParameter(cssJSON, StringLookup.get(68821)) && cssJSON.getString(StringLookup.get(68821)).equals(StringLookup.get(68822))) {
                    mLinearContainer = new LinearLayout(this.context);
                    ((LinearLayout) mLinearContainer).setOrientation(LinearLayout.VERTICAL);
                }
            } catch (Exception e1) {
                Helper.logError(StringLookup.get(68823), e1);
            }

            if (mLinearContainer == null) {
                mLinearContainer = new RelativeLayout(this.context);
            }
            // Ids are 2000000 + zone index, so each zone's id is unique. The fragments below
            // attach by this id, and a tabbed zone's BELOW rule points at the previous zone, e.g.
            // i = 3 gives id 2000003 and BELOW 2000002.
            mLinearContainer.setId(2000000 + i);
            // The page-level style, not the zone's, is applied to every zone container.
            // PAGE_BACKGROUND is the fallback when the page has no usable class.
            if (getPage().getCssClass() != null && !getPage().getCssClass().equals(StringLookup.get(68818)))
                ResourceManager.setStyle(mLinearContainer, getPage().getCssClass());
            else
                ResourceManager.setStyle(mLinearContainer, CSSProperties.PAGE_BACKGROUND);
            Double width = 0.0;
            height = -2.0;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            try {
                // A percentage width takes that share of the screen width minus the offset. For
                // example, 50 on a 1080 px screen with offset 40 gives 0.5 * 1080 - 40 = 500.
                // Dividing by 100.0 avoids the integer division that would make 50 / 100 equal 0.
                // Other widths are read as dp and multiplied by density, e.g. 16 at density 3
                // gives 48.
                if (widgetZone.getWidth().contains(percentageLookUp)) {
                    Integer widthPercentage = Integer.parseInt(widgetZone.getWidth().replace(percentageLookUp, StringLookup.get(68819)));
                    width = (widthPercentage / 100.0) * MyApplication.screenWidth - MyApplication.screenWidthOffset.floatValue();

                } else {
                    width = Double.parseDouble(widgetZone.getWidth().replace(dpLoockUp, StringLookup.get(68819)));
                    width = width * MyApplication.screenDensity;
                }
            } catch (Exception e1) {
                // an invalid zone width leaves the width as it was
            }

            try {
                if (cssJSON != null) {
                    if (Helper.isValidParameter(cssJSON, heightLookUp)) {
                        if (cssJSON.getString(heightLookUp).contains(percentageLookUp)) {
                            Integer heightPercentage = Integer.parseInt(cssJSON.getString(heightLookUp).replace(percentageLookUp, StringLookup.get(68819)));
                            // A percentage height is taken from the usable screen height. For
                            // example, 25 with a 1920 screen and a 120 offset gives 1800 * 0.25 =
                            // 450. Plain values are dp times density.
                            height = (MyApplication.screenHeight - MyApplication.screenHeightOffset) * (heightPercentage / 100.0);
                        } else {
                            height = Double.parseDouble(cssJSON.getString(heightLookUp).replace(dpLoockUp, StringLookup.get(68819)));
                            height = height * MyApplication.screenDensity;
                        }
                    }
                    if (Helper.isValidParameter(cssJSON, fillHeightPropStr)) {
                        fillH = cssJSON.getBoolean(fillHeightPropStr);
                    }
                    if (Helper.isValidParameter(cssJSON, fixedHeightPropStr)) {
                        fixedH = cssJSON.getBoolean(fixedHeightPropStr);
                    }

                    // When the tabs value contains the looked-up marker, the whole zone becomes a
                    // ZoneTabLayout and the method returns right away. Later zones are never
                    // built, and these components are handed to the tab layout instead of being
                    // added through fragment transactions here.
                    if (Helper.isValidParameter(cssJSON, tabsPropStr)) {
                        if (cssJSON.getString(tabsPropStr).contains(StringLookup.get(68824))) {
                            ArrayList<BaseComponent> tabComponents = new ArrayList<BaseComponent>();
                            ArrayList<String> tabTitles = new ArrayList<String>();
                            // Widget instances are sorted first, so the tab order and the titles
                            // list stay aligned with the comparator order.
                            Collections.sort(this.page.getWidgetZones().get(i).getWidgetInstances(), new WidgetsComparator());
                            for (int n = 0; n < this.page.getWidgetZones().get(i).getWidgetInstances().size(); n++) {
                                BaseComponent objComponent = (BaseComponent) getComponent(getPage().getWidgetZones().get(i).getWidgetInstances().get(n), height, n);
                                if (objComponent != null) {
                                    tabComponents.add(objComponent);
                                    components.add(objComponent);
                                    // The title is read through the component's page, which
                                    // getComponent set to this.page. Index i and n therefore refer
                                    // to the same instance.
                                    tabTitles.add(objComponent.getPage().getWidgetZones().get(i).getWidgetInstances().get(n).getTitle());
                                    promises.add(objComponent.getLoggerPromise());
                                }
                            }
                            String id = null;
                            if ((cssJSON != null) && Helper.isValidParameter(cssJSON, tabIdPropStr)) {
                                id = cssJSON.getString(tabIdPropStr);
                            }
                            // The selected tab defaults to 0 when the key is absent.
                            int selectedTab = 0;
                            if ((cssJSON != null) && Helper.isValidParameter(cssJSON, selectedTabPropSt)) {
                                selectedTab = cssJSON.getInt(selectedTabPropSt);
                            }

                            ZoneTabLayout tabsLayout = new ZoneTabLayout(this.context, tabComponents, tabTitles, id, selectedTab, this.page.getPageId(), this.page.getPageUrl());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // Only zones after the first are placed below the preceding zone's
                            // container, whose id is 2000000 + (i - 1).
                            if ((this.page.getWidgetZones().size() > 1) && (i > 0)) {
                                layoutParams.addRule(RelativeLayout.BELOW, 1999999 + i);
                            }
                            tabsLayout.setLayoutParams(layoutParams);
                            pageType = PageUtil.getPageType(this.page);
                            // A floating menu, built with false as its last argument, is created
                            // only for one page type. When it exists it becomes the returned view
                            // instead of the root.
                            if (pageType != null && pageType.equals(StringLookup.get(68825)))
                                this.mFloatingContainer = FloatingMenuFactory.generateFloatingMenu(context, mRootView, this.page, components, false);
                            this.mRootView.addView(tabsLayout);

                            if (this.mFloatingContainer == null) {
                                this.mRootView.setTag(getPage().getPageId());
                                return this.mRootView;
                            } else {
                                this.mFloatingContainer.setTag(getPage().getPageId());
                                return this.mFloatingContainer;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // invalid zone settings keep the values read so far
            }


            // If the tab setup above threw before returning, the exception was swallowed and the
            // zone is still built the normal way from here.
            try {
                // The same key read for the container type also selects alignment to the top or
                // the bottom of the parent. Any other value adds no rule.
                if ((cssJSON != null) && Helper.isValidParameter(cssJSON, StringLookup.get(68821)) && cssJSON.getString(StringLookup.get(68821)).equals(StringLookup.get(68826))) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (cssJSON != null && Helper.isValidParameter(cssJSON, StringLookup.get(68821)) && cssJSON.getString(StringLookup.get(68821)).equals(StringLookup.get(68827))) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            } catch (Exception e) {
            }
            // intValue truncates, so 500.7 becomes 500. A width that failed to parse stays 0.0 and
            // yields a zero width.
            params.width = width.intValue();

            // With fillH set, fixedH keeps the computed height. Otherwise the container wraps its
            // content but is at least the usable screen height, with bottom padding of
            // Menu.height.
            if (fillH) {
                if (fixedH) {
                    params.height = Helper.roundtoHigherInt(height);
                } else {
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mLinearContainer.setMinimumHeight(Helper.roundtoHigherInt(MyApplication.screenHeight * 1.0 - MyApplication.screenHeightOffset));
                    mLinearContainer.setPadding(0, 0, 0, Menu.height.intValue());
                }
            } else {
                params.height = Helper.roundtoHigherInt(height);
            }


            mLinearContainer.setLayoutParams(params);

            // Each component gets its own transaction, committed immediately. The fragment is
            // placed into mLinearContainer through the id set above and tagged with the page id.
            Collections.sort(this.page.getWidgetZones().get(i).getWidgetInstances(), new WidgetsComparator());
            for (int n = 0; n < this.page.getWidgetZones().get(i).getWidgetInstances().size(); n++) {
                BaseComponent objComponent = (BaseComponent) getComponent(getPage().getWidgetZones().get(i).getWidgetInstances().get(n), height, n);
                if (objComponent != null) {
                    Bundle args = new Bundle();
                    args.putInt(StringLookup.get(68828), position);
                    objComponent.setArguments(args);
                    FragmentTransaction ft = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();

                    // Invisible instances are still added, but hidden, so the fragment exists
                    // without being shown.
                    if (!objComponent.getWidgetInstance().getIsVisible()) {
                        ft.hide(objComponent);
                    } else {
                        ft.show(objComponent);
                    }

                    promises.add(objComponent.getLoggerPromise());
                    ft.add(mLinearContainer.getId(), objComponent, this.page.getPageId());
                    // commit throws IllegalStateException once the activity state is saved. In
                    // that case commitAllowingStateLoss is used and the change may be lost on
                    // restore.
                    if (!((FragmentActivity) this.context).getSupportFragmentManager().isStateSaved()) {
                        ft.commit();
                    } else {
                        ft.commitAllowingStateLoss();
                    }
                    components.add(objComponent);
                }
            }
            // ScrollView accepts only one direct child, so only a single-zone page of this type
            // puts its container into the scroll view. Such a page sets hasFloating for the final
            // layout.
            if ((this.page.getWidgetZones().size() == 1) && PageUtil.getPageType(this.page) != null && PageUtil.getPageType(this.page).equals(StringLookup.get(68829))) {
                hasFloating = true;
                scrollView.addView(mLinearContainer);
                scrollView.setFillViewport(true);

            } else {
                this.mRootView.addView(mLinearContainer);
            }
        }
        if (hasFloating) {
            // For this page URL, the scroll view fills the root, gets 4 dp of bottom padding with
            // clipping off, and the bottom menu layout is inflated into mRootView. Because a root
            // is passed, inflate attaches the layout and returns mRootView, so findViewById
            // searches the whole root.
            if (this.page.getPageUrl().equals(StringLookup.get(68830))) {
                RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                scrollView.setLayoutParams(scrollViewLayoutParams);
                scrollView.setPaddingRelative(0, 0, 0, Helper.convertDpToPixel(4));
                scrollView.setClipToPadding(false);
                mRootView.addView(scrollView);

                View contentView = LayoutInflater.from(context)
                        .inflate(R.layout.dashboard_bottom_menu, mRootView);


                // The same compose_view slot receives either the retail or the corporate bottom
                // bar widget, chosen by Helper.IS_CORPORATE.
                if (!Helper.IS_CORPORATE) {
                    ComposeView composeView = (ComposeView) contentView.findViewById(R.id.compose_view);
                    ComposeViewManager.INSTANCE.setComposableContent(composeView, DashboardBottomBarKt::DashboardBottomBarWidget);
                } else {

                    ComposeView composeView = (ComposeView) contentView.findViewById(R.id.compose_view);
                    rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardBottomBar.manager.ComposeViewManager.INSTANCE.setComposableContent(composeView, rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardBottomBar.DashboardBottomBarKt::DashboardBottomBarWidget);


                }
            } else {
                // Here a floating menu is generated with true as its last argument, but the root
                // layout is still the view that is returned.
                this.mRootView.addView(scrollView);
                this.mFloatingContainer = FloatingMenuFactory.generateFloatingMenu(context, mRootView, this.page, components, true);
            }
            this.mRootView.setTag(getPage().getPageId());
            return this.mRootView;
        } else {
            // Two specific page URLs get a floating menu in the non-scrolling layouts.
            if (this.page.getPageUrl().equals(StringLookup.get(68831)) || this.page.getPageUrl().equals(StringLookup.get(68832)))
                this.mFloatingContainer = FloatingMenuFactory.generateFloatingMenu(context, mRootView, this.page, components, false);
            // When fillH is still true after the last zone, the whole root goes inside the scroll
            // view. That scroll view is returned in place of any floating container.
            if (fillH) {
                scrollView.setTag(getPage().getPageId());
                scrollView.addView(this.mRootView);
                return scrollView;
            } else {
                if (this.mFloatingContainer == null) {
                    this.mRootView.setTag(getPage().getPageId());
                    return this.mRootView;
                } else {
                    this.mFloatingContainer.setTag(getPage().getPageId());
                    return this.mFloatingContainer;
                }
            }
        }
    }

    /**
     * Creates the component class that ComponentMapper names for the instance type and configures
     * it from the instance, the event and this page. Any exception, from a missing class to a
     * malformed size string, is logged. The method then returns whatever objComponent holds: null
     * if creation failed, or a partly configured component if a later step threw. height is the
     * zone height and n the index within the zone.
     */
    public Object getComponent(WidgetInstance objInstance, Double height, int n) {
        BaseComponent objComponent = null;
        try {
            objComponent = (BaseComponent) Class.forName(ComponentMapper.getClassName(objInstance.getType())).newInstance();
            if (objComponent == null)
                return objComponent;

            objComponent.setIdentifier(objInstance.getWidgetInstanceID());
            objComponent.setHeaderVisibility(objInstance.getShowHeader());
            objComponent.setWidgetInstance(objInstance);
            objComponent.setScrollView(this.scrollView);
            objComponent.setEventData(this.event.getEventData());
            objComponent.setEventActionData(this.event.getActionData());
            objComponent.setPage(this.page);
            // The widget state is parsed as JSON, and two optional keys set the grid name and
            // method name. A parse failure is only logged, and sizing continues.
            if (objComponent.getWidgetInstance().getState() != StringLookup.get(68837)) {
                try {
                    JSONObject componentState = new JSONObject(objComponent.getWidgetInstance().getState());
                    if (componentState.has(StringLookup.get(68835)))
                        objComponent.setGridName(componentState.getString(StringLookup.get(68835)));

                    if (componentState.has(StringLookup.get(68834)))
                        objComponent.setMethodName(componentState.getString(StringLookup.get(68834)));
                } catch (Exception e) {
                    Helper.logError(StringLookup.get(68838), e);
                }
            }
            // The lookup string also used as the none marker below means no id, so the prefix and
            // suffix are set only for other values.
            if (!StringLookup.get(68837).equals(objComponent.getWidgetInstance().getEventSourceId()))
                objComponent.setEventPrefix(objComponent.getWidgetInstance().getEventSourceId());

            if (!StringLookup.get(68837).equals(objComponent.getWidgetInstance().getEventTargetId()))
                objComponent.setEventSufix(objComponent.getWidgetInstance().getEventTargetId());
            boolean percentageWidth = objComponent.getWidgetInstance().getWidth().contains(StringLookup.get(68836));
            Double componentWidth = 0.0;
            Double componentHeight = 0.0;
            String dplookup = StringLookup.get(68839);
            String wrapContent = StringLookup.get(68840);
            String matchParent = StringLookup.get(68841);
            String none = StringLookup.get(68837);
            String percentageLookUp = StringLookup.get(68836);

            // Widths follow the zone rules, plus two markers that map to -1.0 and -2.0, the values
            // of MATCH_PARENT and WRAP_CONTENT. The none marker means the full screen width minus
            // the offset.
            if (percentageWidth == true) {
                Integer widthPercentage = Integer.parseInt(objComponent.getWidgetInstance().getWidth().replace(percentageLookUp, StringLookup.get(68842)));
                componentWidth = (widthPercentage / 100.0) * MyApplication.screenWidth - MyApplication.screenWidthOffset.floatValue();
            } else if (objComponent.getWidgetInstance().getWidth().equals(matchParent)) {
                componentWidth = -1.0;
            } else if (objComponent.getWidgetInstance().getWidth().equals(wrapContent)) {
                componentWidth = -2.0;
            } else if (objComponent.getWidgetInstance().getWidth().equals(none)) {
                componentWidth = (MyApplication.screenWidth * 1.0) - MyApplication.screenWidthOffset.floatValue();
            } else {
                componentWidth = Double.parseDouble(objComponent.getWidgetInstance().getWidth().replace(dplookup, StringLookup.get(68842)));
                componentWidth = componentWidth * MyApplication.screenDensity;
            }

            // A percentage height is a share of the zone height passed in. For example, 50 of a
            // 450 px zone gives 225.
            if (objComponent.getWidgetInstance().getHeight().contains(percentageLookUp)) {
                Integer heightPercentage = Integer.parseInt(objComponent.getWidgetInstance().getHeight().replace(percentageLookUp, StringLookup.get(68842)));
                componentHeight = height * (heightPercentage / 100.0);
            } else if (objComponent.getWidgetInstance().getHeight().equals(matchParent)) {
                componentHeight = -1.0;
                // A match-parent component whose CSS sets this flag, and that is not first in its
                // zone while components is non-empty, gets a minimum height of the usable screen
                // height minus earlier heights. For example, 1800 minus components of 400 and 300
                // gives 1100.
                if (!objComponent.getWidgetInstance().getCssClass().equals(StringLookup.get(68837)))
                    try {
                        JSONObject componentCssJSONObject = new JSONObject(objComponent.getWidgetInstance().getCssClass());
                        if (componentCssJSONObject.has(StringLookup.get(68833)) && componentCssJSONObject.getBoolean(StringLookup.get(68833))) {
                            if (components.size() > 0 && n > 0)
                                objComponent.setMinimumViewHeight((MyApplication.screenHeight * 1.0 - MyApplication.screenHeightOffset.floatValue()) - getPredefinedHeightOfComponents());
                        }
                    } catch (JSONException e) {
                    }

            } else if (objComponent.getWidgetInstance().getHeight().equals(wrapContent)) {
                componentHeight = -2.0;
            } else if (objComponent.getWidgetInstance().getHeight().equals(none)) {
                componentHeight = (MyApplication.screenHeight * 1.0) - MyApplication.screenHeightOffset.floatValue();
            } else {
                // Fixed heights are dp times density, with an extra 1.2 factor on 7-inch tablets.
                // For example, 100 at density 2 gives 200, or 240 on such a tablet.
                componentHeight = Double.parseDouble(objComponent.getWidgetInstance().getHeight().replace(dplookup, StringLookup.get(68842)));
                if (Helper.is7inchTablet())
                    componentHeight = componentHeight * MyApplication.screenDensity * 1.2;
                else
                    componentHeight *= MyApplication.screenDensity;
            }

            objComponent.setComponentWidth(componentWidth);
            objComponent.setComponentHeight(componentHeight);

        } catch (Exception ex) {
            Helper.logError(StringLookup.get(68843), ex);
        }
        return objComponent;
    }

    /**
     * Adds up the stored heights of every collected component from all zones so far, including any
     * -1.0 or -2.0 values as they are.
     */
    private Double getPredefinedHeightOfComponents() {
        Double ret = 0.0;
        for (int i = 0; i < components.size(); i++) {
            ret += components.get(i).getComponentHeight();
        }
        return ret;
    }

    /**
     * Returns the live list, so changes made by callers affect later height sums.
     */
    public ArrayList<BaseComponent> getWidgets() {
        return components;
    }

    /**
     * Replaces the list that later generateViews calls append to and that
     * getPredefinedHeightOfComponents sums.
     */
    public void setWidgets(ArrayList<BaseComponent> widgets) {
        this.components = widgets;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * The list grows with each generateViews call and is never cleared here.
     */
    public ArrayList<Promise> getPromises() {
        return promises;
    }
}
