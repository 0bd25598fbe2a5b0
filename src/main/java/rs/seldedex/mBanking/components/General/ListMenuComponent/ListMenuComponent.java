/*
 * Shows the menu pages that have sub-pages as a fully expanded two-level list and opens the
 * sub-page the user taps. onCreateView first splits Menu.pages into group headers and a map of
 * children keyed by page id, then builds the adapter from both collections. It then adds the list
 * to the base layout and calls finishedLoading. The click handler reads the same list and map that
 * the adapter holds, so they stay in step.
 */
package rs.seldedex.mBanking.components.General.ListMenuComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class ListMenuComponent extends BaseComponent {

  private LinearLayout llContent = null;
  private View superView = null;
  private HashMap<String, ArrayList<Page>> childPagesArray;
  private ArrayList<Page> headerPagesArray;
  private ListMenuExtendableAdapter adapter;
  private ExpandableListView lvListMenu;

  public ListMenuComponent() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Must run before the adapter is built, because the adapter keeps references to the two
    // collections filled here.
    prepareListData(Menu.pages);
    adapter = new ListMenuExtendableAdapter(getActivity().getApplicationContext(), headerPagesArray, childPagesArray);
    superView = super.onCreateView(inflater, container, savedInstanceState);
    llContent = (LinearLayout) superView.findViewById(R.id.llContent);
    View mView = inflater.inflate(R.layout.fragment_component_list_menu, llContent, false);
    lvListMenu = (ExpandableListView) mView.findViewById(R.id.lvListMenu);
    lvListMenu.setAdapter(adapter);
    // The count comes from the adapter, so every header just prepared is expanded.
    for (int i = 0; i < adapter.getGroupCount(); i++) {
      lvListMenu.expandGroup(i);
    }
    lvListMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The child is found through the header's page id, the same key prepareListData used, so
        // an entry exists for every group shown.
        Page detailPage = childPagesArray.get(headerPagesArray.get(groupPosition).getPageId()).get(childPosition);
        GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(10629), detailPage);
        // Posted sticky, so a subscriber that registers after the post still receives it;
        // returning true marks the click as handled.
        EventBus.getDefault().postSticky(event);
        return true;
      }
    });
    llContent.addView(mView);
    finishedLoading();
    return superView;
  }

  /**
   * Keeps only pages with at least one child. Pages A with two children, B with none and C with
   * one give headers [A, C] and a map from A's and C's ids to their child lists. If two pages
   * share an id, the later one overwrites the map entry.
   */
  public void prepareListData(ArrayList<Page> allPages) {
    headerPagesArray = new ArrayList<>();
    childPagesArray = new HashMap<>();
    for (int i = 0; i < allPages.size(); i++) {
      if (allPages.get(i).getChildPages().size() > 0) {
        headerPagesArray.add(allPages.get(i));
        childPagesArray.put(allPages.get(i).getPageId(), allPages.get(i).getChildPages());
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Helper.setPageTitle(getActivity(), getActivity().getString(R.string.txtOpcije));
  }
}
