/*
 * Shows the global Menu.pages list as a grid of icons and, on a tap, posts a sticky navigation
 * event for the chosen page. The list is copied in onCreate, before the adapter is built. That one
 * copy backs both the adapter and the click lookup, so a grid position is also a list index.
 */
package rs.seldedex.mBanking.components.Retail.General.IconsMenuRetailComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import ypncmcas.t;

/**
 * Component containing icons menu
 */
public class IconsMenuRetailComponent extends BaseComponent {
    private LinearLayout llContent = null;
    private View superView = null;
    private List<Page> pageArrayList;
    private IconsMenuRetailAdapter adapter;
    private GridView gvIconsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the adapter and the click handler find
        // pageArrayList already set.
        preparePageList(Menu.pages);
        String messageLog = t.a(30944) + pageArrayList.size();
        Helper.logInfo(t.a(30945), messageLog);
        adapter = new IconsMenuRetailAdapter(getActivity().getApplicationContext(), pageArrayList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        View intClient = inflater.inflate(R.layout.fragment_component_icons_menu_retail, llContent, false);

        gvIconsMenu = (GridView) intClient.findViewById(R.id.gvIconsMenuRetail);
        gvIconsMenu.setAdapter(adapter);

        gvIconsMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the same list the adapter was built from, so it maps to the
                // tapped page.
                Page p = pageArrayList.get(position);
                GoToPageEvent event = new GoToPageEvent(t.a(26787), p);
                // postSticky keeps the event after delivery, so a subscriber that registers later
                // still receives the last navigation request.
                EventBus.getDefault().postSticky(event);
            }
        });
        llContent.addView(intClient);

        return superView;
    }

    public void preparePageList(List<Page> pages) {
        // Builds a new list on each call, so later changes to Menu.pages do not reach the grid;
        // the Page objects themselves are shared. An empty source gives an empty grid.
        this.pageArrayList = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            pageArrayList.add(pages.get(i));
        }
        String messageLog = t.a(30946) + pageArrayList.size();
        Helper.logInfo(t.a(30947), messageLog);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Setting the title on each resume restores it after another screen in the same activity
        // has changed it.
        getActivity().getActionBar().setTitle(getActivity().getString(R.string.txtOpcije));
    }
}
