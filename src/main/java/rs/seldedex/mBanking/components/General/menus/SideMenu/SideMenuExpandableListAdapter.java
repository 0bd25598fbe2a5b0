package rs.seldedex.mBanking.components.General.menus.SideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import rs.seldedex.mBanking.CustomControls.StyleableContainer;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.PageUtil;

import StringLookup.StringLookup;

/**
 * Adapter providing group and child view for sidemenu expandable list view.
 */

public class SideMenuExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Page> pageSections;
    private HashMap<String, ArrayList<Page>> childPages;
    private LayoutInflater inflater;

    /**
     * Constructs a new SideMenuExpandableListAdapter.
     *
     * @param context      The Context.
     * @param pageSections The top level pages e.g. Group Page.
     * @param childPages   The child pages for each parent page represented as a
     *                     HashMap where the key is the pageId and the value is a
     *                     list of child pages.
     */
    public SideMenuExpandableListAdapter(Context context,
                                         ArrayList<Page> pageSections,
                                         HashMap<String, ArrayList<Page>> childPages) {
        this.context = context;
        this.pageSections = pageSections;
        this.childPages = childPages;
        inflater = (LayoutInflater) context
                .getSystemService(StringLookup.get(15256));
    }

    /**
     * Returns the count of top-level page sections.
     *
     * @return The count of top-level page sections.
     */
    @Override
    public int getGroupCount() {
        return pageSections.size();
    }

    /**
     * Returns the count of child pages for a specific group.
     *
     * @param groupPosition The position of the group.
     * @return The count of child pages.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // This throws if a section's page id has no entry in childPages. Every section, including
        // non-group pages, needs at least an empty list.
        return childPages.get(pageSections.get(groupPosition)
                .getPageId()).size();
    }

    /**
     * Returns the Page object of a top-level page section.
     *
     * @param groupPosition The position of the group.
     * @return The Page object.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return pageSections.get(groupPosition);
    }

    /**
     * Returns the Page object of a child page.
     *
     * @param groupPosition The position of the group.
     * @param childPosition The position of the child.
     * @return The Page object.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPages.get(pageSections
                .get(groupPosition).getPageId()).get(childPosition);
    }

    /**
     * Returns the ID of the group.
     *
     * @param groupPosition The position of the group.
     * @return The group ID.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which change whenever the lists are reordered; hasStableIds
        // therefore returns false.
        return groupPosition;
    }

    /**
     * Returns the ID of the child.
     *
     * @param groupPosition The position of the group.
     * @param childPosition The position of the child.
     * @return The child ID.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes
     * to the underlying data.
     *
     * @return True if the IDs are stable, false otherwise.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns a View that displays data for a specific group.
     *
     * @param groupPosition The position of the group.
     * @param isExpanded    True if the group is expanded, false otherwise.
     * @param convertView   The previous view if available.
     * @param parent        The parent ViewGroup that the view will be inserted into.
     * @return The View for the specified group.
     */
    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        // The styles set on inflate are only a starting point. Every bind below sets visibility,
        // icons and styles again, because a recycled row still carries the previous group's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sidemenu_group_item,
                    parent, false);
            holder = new GroupViewHolder();
            holder.llGroupItem = convertView.findViewById(R.id.llGroupItem);
            holder.scBorder = convertView.findViewById(R.id.scBorder);
            ResourceManager.setStyle(holder.llGroupItem,
                    CSSProperties.SIDEMENU_INACTIVE_GROUP_ITEM);
            holder.tvPageSectionTitle = convertView
                    .findViewById(R.id.tvPageSectionTitle);
            ResourceManager.setStyle(holder.tvPageSectionTitle,
                    CSSProperties.SIDEMENU_GROUP_ITEM_TITLE);
            holder.ivPageIcon = convertView.findViewById(R.id.ivPageIcon);
            holder.ivToggleIcon = convertView.findViewById(R.id.ivToggleIcon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        Page group = pageSections.get(groupPosition);
        // Only group pages show the expand toggle. For other sections GONE takes the toggle out of
        // layout, while INVISIBLE on the border keeps its space reserved.
        if (PageUtil.isGroupPage(group)) {
            holder.ivToggleIcon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                // An expanded group shows the border and one toggle image. A collapsed group hides
                // the border and shows the other image.
                holder.scBorder.setVisibility(View.VISIBLE);
                ResourceManager.setStyle(holder.llGroupItem,
                        CSSProperties.SIDEMENU_INACTIVE_ITEM);
                holder.ivToggleIcon.setImageDrawable(
                        ResourceManager.loadImage(StringLookup.get(15257)));
            } else {
                holder.scBorder.setVisibility(View.INVISIBLE);
                holder.ivToggleIcon.setImageDrawable(
                        ResourceManager.loadImage(StringLookup.get(15258)));
                ResourceManager.setStyle(holder.llGroupItem,
                        CSSProperties.SIDEMENU_INACTIVE_GROUP_ITEM);
            }
        } else {
            holder.ivToggleIcon.setVisibility(View.GONE);
            holder.scBorder.setVisibility(View.INVISIBLE);
            ResourceManager.setStyle(holder.llGroupItem,
                    CSSProperties.SIDEMENU_INACTIVE_GROUP_ITEM);
        }
        // Set text.
        holder.tvPageSectionTitle.setText(group.getPageTitle());
        // Load image.
        holder.ivPageIcon.setImageDrawable(ResourceManager.loadImage(
                pageSections.get(groupPosition).getIconCssClass()
                        + StringLookup.get(15259)));
        // An active section gets a highlight background, the active title style, and a second icon
        // variant that replaces the one just loaded. The background colour is set after the
        // llGroupItem style calls above, so it is the last background applied in this bind.
        if (group.getIsActive()) {
            holder.llGroupItem.setBackgroundColor(ContextCompat.getColor(
                    context, R.color.rzbal_yellow));
            ResourceManager.setStyle(holder.tvPageSectionTitle,
                    CSSProperties.SIDEMENU_ACTIVE_GROUP_ITEM_TITLE);
            // Load image.
            holder.ivPageIcon.setImageDrawable(ResourceManager.loadImage(
                    pageSections.get(groupPosition).getIconCssClass()
                            + StringLookup.get(15260)));
        } else {
            // The inactive title style is set again because a recycled row may have been showing
            // an active section.
            ResourceManager.setStyle(holder.tvPageSectionTitle,
                    CSSProperties.SIDEMENU_GROUP_ITEM_TITLE);
        }
        return convertView;
    }

    /**
     * Returns a View that displays data for a specific child.
     *
     * @param groupPosition The position of the group.
     * @param childPosition The position of the child.
     * @param isLastChild   True if the child is the last in the group,
     *                      false otherwise.
     * @param convertView   The previous view if available.
     * @param parent        The parent ViewGroup that the view will be inserted into.
     * @return The View for the specified child.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflate layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sidemenu_child_item,
                    parent, false);
            holder = new ChildViewHolder();
            holder.llChildItem = convertView.findViewById(R.id.llChildItem);
            // The container style is applied only when the row is inflated and never changes per
            // item.
            ResourceManager.setStyle(holder.llChildItem,
                    CSSProperties.SIDEMENU_INACTIVE_ITEM);
            holder.tvChildPageTitle = convertView
                    .findViewById(R.id.tvChildPageTitle);
            ResourceManager.setStyle(holder.tvChildPageTitle,
                    CSSProperties.SIDEMENU_SUB_ITEM_TITLE);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // This goes through getChild, so the same childPages entry rule applies here.
        Page childPage = (Page) getChild(groupPosition,
                childPosition);
        // Set text.
        holder.tvChildPageTitle.setText(childPage.getPageTitle());
        // Both the active and inactive title styles are set on every bind, so a recycled child row
        // does not keep the previous item's look.
        if (childPage.getIsActive()) {
            ResourceManager.setStyle(holder.tvChildPageTitle,
                    CSSProperties.SIDEMENU_ACTIVE_SUB_ITEM);
        } else {
            ResourceManager.setStyle(holder.tvChildPageTitle,
                    CSSProperties.SIDEMENU_SUB_ITEM_TITLE);
        }
        return convertView;
    }

    /**
     * Indicates whether the child at the specified position is selectable.
     *
     * @param groupPosition The position of the group.
     * @param childPosition The position of the child.
     * @return        True if the child is selectable, false otherwise.
     */
    @Override
    public boolean isChildSelectable(int groupPosition,
                                     int childPosition) {
        // Returning true lets child rows be selected and clicked.
        return true;
    }

    /**
     * ViewHolder class for caching and reusing views in the group.
     */
    static class GroupViewHolder {
        ImageView ivToggleIcon;
        RelativeLayout llGroupItem;
        StyleableContainer scBorder;
        TextView tvPageSectionTitle;
        ImageView ivPageIcon;

    }

    /**
     * ViewHolder class for caching and reusing views in the child.
     */
    static class ChildViewHolder {
        TextView tvChildPageTitle;
        RelativeLayout llChildItem;
    }

}
