/*
 * Binds a list of Page models to card rows in a RecyclerView. onCreateViewHolder inflates one card
 * per row, and onBindViewHolder passes the page at that position to PageViewHolder.bind. bind sets
 * the title and icon and wires a click that reports the page to the OnMore callback. The adapter
 * keeps the list it was given, so the row count is whatever that list holds when the RecyclerView
 * asks.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.PageViewHolder> {

    private List<Page>  pages;
    /**
     * Receives the Page of a tapped row; every bound row's click listener calls it.
     */
    private OnMore callback;

    public MoreAdapter(List<Page> pages, OnMore callback) {
        this.pages = pages;
        this.callback = callback;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_list_card_view, parent, false);
        return new PageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        Page  p = pages.get(position);
        holder.bind(p);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }


    public class PageViewHolder extends RecyclerView.ViewHolder {

        private CardView pageListItem;
        private TextView pageName;
        private ImageView pageIcon;

        public PageViewHolder(View itemView) {
            super(itemView);

            pageListItem = itemView.findViewById(R.id.loginTypeListItem);
            pageName = itemView.findViewById(R.id.tvName);
            pageIcon = itemView.findViewById(R.id.login_type_icon);
            // The background color is set once per holder rather than in bind, since every row
            // gets the same color.
            pageListItem.setBackgroundColor(itemView.getResources().getColor(R.color.login_type_list_background));
        }

        public void bind(Page p) {
            pageName.setText(p.getPageTitle());
            Drawable icon = null;
            // The icon resource name is the page's icon CSS class with a looked-up suffix
            // appended.
            icon = ResourceManager.loadImage(p.getIconCssClass()+StringLookup.get(56202));

            // In dark mode the icon is tinted white with SRC_ATOP, which keeps its shape but
            // replaces its colors.
            if(SystemThemeUtil.isDarkMode(itemView.getContext())){
                icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }

            pageIcon.setImageDrawable(icon);
            // The listener is replaced on every bind, so a recycled holder reports the page it now
            // shows, not an earlier one.
            itemView.setOnClickListener(v -> callback.OnMoreSelected(p));
        }
    }




}
