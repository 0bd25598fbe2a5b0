package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.Strings;
import de.greenrobot.event.EventBus;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.TabBarMenuComponent.TabBarMenuComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.WidgetZone;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Menu;

/**
 * The tab bar of the anonymous screens: a tab per menu page, the default page shown first, a tap shows its page
 * and marks its tab. The layout type and Menu's page-set names are hidden strings that only the real texts make
 * equal, so the pages stand in both of Menu's page sets here. (The logged-in tab bar logs each page with the
 * screen size, read from a system service named by a hidden string: not reached under tokens.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralTabBarMenuTest {
    private TabBarMenuComponent tabBar;

    @After public void tearDown() {
        if (tabBar != null) EventBus.getDefault().unregister(tabBar); // the host is never paused here
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static Page page(String id, boolean isDefault) {
        Page page = GeneralHost.page(id);
        page.setIsDefault(isDefault);
        page.setIconCssClass(id);
        page.setWidgetZones(new ArrayList<WidgetZone>());
        return page;
    }

    private static View line(LinearLayout tabs, int i) { return tabs.getChildAt(i).findViewById(R.id.menuActivePageLine); }

    @Test public void tabShowsItsPageAndIsMarked() {
        Page accounts = page("accounts", false), payments = page("payments", true), cards = page("cards", false);
        cards.setDisplayInMenu(false);
        Menu.anonymousPages = new ArrayList<>(List.of(accounts, payments, cards));
        Menu.pages = Menu.anonymousPages;
        AppCompatActivity activity = GeneralHost.activity(false);
        ComponentViewsStack.stack = new Stack<>(); // as MainActivity and DashboardPageActivity set them up
        ComponentViewsStack.anonymousStack = new Stack<>();
        FrameLayout mainContent = new FrameLayout(activity);
        Bundle arguments = new Bundle();
        arguments.putString(Strings.get(88872), Strings.get(88864));
        tabBar = new TabBarMenuComponent(mainContent);
        tabBar.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabBar).commitNow();
        ComponentHost.idle();

        LinearLayout tabs = tabBar.getView().findViewById(R.id.menuContainer);
        assertEquals(2, tabs.getChildCount());
        assertEquals("payments", mainContent.getChildAt(0).getTag());
        assertEquals(View.VISIBLE, line(tabs, 1).getVisibility());

        tabs.getChildAt(0).findViewById(R.id.tabBarMenu).performClick();
        ComponentHost.idle();
        assertEquals(1, mainContent.getChildCount());
        assertEquals("accounts", mainContent.getChildAt(0).getTag());
        assertEquals(View.VISIBLE, line(tabs, 0).getVisibility());
        assertEquals(View.INVISIBLE, line(tabs, 1).getVisibility());
    }
}
