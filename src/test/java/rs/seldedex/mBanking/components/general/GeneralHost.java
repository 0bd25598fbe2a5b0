package rs.seldedex.mBanking.components.general;

import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.models.MetaProperty;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.WidgetInstance;

/** Test helper: the app's shells are AppCompatActivity (page titles go through it), set up as ComponentHost does. */
final class GeneralHost {
    private GeneralHost() { }

    static AppCompatActivity activity(boolean laidOut) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.create().start().postCreate(null).resume();
        if (laidOut) c.visible();
        AppCompatActivity activity = c.get();
        rs.seldedex.mBanking.ResourceManager.ResourceManager.ctx = activity;
        rs.seldedex.mBanking.MyApplication.USER_AGENT = new android.webkit.WebView(activity).getSettings().getUserAgentString();
        return activity;
    }

    /**
     * What ComponentZonesResolver.getComponent and generateViews do for one page element, but with only the page
     * or only the element given: with both, BaseComponent.finishedLoading logs the load with the screen size, which
     * it reads from a system service named by a hidden string (no service under a token).
     */
    static <T extends BaseComponent> T add(FragmentActivity activity, T component, Page page, WidgetInstance instance) {
        if (instance != null) {
            component.setIdentifier(instance.getWidgetInstanceID());
            component.setHeaderVisibility(instance.getShowHeader());
            component.setWidgetInstance(instance);
        }
        component.setScrollView(new ScrollView(activity));
        component.setPage(page);
        component.setArguments(new android.os.Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        ComponentHost.idle();
        return component;
    }

    /** A menu page as the server's layout gives it: shown in the menu, with its child pages. */
    static Page page(String url, Page... children) {
        Page page = new Page();
        page.setPageUrl(url);
        page.setPageId(url);
        page.setPageTitle(url + " title");
        page.setDisplayInMenu(true);
        page.setIsDefault(false);
        page.setMetaProperties(new ArrayList<MetaProperty>());
        page.setChildPages(new ArrayList<>(List.of(children)));
        return page;
    }
}
