/*
 * Feeds the header list and the child-page map to an ExpandableListView: each group is a header
 * page, and its children are the pages stored under that header's page id. Every child lookup goes
 * from group position to page id to child list, so each header needs a map entry. Group and child
 * rows are inflated from separate layouts and reused through convertView.
 */
package rs.seldedex.mBanking.components.General.ListMenuComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import rs.seldedex.mBanking.models.Page;

import StringLookup.StringLookup;

public class ListMenuExtendableAdapter extends BaseExpandableListAdapter {
  private Context _context;
  private ArrayList<Page> _listDataHeaderPages;
  /**
   * Keyed by header page id; the constructor stores the caller's list and map references, so their
   * contents must match.
   */
  private HashMap<String, ArrayList<Page>> _listDataChildPages;

  public ListMenuExtendableAdapter(Context mContext, ArrayList<Page> headerPages, HashMap<String, ArrayList<Page>> listChildData) {
    this._context = mContext;
    this._listDataHeaderPages = headerPages;
    this._listDataChildPages = listChildData;
  }

  @Override
  public int getGroupCount() {
    return this._listDataHeaderPages.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Throws NullPointerException when the header's page id has no entry in the map.
    return this._listDataChildPages.get(this._listDataHeaderPages.get(groupPosition).getPageId()).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return this._listDataHeaderPages.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosititon) {
    return this._listDataChildPages.get(this._listDataHeaderPages.get(groupPosition).getPageId()).get(childPosititon);
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Ids are plain positions, which is why hasStableIds returns false.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    String headerTitle = ((Page) getGroup(groupPosition)).getPageTitle();
    // A recycled row is kept as it is, and only its text is set again below.
    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) this._context
              .getSystemService(StringLookup.lookup(96131));
      convertView = infalInflater.inflate(R.layout.list_item_list_menu_page, parent, false);
    }

    TextView lblListHeader = (TextView) convertView
            .findViewById(R.id.txtPageName);
    lblListHeader.setText(headerTitle);

    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    final String childText = ((Page) getChild(groupPosition, childPosition)).getPageTitle();

    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) this._context
              .getSystemService(StringLookup.lookup(96130));
      // Child rows use their own layout and text view id, separate from the group rows.
      convertView = infalInflater.inflate(R.layout.list_item_list_menu_subpage, parent, false);
    }

    TextView txtListChild = (TextView) convertView
            .findViewById(R.id.txtChildPageName);

    txtListChild.setText(childText);

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Children must be selectable for the list's child click listener to receive taps.
    return true;
  }

}
