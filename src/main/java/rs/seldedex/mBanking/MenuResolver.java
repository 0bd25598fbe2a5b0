/*
 * Builds the activity's menu layout and, for the two tab-style menu types, computes how much
 * screen height the menu takes. init chooses a theme and content layout from the configured menu
 * type and attaches the matching menu fragment. For tab bar and material tab menus it seeds
 * MyApplication.screenHeightOffset with the action bar height and hands off to generateMenu, which
 * sizes the container as a percentage of the remaining height. The result is stored in Menu.height
 * and added to the offset, so later layout code sees both values. invalidateTabBarHeight
 * recomputes the same shared values from a zero offset for the anonymous tab menu.
 */
package rs.seldedex.mBanking;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.MaterialTabMenuComponent.MaterialTabMenuComponent;
import rs.seldedex.mBanking.components.General.NavigationDrawerMenu.NavigationDrawerMenu;
import rs.seldedex.mBanking.components.General.SlidingUpMenuComponent.SlidingUpMenuComponent;
import rs.seldedex.mBanking.components.General.TabBarMenuComponent.TabBarMenuComponent;
import rs.seldedex.mBanking.components.General.menus.SideMenu.SideMenuComponent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.MenuType;

import StringLookup.StringLookup;

public final class MenuResolver {

    public static final String AUTHORIZED_LAYOUT = null;
    public static final int TAB_BAR_MENU_ANONYMOUS_PERCENTAGE_HEIGHT = 0;
    public static final int TAB_BAR_MENU_ANONYMOUS_PERCENTAGE_HEIGHT_BIG_SCREEN = 0;
    public static final int TAB_BAR_MENU_AUTHORIZED_PERCENTAGE_HEIGHT = 0;
    public static final String UNAUTHORIZED_LAYOUT = null;

    // constant values of this class are filled in at class load
    static {
        StringLookup.initialize(MenuResolver.class, 867);
    }

    /**
     * Generates {@code TabBar} into supplied {@code hidden RelativeLayout}
     * depending on menu type.
     *
     * @param activity activity hosting the menu
     * @param menuContainer RelativeContainer where menu component needs to be
     *     embedded
     * @param layoutResource name of the layout state (authorized or anonymous)
     * @param contentLayout full screen {@code FrameLayout}
     * @return the created menu fragment, or null when no tab menu is used
     */
    public static Fragment generateMenu(final FragmentActivity activity,
        ViewGroup menuContainer, String layoutResource,
        ViewGroup contentLayout) {
        // layoutResource must be non-null, since equals is called on it; a match with the
        // looked-up string selects Menu.type, anything else selects Menu.anonymousMenuType.
        String menu =
            (layoutResource.equals(StringLookup.lookup(66994))) ? Menu.type : Menu.anonymousMenuType;
        // check what type of menu to display
        if (menu.equals(MenuType.TAB_BAR)) {
            // desired percentage for authorized state
            int theHeight = 13;
            // The content layout is passed to the fragment so the menu can work with the
            // full-screen area it sits beside.
            TabBarMenuComponent fragment = new TabBarMenuComponent(
                contentLayout);
            // send arguments to fragment
            Bundle args = new Bundle();
            // The fragment receives the layout state string under a looked-up key, so it can tell
            // which state it is shown in.
            args.putString(StringLookup.lookup(66995), layoutResource);
            fragment.setArguments(args);
            fragment.setHeaderVisibility(false);
            // The percentage stays 13 only when layoutResource matches this looked-up string;
            // every other value drops it to 12.
            if (!layoutResource.equals(StringLookup.lookup(66996))) {
                // desired percentage of screen height
                theHeight = 12;
            }
            // calculate real percentage in pixels
            Float calculatedHeight = (((MyApplication.screenHeight
                - MyApplication.screenHeightOffset) * (theHeight / 100f)));
            // Only the height left after the current offset counts: with screenHeight 1920 and an
            // offset of 150, 13 percent gives (1920 - 150) * 0.13 = 230.1 pixels.
            fragment.setComponentHeight(calculatedHeight.doubleValue());
            ViewGroup.LayoutParams layout = menuContainer.getLayoutParams();
            // With no layout params the container keeps its own height, but the fragment height,
            // Menu.height and the offset are still updated.
            if (layout != null) {
                layout.height = calculatedHeight.intValue();
                menuContainer.setLayoutParams(layout);
            }
            // make it visible for TabBar
            menuContainer.setVisibility(View.VISIBLE);
            // set {@code RelativeLayout} to hold menu fragment
            FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
            // The container's id is the replace target, so any fragment already in that container
            // is swapped out rather than stacked.
            transaction.replace(menuContainer.getId(), fragment);
            transaction.commit();
            // save calculated height for later use
            Menu.height = calculatedHeight.floatValue();
            // The offset grows by the menu height, so in the example above it goes from 150 to
            // 380.1; a second call without resetting the offset would size the menu from the
            // smaller remaining height.
            MyApplication.screenHeightOffset += calculatedHeight;
            return fragment;
        } else if (menu.equals(MenuType.MATERIAL_TAB_MENU)) {
            MaterialTabMenuComponent fragment = new MaterialTabMenuComponent(
                contentLayout);
            // send arguments to fragment
            Bundle args = new Bundle();
            args.putString(StringLookup.lookup(66995), layoutResource);
            fragment.setArguments(args);
            fragment.setHeaderVisibility(false);
            // The material menu uses 12 percent unless layoutResource matches the looked-up
            // string; then it is 9 on screens taller than 2000 pixels and 13 otherwise.
            int theHeight = 12;
            if (MyApplication.screenHeight > 2000) {
                // big screen
                if (layoutResource.equals(StringLookup.lookup(66996))) {
                    theHeight = 9;
                }
            } else {
                if (layoutResource.equals(StringLookup.lookup(66996))) {
                    theHeight = 13;
                }
            }
            // calculate real percentage in pixels
            Float calculatedHeight = (((MyApplication.screenHeight
                - MyApplication.screenHeightOffset) * (theHeight / 100f)));
            // For example, screenHeight 2400 with offset 200 and the matching state gives (2400 -
            // 200) * 0.09 = 198 pixels.
            fragment.setComponentHeight(calculatedHeight.doubleValue());
            ViewGroup.LayoutParams layout = menuContainer.getLayoutParams();
            if (layout != null) {
                layout.height = calculatedHeight.intValue();
                menuContainer.setLayoutParams(layout);
            }
            // make it visible for Tabbar
            menuContainer.setVisibility(View.VISIBLE);
            // set {@code RelativeLayout} to hold menu fragment
            FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
            transaction.replace(menuContainer.getId(), fragment);
            transaction.commit();
            // save calculated height for later use
            Menu.height = calculatedHeight.floatValue();
            // As in the tab bar branch, the offset keeps growing, so callers must reset it before
            // regenerating the menu.
            MyApplication.screenHeightOffset += calculatedHeight;
            return fragment;
        } else {
            // not tab bar nor material tab menu
            menuContainer.setVisibility(View.GONE);
            return null;
        }
    }

    /* Generate Menu component, and populate it using input args */
    public static Fragment init(FragmentActivity activity,
        String layoutResource, String title) {

        // Stays null when the menu type matches none of the branches, and then init returns null.
        Fragment menu = null;
        String menuType =
            layoutResource.equals(StringLookup.lookup(66997)) ? Menu.type
                : Menu.anonymousMenuType;
        if (menuType.equals(MenuType.TAB_BAR)) {

            // The theme is set before setContentView so that the inflated layout picks up its
            // attributes.
            if (layoutResource.equals(StringLookup.lookup(66997))) {
                // apply main theam
                activity.setTheme(R.style.WhiteLabelThemeActionBar);
                // setContentView must come first, because every findViewById below looks up views
                // inside this layout.
                activity.setContentView(R.layout.activity_main);
                Toolbar toolbar = (Toolbar)activity.findViewById(R.id.toolbar_layout);
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
                ResourceManager.styleToolbar(toolbar, CSSProperties.ACTION_BAR);

            } else {
                // apply UN-AUTHORIZED theme
                activity.setTheme(R.style.WhiteLabelTheme);
                activity.setContentView(R.layout.tab_bar_menu);
            }
            // get main activity container to which TabBarMenu will be attached
            // (in case when menu is present...)

            MyApplication.screenHeightOffset = (float) Helper
                .getActionBarHeight(activity);
            // The offset was set to the action bar height just before, so the menu is sized from
            // the screen height below the action bar; the tab menu's returned fragment may be null
            // if generateMenu's own type check falls through.
            menu = generateMenu(activity, (RelativeLayout)activity
                .findViewById(R.id.tabBarContainer), layoutResource,
                (FrameLayout)activity.findViewById(R.id.main_fragment));
            return menu;
        } else if (menuType.equals(MenuType.SLIDING_UP_MENU)) {
            // Menus that do not take a strip of the screen set Menu.height to zero so later layout
            // code reserves no space for them.
            Menu.height = 0f;
            activity.setTheme(R.style.WhiteLabelTheme);
            activity.setContentView(R.layout.sliding_up_menu);
            ViewGroup container = (RelativeLayout)activity
                .findViewById(R.id.rlContainer);
            FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
            menu = new SlidingUpMenuComponent();
            transaction.replace(container.getId(), menu);
            transaction.commit();
        } else if (menuType.equals(MenuType.SIDEMENU)) {
            Menu.height = 0f;
            activity.setTheme(R.style.RzbAlAppTheme);
            activity.setContentView(R.layout.activity_navigation_drawer);
            ViewGroup container = (RelativeLayout)activity
                .findViewById(R.id.rlContainer);
            FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
            menu = new NavigationDrawerMenu();
            transaction.replace(container.getId(), menu);
            transaction.commit();
        } else if (menuType.equals(MenuType.MATERIAL_TAB_MENU)) {
            // Unlike the sliding and side menu branches, Menu.height is not zeroed here, because
            // generateMenu sets it when it builds the material menu.
            activity.setTheme(R.style.RzbAlAppTheme);
            activity.setContentView(R.layout.material_tab_menu);
            MyApplication.screenHeightOffset = (float) Helper
                .getActionBarHeight(activity);
            menu = generateMenu(activity, (RelativeLayout)activity
                .findViewById(R.id.tabBarContainer), layoutResource,
                (FrameLayout)activity.findViewById(R.id.main_fragment));
            return menu;
        } else if (menuType.equals(MenuType.SIDEMENU_EXTENDED)) {
            Menu.height = 0f;
            activity.setTheme(R.style.RzbAlAppTheme);
            activity.setContentView(R.layout.activity_navigation_drawer);
            ViewGroup container = (RelativeLayout)activity
                .findViewById(R.id.rlContainer);
            FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();
            menu = new SideMenuComponent();
            Bundle bundle = new Bundle();
            // Only this menu type receives the title, stored in the fragment arguments under a
            // looked-up key.
            bundle.putString(StringLookup.lookup(66998), title);
            menu.setArguments(bundle);
            transaction.replace(container.getId(), menu);
            transaction.commit();
        }

        return menu;
    }

    /**
     * Resets the screen offset and recalculates the anonymous tab menu height.
     */
    public static void invalidateTabBarHeight() {
        // The offset is cleared before the type check, so it ends at zero even when the anonymous
        // menu is not a tab menu.
        MyApplication.screenHeightOffset = 0f;
        // For other menu types Menu.height is left untouched.
        if (!Menu.anonymousMenuType.equals(MenuType.TAB_BAR)
            && !Menu.anonymousMenuType.equals(MenuType.MATERIAL_TAB_MENU)) {
            return;
        }
        // tab bar menu anonymous state
        int percentageHeight = 13;

        // Because the offset is zero, the full screen height is used: 2400 pixels at 9 percent
        // gives 216, while 1920 at 13 percent gives 249.6.
        if (MyApplication.screenHeight > 2000) {
            // big screen
            percentageHeight = 9;
        }

        // set the height
        Float calculatedHeight = (((MyApplication.screenHeight
            - MyApplication.screenHeightOffset) * (percentageHeight / 100f)));

        // This mirrors generateMenu's bookkeeping without touching any view; the container itself
        // is not resized here.
        Menu.height = calculatedHeight;
        MyApplication.screenHeightOffset += calculatedHeight;
    }

}
