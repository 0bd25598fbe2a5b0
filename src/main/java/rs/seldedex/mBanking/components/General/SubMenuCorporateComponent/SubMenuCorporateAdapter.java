/*
 * Supplies list rows for a list of pages, each row showing the page title and an arrow image. Rows
 * are recycled: a row is inflated and given the container style only when there is no view to
 * reuse. The title text, title style and arrow image are set on every call, so a reused row always
 * shows the page at its current position.
 */
package rs.seldedex.mBanking.components.General.SubMenuCorporateComponent;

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

public class SubMenuCorporateAdapter extends BaseAdapter {
    private List<Page> data;
    private Context context;

    public SubMenuCorporateAdapter(List<Page> data, Context context) {
        // Keeps a reference to the caller's list, not a copy; count and rows read it on each call.
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only new rows are inflated and styled; recycled rows keep their container style.
        if(view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(88497));
            view = layoutInflater.inflate(R.layout.list_item_submenu, parent,false);
            ResourceManager.setStyle(view, CSSProperties.SUBMENU_PAGE_ITEM);
        }

        // Rebound on every call, because a recycled row still shows the title of its previous
        // position.
        TextView tvPageName =  view.findViewById(R.id.tvPageName);
        tvPageName.setText(data.get(position).getPageTitle());
        ResourceManager.setStyle(tvPageName, CSSProperties.SUBMENU_PAGE_TITLE);

        ImageView ivArrow = view.findViewById(R.id.ivArrow);
        ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(88498)));

        return view;
    }
}
