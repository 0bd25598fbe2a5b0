/*
 * Shows a grid of menu icons built from the global page menu and, when one is tapped, posts a
 * sticky navigation event for that page. onCreate flattens Menu.pages into pageArrayList and
 * builds the adapter from it. onCreateView then binds that adapter to a grid inflated into the
 * base component's content area. The click handler indexes the same list, so the list and the
 * adapter must stay in step. onResume sets the screen title again each time the fragment comes
 * back.
 */
package rs.seldedex.mBanking.components.General.IconsMenuComponent;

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

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import strings.StringLookup;

public class IconsMenuComponent extends BaseComponent {
	private LinearLayout llContent = null;
	private View superView = null;
	private ArrayList<Page> pageArrayList;
    private IconsMenuAdapter adapter;
    private GridView gvIconsMenu;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the list and the adapter already exist when the grid is
		// bound.
		prepareListData(Menu.pages);
        adapter = new IconsMenuAdapter(getActivity().getApplicationContext(), pageArrayList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		superView = super.onCreateView(inflater, container, savedInstanceState);
		llContent = (LinearLayout) superView.findViewById(R.id.llContent);
		View v = inflater.inflate(R.layout.fragment_component_icons_menu, llContent, false);
        gvIconsMenu = (GridView) v.findViewById(R.id.gvIconsMenu);
        gvIconsMenu.setAdapter(adapter);
        gvIconsMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into pageArrayList because the adapter was built from
                // this same list.
                Page currentPage = pageArrayList.get(position);
                GoToPageEvent goToPageEvent = new GoToPageEvent(StringLookup.get(1451), currentPage);
                // postSticky keeps the event on the bus, so a subscriber that registers later
                // still receives the chosen page.
                EventBus.getDefault().postSticky(goToPageEvent);
            }
        });
        llContent.addView(v);
        finishedLoading();
		return superView;
	}

	/**
	 * Flattens one level: a page with children is replaced by those children, and a page without
	 * children is kept. For example, [A(B, C), D] becomes [B, C, D]; grandchildren are not
	 * expanded. An empty menu gives an empty list, and each call replaces the previous list.
	 */
	public void prepareListData(ArrayList<Page> menu){
	    pageArrayList = new ArrayList<Page>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.get(i).getChildPages().size() > 0) {
                for (int j = 0; j < menu.get(i).getChildPages().size(); j++) {
                    pageArrayList.add(menu.get(i).getChildPages().get(j));
                }
            } else {
                pageArrayList.add(menu.get(i));
            }
        }
	}

	@Override
	public void onResume() {
		super.onResume();

        // The title comes from the app's string resources and is reapplied on every resume.
        Helper.setPageTitle(getActivity(), getActivity().getString(R.string.txtOpcije));
	}

}
