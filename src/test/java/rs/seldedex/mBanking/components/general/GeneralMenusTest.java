package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import de.greenrobot.event.EventBus;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.activities.DashboardPageActivity;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.DashboardMenuComponent.DashboardMenuComponent;
import rs.seldedex.mBanking.components.General.IconsMenuComponent.IconsMenuComponent;
import rs.seldedex.mBanking.components.General.ListMenuComponent.ListMenuComponent;
import rs.seldedex.mBanking.components.General.SubMenuButtonsComponent.SubMenuButtonsComponent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.MetaProperty;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Menu;

/** The menus: each lists the pages of the server's layout that it is meant to show, and a tap asks the shell for that page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralMenusTest {
    public static class Shell {
        final List<GoToPageEvent> pages = new ArrayList<>();
        public void onEvent(GoToPageEvent event) { pages.add(event); }
    }

    private final Shell shell = new Shell();
    private final Page a1 = GeneralHost.page("a1"), a2 = GeneralHost.page("a2"), b = GeneralHost.page("b");
    private final Page a = GeneralHost.page("a", a1, a2);

    @Before public void setUp() {
        EventBus.getDefault().register(shell);
        Menu.pages = new ArrayList<>(List.of(a, b));
    }

    @After public void tearDown() {
        EventBus.getDefault().unregister(shell);
        EventBus.getDefault().removeAllStickyEvents();
    }

    private <T extends rs.seldedex.mBanking.BaseComponent> T add(AppCompatActivity activity, T menu) throws Exception {
        return GeneralHost.add(activity, menu, ComponentHost.page("menu", "{}"), null);
    }

    // The icons menu puts a group's pages in the group's place, and a tap opens the page under the finger.
    @Test public void iconsMenuOpensTheTappedPage() throws Exception {
        IconsMenuComponent menu = add(GeneralHost.activity(false), new IconsMenuComponent());
        GridView grid = menu.getView().findViewById(R.id.gvIconsMenu);

        assertEquals(3, grid.getAdapter().getCount());
        assertSame(a2, grid.getAdapter().getItem(1));
        grid.performItemClick(null, 2, 2);
        assertSame(b, shell.pages.get(0).getPage());
    }

    // The list menu heads a group with each page that has pages under it (a page without any is not listed);
    // a tap on a row opens that row's page.
    @Test public void listMenuOpensTheTappedRowOfItsGroup() throws Exception {
        ListMenuComponent menu = add(GeneralHost.activity(false), new ListMenuComponent());
        ExpandableListView list = menu.getView().findViewById(R.id.lvListMenu);

        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        list.performItemClick(new View(menu.getContext()), 2, 2);
        assertSame(a2, shell.pages.get(0).getPage());
    }

    // Sub-menu buttons: a button for each page under the element's page that is shown in the menu and is not a
    // floating action; the button opens its page.
    @Test public void subMenuButtonsOpenTheirPages() throws Exception {
        Page hidden = GeneralHost.page("hidden");
        hidden.setDisplayInMenu(false);
        Page floating = GeneralHost.page("floating");
        floating.getMetaProperties().add(new MetaProperty(new JSONObject()
                .put(StringLookup.lookup(84228), StringLookup.get(55914)).put(StringLookup.lookup(84230), StringLookup.get(55915))));
        AppCompatActivity activity = GeneralHost.activity(false);
        Page host = ComponentHost.page("menu", "{}");
        host.setChildPages(new ArrayList<>(List.of(hidden, floating, b)));
        SubMenuButtonsComponent menu = GeneralHost.add(activity, new SubMenuButtonsComponent(), host, null);

        LinearLayout buttons = menu.getView().findViewById(R.id.llButtonContainer);
        assertEquals(1, buttons.getChildCount());
        Button button = (Button) buttons.getChildAt(0);
        assertEquals("b title", button.getText().toString());
        button.performClick();
        assertSame(b, shell.pages.get(0).getPage());
    }

    // Arguments without a layout type list the anonymous pages.
    @Test public void dashboardMenuWithoutLayoutTypeListsTheAnonymousPages() throws Exception {
        Page login = GeneralHost.page("login");
        Menu.anonymousPages = new ArrayList<>(List.of(login));
        AppCompatActivity activity = GeneralHost.activity(false);

        GridView grid = dashboardMenu(activity, true, null).getView().findViewById(R.id.gvMenu);
        assertEquals(1, grid.getAdapter().getCount());
        assertSame(login, grid.getAdapter().getItem(0));
    }

    /** What SlidingUpMenuComponent does for its menu; the argument keys are hidden strings, given here as the menu reads them. */
    private DashboardMenuComponent dashboardMenu(AppCompatActivity activity, boolean showDefault, String layoutType) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(StringLookup.lookup(72759), showDefault);
        arguments.putString(StringLookup.lookup(72760), layoutType);
        DashboardMenuComponent menu = new DashboardMenuComponent();
        menu.setHeaderVisibility(false);
        menu.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        return menu;
    }

    // The dashboard menu opens the tapped page in the dashboard page activity. The logged-in layout lists the
    // user's pages, without the default page when told so; any other layout lists the anonymous pages.
    @Test public void dashboardMenuOpensThePageInItsActivity() throws Exception {
        Page home = GeneralHost.page("home");
        home.setIsDefault(true);
        Page notInMenu = GeneralHost.page("settings");
        notInMenu.setDisplayInMenu(false);
        Menu.pages = new ArrayList<>(List.of(home, notInMenu, b));
        Page login = GeneralHost.page("login");
        login.setIsDefault(true);
        Menu.anonymousPages = new ArrayList<>(List.of(login));
        AppCompatActivity activity = GeneralHost.activity(false);

        GridView grid = dashboardMenu(activity, false, StringLookup.lookup(72761)).getView().findViewById(R.id.gvMenu);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(b.getPageId(), ((GoToPageEvent) intent.getSerializableExtra(StringLookup.lookup(89094))).getPage().getPageId());

        GridView anonymous = dashboardMenu(activity, true, "anonymous").getView().findViewById(R.id.gvMenu);
        assertEquals(1, anonymous.getAdapter().getCount());
        assertSame(login, anonymous.getAdapter().getItem(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
