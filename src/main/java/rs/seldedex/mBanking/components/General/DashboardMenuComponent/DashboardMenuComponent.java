/*
 * Shows a grid menu of pages for either a logged-in or an anonymous user, and opens
 * DashboardPageActivity for the tapped page. onCreate reads the fragment arguments, picks
 * Menu.pages or Menu.anonymousPages, filters them into pageArrayList and builds the adapter.
 * onCreateView then inflates the grid into the base component's content layout and sets the click
 * handler. The adapter and the click handler share pageArrayList, so a grid position maps straight
 * to the page at that index.
 */
package rs.seldedex.mBanking.components.General.DashboardMenuComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.activities.DashboardPageActivity;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * Component used for redirecting to {@link rs.seldedex.mBanking.activities.DashboardPageActivity} in dashboard using menu.
 */
public class DashboardMenuComponent extends BaseComponent {

    /**
     * Holds menu items.
     */
    private GridView gvMenu;

    /**
     * Adapter for template.
     */
    private DashboardMenuAdapter adapter;

    /**
     * LinearLayout that holds whole view.
     */
    private LinearLayout llContent;

    /**
     * Component's super view.
     */
    private View superView;

    /**
     * List of pages used for menu(gvMenu).
     */
    private ArrayList<Page> pages;

    /**
     * List of pages which will be displayed in menu.
     */
    private List<Page> pageArrayList;

    /**
     * use for logged or anonymous user.
     */
    private String layoutType;

    /**
     * determine whether default page will be displayed.
     */
    private Boolean showDefaultPage = true;


    /**
     * Constructor.
     */
    public DashboardMenuComponent() {
        llContent = null;
        superView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();

        if (arguments != null) {
            // Bundle.getBoolean gives false for an absent key, so a bundle without this flag hides
            // default pages; the field's true value holds only when there are no arguments at all.
            showDefaultPage = arguments.getBoolean(StringLookup.lookup(72759));
            layoutType = arguments.getString(StringLookup.lookup(72760));
        }

        // Calling equals on the looked-up constant copes with a null layoutType, and any other
        // value, null included, selects the anonymous page set.
        if (StringLookup.lookup(72761).equals(layoutType)) {
            pages = Menu.pages;
        } else {
            pages = Menu.anonymousPages;
        }

        // This must follow the argument read, because the filter consults showDefaultPage.
        preparePageList(pages);

        // The adapter gets the application context, which it uses to get the layout inflater for
        // its cells.
        adapter = new DashboardMenuAdapter(getActivity().getApplicationContext(), pageArrayList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base component's view is what this fragment returns; the menu is placed inside its
        // llContent container.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // attachToRoot is false, so llContent only supplies layout parameters here, and the view
        // is added to it explicitly below.
        View _view = inflater.inflate(R.layout.fragment_component_dashboard_menu, llContent, false);

        gvMenu = (GridView) _view.findViewById(R.id.gvMenu);

        gvMenu.setAdapter(adapter);
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same filtered list the adapter shows, not the
                // unfiltered pages list.
                Page page = pageArrayList.get(position);

                GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(89093), page);

                Intent intent = new Intent(getActivity(), DashboardPageActivity.class);
                // The event that wraps the chosen page is carried as an intent extra for
                // DashboardPageActivity.
                intent.putExtra(StringLookup.lookup(89094), event);
                startActivity(intent);
            }
        });

        llContent.addView(_view);

        return superView;
    }

    /**
     * Prepares pageArrayList for menu.
     *
     * @param list list that contains menu items(pages)
     */
    public void preparePageList(List<Page> list) {
        // A new list is built on each call, so calling again replaces the previous menu instead of
        // appending to it.
        pageArrayList = new ArrayList<Page>();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Pages not marked for the menu are dropped, default pages are kept only when
                // showDefaultPage is true, and the rest are kept in their order; for example, with
                // showDefaultPage false, [A in menu, B in menu and default, C not in menu] gives
                // [A].
                if (list.get(i).getDisplayInMenu() == true) {
                    if (list.get(i).getIsDefault() == true) {
                        if (showDefaultPage == true) {
                            pageArrayList.add(list.get(i));
                        }
                    } else {
                        pageArrayList.add(list.get(i));
                    }
                }
            }
        }
    }
}
