package rs.seldedex.mBanking.components.General.menus.SideMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * An adapter to populate toolbar link items.
 */

public class SpinnerLinksAdapter
        extends ArrayAdapter<Page> {

    /**
     * This is the same list handed to ArrayAdapter; getView, getDropDownView and getCount all read
     * it directly.
     */
    private ArrayList<Page> data;

    /**
     * Constructs a new SpinnerLinksAdapter.
     *
     * @param context               The Context.
     * @param textViewResourceId    The item layout res id.
     * @param objects               The array list with items.
     */
    public SpinnerLinksAdapter(Context context,
                               int textViewResourceId,
                               ArrayList<Page> objects) {
        super(context, textViewResourceId, objects);
        this.data = objects;
    }

    /**
     * Get a view that displays the data at the specified position in the data set.
     * You can either create a View manually or inflate it from an XML layout file.
     * When the View is inflated, the parent View (GridView, ListView...) will apply
     * layout parameters defined in the layout resource if the layout's root element
     * contains the attribute layout:layout_width and layout:layout_height.
     *
     * @param position      The position of the item within the adapter's
     *                      data set of the item whose view we want.
     * @param convertView   The old view to reuse, if possible. Note: You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     *                      Heterogeneous lists can specify their number of view types,
     *                      so that this View is always of the right type (see
     *                      getViewTypeCount() and getItemViewType(int)).
     * @param parent        The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // The local name shadows the field, so the list is reached as this.data.
        Page data = this.data.get(position);
        // A fresh holder is made on every call but is replaced by the tagged one when a row is
        // reused.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext())
                    .inflate(R.layout.toolbar_link_item, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.ivArrow = convertView.findViewById(R.id.ivArrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry gets no style, arrow or title set. The closed spinner shows the chosen
        // item, so the selected-item style is always used here.
        if (data != null) {
            // Set text style.
            ResourceManager.setStyle(holder.tvTitle,
                    CSSProperties.TOOLBAR_LINKS_SELECTED_ITEM);
            // Load dropdown arrow image.
            Drawable arrow = ResourceManager.loadImage(
                    StringLookup.get(25457));
            // In dark mode the arrow is tinted white. SRC_ATOP keeps the image's alpha shape and
            // replaces only its colour.
            if (SystemThemeUtil.isDarkMode(getContext())) {
                arrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
            holder.ivArrow.setImageDrawable(
                    arrow);
            // Set text.
            holder.tvTitle.setText(data.getPageTitle());
        }
        return convertView;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // This counts the same list that was given to the parent class, so the two never disagree.
        return this.data.size();
    }

    /**
     * Get a View that displays in the drop down popup the data at the specified position
     * in the data set. You can either create a View manually or inflate it from an XML
     * layout file. When the View is inflated, the parent View (GridView, ListView...)
     * will apply layout parameters defined in the layout resource if the layout's root
     * element contains the attribute layout:layout_width and layout:layout_height.
     *
     * @param position      The position of the item within the adapter's
     *                      data set of the item whose view we want.
     * @param convertView   The old view to reuse, if possible. Note: You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     *                      Heterogeneous lists can specify their number of view types,
     *                      so that this View is always of the right type (see
     *                      getViewTypeCount() and getItemViewType(int)).
     * @param parent        The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // The parent class inflates the dropdown layout, which defaults to textViewResourceId, and
        // fills it with the item's toString(). The cast requires that layout's root to be a
        // TextView, and the text is then replaced with the page title.
        TextView view = (TextView) super.getDropDownView(
                position, convertView, parent);
        if (this.data.get(position) != null) {
            view.setText(this.data.get(position).getPageTitle());
        }
        return view;
    }

    /**
     * ViewHolder class for caching and reusing views of a list item.
     */
    static class ViewHolder {
        TextView tvTitle;
        ImageView ivArrow;
    }
}
