/*
 * Shows one cell per Page, with the page's icon and title. A cell is inflated and styled only when
 * the list view passes no recycled view. Its child views are cached in a ViewHolder kept in the
 * view's tag, so a recycled cell only gets a new icon and title.
 */
package rs.seldedex.mBanking.components.General.DashboardMenuComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Page;

import StringLookup.StringLookup;

/**
 * Adapter used for Dashboard Menu.
 */
public class DashboardMenuAdapter extends BaseAdapter {

    /**
     * Holder for view/template.
     */
    static class ViewHolder {
        TextView tvTitle;
        ImageView ivIcon;
    }

    /**
     * Context related to component.
     */
    private Context context;

    /**
     * List of pages for menu.
     */
    private List<Page> pageList;

    /**
     * Class constructor.
     *
     * @param context  application context
     * @param pageList list of pages used for menu
     */
    public DashboardMenuAdapter(Context context, List<Page> pageList) {
        this.context = context;
        // The list is held as given, not copied, so getCount and getView always read its current
        // contents.
        this.pageList = pageList;
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public Object getItem(int position) {
        return pageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches the same page only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null v means there is no view to recycle, so a new cell is inflated and styled once.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(98054));
            v = inflater.inflate(R.layout.dashboard_menu_item, parent, false);

            // Styling runs only on inflation; a recycled cell keeps the style it got then.
            ResourceManager.setStyle(v, CSSProperties.DASHBOARD_MENU_ITEM);

            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            viewHolder.ivIcon = (ImageView) v.findViewById(R.id.ivIcon);

            ResourceManager.setStyle(viewHolder.tvTitle, CSSProperties.DASHBOARD_MENU_ITEM_TITLE);

            // The holder is stored in the tag so that later calls reuse the found child views
            // without searching again.
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // The drawable is loaded by name: the page's icon CSS class joined to a fixed looked-up
        // suffix.
        viewHolder.ivIcon.setImageDrawable(ResourceManager.loadImage(pageList.get(position).getIconCssClass() + StringLookup.lookup(98055)));
        viewHolder.tvTitle.setText(pageList.get(position).getPageTitle());

        return v;
    }
}
