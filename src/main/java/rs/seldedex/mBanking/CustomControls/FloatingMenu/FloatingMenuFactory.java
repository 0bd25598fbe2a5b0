/*
 * Builds a full-screen overlay that holds floating action buttons on top of a page view, and
 * returns its outer container. For the one page URL checked below, it shows a single button for
 * the page's first floating action. For other pages it shows an expandable FloatingActionsMenu
 * with one button per child page of a matching type. Expanding the menu dims the overlay, and the
 * back key or a tap on the overlay collapses it. Tapping a button reads meta properties from its
 * Page and then either opens a target page or builds and posts an event on EventBus, with
 * parameters collected from the supplied components.
 */
package rs.seldedex.mBanking.CustomControls.FloatingMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.BaseComponentEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.EventMapper;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.PageUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FloatingMenuFactory {

    /**
     * `data.getPageUrl()` must not be null, because `equals` is called on it. In dialog mode the
     * returned container has already been added as a child of `rootView`, not the other way round.
     */
    public static FrameLayout generateFloatingMenu(Context context, ViewGroup rootView, Page data, ArrayList<BaseComponent> componentsBaseComponents, boolean isDialog) {

        final FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);

        // The container takes focus so that the key listener set when the menu expands can receive
        // back-key events.
        container.setFocusableInTouchMode(true);
        container.requestFocus();

        // In page mode `rootView` is added first, so it is drawn beneath `floatingMenuLayout`. In
        // dialog mode the whole overlay is placed inside `rootView` instead.
        if (!isDialog)
            container.addView(rootView);
        else
            rootView.addView(container);

        final FrameLayout floatingMenuLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        floatingMenuLayout.setLayoutParams(layoutParams);
        ResourceManager.setStyle(floatingMenuLayout, CSSProperties.FLOATING_MENU_BACKGROUND);
        // The styled background starts fully transparent. It is raised to 240 of 255, nearly
        // opaque, only while the menu is expanded.
        floatingMenuLayout.getBackground().setAlpha(0);
        container.addView(floatingMenuLayout);

        // initialize floating buttons
        LinearLayout floatingButtonsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams floatingButtonsLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        floatingButtonsLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        floatingButtonsLayout.setOrientation(LinearLayout.VERTICAL);
        floatingButtonsLayout.setLayoutParams(floatingButtonsLayoutParams);

        //Menu Items root page
        if (data.getPageUrl().equals(StringLookup.lookup(83427))) {
            Page page = PageUtil.getFirstFloatingAction(data);
            if (page != null) {
                floatingButtonsLayout.addView(createFloatingButton(context, page, 0, page.getPageUrl() + CSSProperties.FLOATING_ACTION, null, componentsBaseComponents));
                floatingMenuLayout.addView(floatingButtonsLayout);
            }
        }
        //Menu Items child page
        else {
            final FloatingActionsMenu fabMenu = new FloatingActionsMenu(context);
            // Every component gets a reference to the same menu instance.
            for (int i = 0; i < componentsBaseComponents.size(); i++)
                componentsBaseComponents.get(i).setFabMenu(fabMenu);

            ResourceManager.styleFloatingMenu(fabMenu, CSSProperties.FLOATING_MENU);

            floatingButtonsLayout.addView(fabMenu);
            fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    // While expanded, a back-key press is consumed and collapses the menu. Once
                    // collapsed, the listener stays attached but returns false, so back presses
                    // fall through to normal handling.
                    container.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            //You can check which key was pressed using keyCode.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (fabMenu.isExpanded()) {
                                    fabMenu.collapse();
                                    return true;
                                }
                                return false;
                            }
                            return false;
                        }
                    });
                    floatingMenuLayout.getBackground().setAlpha(240);
                    // Focus is requested again here so the newly set key listener actually
                    // receives key events.
                    container.setFocusableInTouchMode(true);
                    container.requestFocus();
                    // A touch on the dimmed overlay hands focus back to `rootView` and collapses
                    // the menu. It returns true so the touch is consumed.
                    floatingMenuLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            container.setFocusableInTouchMode(false);
                            container.clearFocus();
                            rootView.setFocusableInTouchMode(true);
                            rootView.requestFocus();
                            fabMenu.collapse();
                            return true;
                        }
                    });
                }

                @Override
                public void onMenuCollapsed() {
                    // Removing the touch listener on collapse stops the transparent overlay from
                    // catching taps meant for the page beneath.
                    floatingMenuLayout.getBackground().setAlpha(0);
                    floatingMenuLayout.setOnTouchListener(null);
                }
            });

            // Only child pages whose type is non-null and matches the lookup value become buttons,
            // each with size 1. Other child pages are skipped.
            for (int i = 0; i < data.getChildPages().size(); i++) {
                String type = PageUtil.getPageType(data.getChildPages().get(i));
                if (type != null && type.equals(StringLookup.lookup(83428))) {
                    fabMenu.addButton(createFloatingButton(context, data.getChildPages().get(i), 1, data.getChildPages().get(i).getPageUrl() + CSSProperties.FLOATING_ACTION, fabMenu, componentsBaseComponents));
                }
            }

            floatingMenuLayout.addView(floatingButtonsLayout);
        }

        Drawable btn = ResourceManager.loadImage(StringLookup.lookup(83429));

        if (SystemThemeUtil.isDarkMode(context)) {
            btn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }

        return container;
    }

    /**
     * `pageUrl` is the style key passed to ResourceManager. `size` goes straight to `setSize`.
     * `fabMenu` may be null, in which case clicks do not collapse a menu.
     */
    public static FloatingActionButton createFloatingButton(Context context, Page page, int size, String pageUrl, FloatingActionsMenu fabMenu, ArrayList<BaseComponent> components) {
        FloatingActionButton button = new FloatingActionButton(context);

        ResourceManager.styleFloatingButton(button, pageUrl);
        button.setIconDrawable(ResourceManager.loadImage(page.getIconCssClass() + StringLookup.lookup(83426)));
        button.setSize(size);
        button.setTitle(page.getPageTitle().toUpperCase());

        // Add tag to the button to use it in data(Page data) when clicked
        button.setTag(page);

        // When user taps on floating button
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get menu item page data from view tag
                Page page = (Page) view.getTag();

                // When the page has no action-type property, the click does nothing at all, not
                // even collapsing the menu.
                String actionType = PageUtil.getMetaPropertyByName(page, StringLookup.lookup(64351));
                if (actionType != null) {
                    // Menu action data
                    if (actionType.equals(FloatingActionType.FLOATING_ACTION_PAGE_LINK)) {
                        // If the target page ID resolves to no page, nothing happens. Otherwise
                        // each component is asked for parameters keyed by that page ID, and the
                        // resulting array is passed to `goToPage` as a string.
                        String targetPageID = PageUtil.getMetaPropertyByName(page, StringLookup.lookup(64352));
                        Page targetPage = Menu.getPage(targetPageID);
                        if (targetPage != null) {
                            JSONArray actionParams = getActionParams(components, targetPageID);
                            PageController.getInstance().goToPage(targetPage, actionParams.toString());
                        }
                    }
                    // Event action data
                    else if (actionType.equals(FloatingActionType.FLOATING_ACTION_EVENT)) {
                        // The event class name comes from EventMapper and is created through its
                        // no-argument constructor. Any failure here (class not found, failed
                        // instantiation, or a cast to BaseComponentEvent that does not hold) is
                        // logged and swallowed. Because of that, the collapse below still runs
                        // afterwards.
                        try {
                            String eventName = PageUtil.getMetaPropertyByName(page, StringLookup.lookup(64353));
                            if (eventName != null) {
                                JSONArray actionParams = getActionParams(components, eventName);
                                Class<?> temp = Class.forName(EventMapper.getEventName(eventName));
                                BaseComponentEvent event = (BaseComponentEvent) temp.newInstance();
                                event.setEventName(eventName);
                                event.setActionData(actionParams.toString());

                                EventBus.getDefault().post(event);
                            }
                        } catch (Exception ignored) {
                            Helper.logError(StringLookup.lookup(64354), ignored);
                        }
                    }

                    // close menu if necessary
                    if (fabMenu != null)
                        fabMenu.collapse();
                }
            }
        });

        return button;
    }

    /**
     * Builds the array in component order and skips any component that returns null. For example,
     * with three components where the second returns null, the result holds two objects. An empty
     * component list yields an empty array, which serializes as "[]".
     */
    private static JSONArray getActionParams(ArrayList<BaseComponent> componentsBaseComponents, String eventName) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < componentsBaseComponents.size(); i++) {

            JSONObject action = componentsBaseComponents.get(i).provideActionParams(eventName);
            if (action != null)
                result.put(action);
        }
        return result;
    }
}
