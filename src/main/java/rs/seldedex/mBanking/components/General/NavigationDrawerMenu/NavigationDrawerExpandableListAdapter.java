/*
 * Turns a list of section pages, plus a map from section page id to child page lists, into an
 * expandable list for the navigation drawer. Group rows show a section's title and icon, child
 * rows show a child page's title, and each row is styled active or inactive from that page's own
 * flag. Rows reuse recycled views through small holder objects kept in each view's tag. Positions
 * serve as ids, and the adapter reports them as not stable.
 */
package rs.seldedex.mBanking.components.General.NavigationDrawerMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Page;

import StringLookup.StringLookup;

public class NavigationDrawerExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Page> pageSections;
    /**
     * Keyed by section page id; a section with no entry in the map makes getChildrenCount and
     * getChild throw NullPointerException.
     */
    private HashMap<String, ArrayList<Page>> childPages;

    /**
     * Caches a group row's views, so a recycled row skips findViewById.
     */
    static class GroupViewHolder {
        LinearLayout llGroupItem;
        TextView tvPageSectionTitle;
        ImageView ivPageIcon;
    }

    static class ChildViewHolder {
        LinearLayout llChildItem;
        TextView tvChildPageTitle;
    }

    public NavigationDrawerExpandableListAdapter(Context context, ArrayList<Page> pageSections, HashMap<String, ArrayList<Page>> childPages) {
        this.context = context;
        this.pageSections = pageSections;
        this.childPages = childPages;
        inflater = (LayoutInflater) context.getSystemService(StringLookup.get(49348));
    }

    @Override
    public int getGroupCount() {
        return pageSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: a section whose id maps to a list of three pages yields 3; an empty list yields
        // 0, and that group has no children.
        return childPages.get(pageSections.get(groupPosition).getPageId()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pageSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPages.get(pageSections.get(groupPosition).getPageId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they change whenever the lists are reordered; hasStableIds
        // returns false to match.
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
        GroupViewHolder holder;
        // Only a freshly inflated row gets a holder built and its base styles applied; a recycled
        // row takes its holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navigation_drawer_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.llGroupItem = (LinearLayout) convertView.findViewById(R.id.llGroupItem);
            ResourceManager.setStyle(holder.llGroupItem, CSSProperties.SIDEMENU_INACTIVE_ITEM);
            holder.tvPageSectionTitle = (TextView) convertView.findViewById(R.id.tvPageSectionTitle);
            ResourceManager.setStyle(holder.tvPageSectionTitle, CSSProperties.SIDEMENU_GROUP_ITEM_TITLE);
            holder.ivPageIcon = (ImageView) convertView.findViewById(R.id.ivPageIcon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Page page = pageSections.get(groupPosition);
        holder.tvPageSectionTitle.setText(page.getPageTitle());
        // The icon is loaded from the section's icon css class plus a fixed suffix.
        holder.ivPageIcon.setImageDrawable(ResourceManager.loadImage(pageSections.get(groupPosition).getIconCssClass() + StringLookup.get(49349)));

        // Both branches set the container style, so a recycled row does not keep the active state
        // of the page it showed before.
        if (page.getIsActive() == true) {
            ResourceManager.setStyle(holder.llGroupItem, CSSProperties.SIDEMENU_ACTIVE_ITEM);
        } else {
            ResourceManager.setStyle(holder.llGroupItem, CSSProperties.SIDEMENU_INACTIVE_ITEM);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navigation_drawer_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.llChildItem = (LinearLayout) convertView.findViewById(R.id.llChildItem);
            ResourceManager.setStyle(holder.llChildItem, CSSProperties.SIDEMENU_INACTIVE_ITEM);
            holder.tvChildPageTitle = (TextView) convertView.findViewById(R.id.tvChildPageTitle);
            ResourceManager.setStyle(holder.tvChildPageTitle, CSSProperties.SIDEMENU_SUB_ITEM_TITLE);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Going through getChild applies the same map lookup, and the same missing-key behavior,
        // as the adapter's public accessor.
        Page page = (Page) getChild(groupPosition, childPosition);
        holder.tvChildPageTitle.setText(page.getPageTitle());

        // The same active or inactive reset as on group rows, applied here to the child container.
        if (page.getIsActive() == true) {
            ResourceManager.setStyle(holder.llChildItem, CSSProperties.SIDEMENU_ACTIVE_ITEM);
        } else {
            ResourceManager.setStyle(holder.llChildItem, CSSProperties.SIDEMENU_INACTIVE_ITEM);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so the list passes child clicks on to its listener.
        return true;
    }

}
