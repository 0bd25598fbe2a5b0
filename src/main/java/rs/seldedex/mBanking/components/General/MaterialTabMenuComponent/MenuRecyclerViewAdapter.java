/*
 * Shows the first five entries of a page list as a bottom tab menu, after the constructor inserts
 * a built "more" page at index 4. Each tab gets its icon, title and styles from ResourceManager,
 * and switches to the active variants when the page or one of its child pages is flagged active.
 * setActiveItem rewrites those flags and redraws. Tapping a normal tab posts a sticky
 * GoToPageEvent for the page resolved from the tab's tag, while tapping position 4 opens a
 * MoreDialog over the whole list.
 */
package rs.seldedex.mBanking.components.General.MaterialTabMenuComponent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.LoginComponent.MoreDialog;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.AdjustUtil;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class MenuRecyclerViewAdapter extends RecyclerView.Adapter<MenuRecyclerViewAdapter.MenuViewHolder> {

    private FragmentActivity activity;
    /**
     * This is the caller's list instance, which the constructor changes in place; the adapter and
     * MoreDialog share it.
     */
    private List<Page> pages;
    private String layoutType;

    public MenuRecyclerViewAdapter(FragmentActivity activity, List<Page> pages, String layoutType) {
        this.activity = activity;
        this.pages = pages;
        this.layoutType = layoutType;

        //*MORE* BUTTON
        Page morePage = new Page();        //adding more page to list
        morePage.setPageId(StringLookup.get(40889));
        morePage.setChildPages(new ArrayList<>());
        morePage.setIsActive(false);
        morePage.setDisplayInMenu(false);
        morePage.setIsDefault(false);
        String cssClass = StringLookup.get(40890);
        morePage.setCssClass(cssClass);
        morePage.setIconCssClass(StringLookup.get(40891));
        morePage.setMetaProperties(null);
        morePage.setIsEditable(false);
        morePage.setOrderNo(-1);
        morePage.setPageTitle(ResourceManager.getString(StringLookup.get(40892), cssClass));
        morePage.setWidgetZones(null);
        morePage.setMetaProperties(null);
        // Inserting at index 4 makes the more page the fifth and last visible tab; List.add throws
        // IndexOutOfBoundsException if the list holds fewer than four entries.
        this.pages.add(4, morePage);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_tab_menu_item, parent, false);
        ResourceManager.setStyle(itemView, CSSProperties.TAB_BAR_MENU);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Page currentPage = pages.get(position);

        ResourceManager.setStyle(holder.tvPageTitle, CSSProperties.TAB_BAR_PAGE_NAME);
        ResourceManager.setStyle(holder.vActivePageIndicator, CSSProperties.TAB_BAR_MENU_ACTIVE_INDICATOR);
        holder.ivPageIcon.setImageDrawable(ResourceManager.loadImage(currentPage.getIconCssClass() + StringLookup.get(40893)));
        holder.tvPageTitle.setText(currentPage.getPageTitle());
        // The click listener reads this tag back as the page id it passes to Menu.getPage.
        holder.itemView.setTag(pages.get(position).getPageId());     //Set page onclick tag (pageId)

        // A tab also counts as active when any of its child pages is active, so selecting a nested
        // page still highlights its parent tab.
        if (pages.get(position).getIsActive() == true || childPageActive(pages.get(position))) {
            holder.ivPageIcon.setImageDrawable(ResourceManager.loadImage(currentPage.getIconCssClass() + StringLookup.get(40894)));
            ResourceManager.setStyle(holder.tvPageTitle, CSSProperties.TAB_BAR_PAGE_NAME_ACTIVE);
        } else {
            ResourceManager.setStyle(holder.tvPageTitle, CSSProperties.TAB_BAR_PAGE_NAME);
        }
    }

    /**
     * Returns true at the first active child and false when none is active, including an empty
     * child list.
     */
    private boolean childPageActive(Page page) {
        for (int i = 0; i < page.getChildPages().size(); i++) {
            if (page.getChildPages().get(i).getIsActive() == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each page and child page ends up active only if its id equals pageId, and an id that matches
     * nothing clears every flag; for example, with the id of a child of tab 2, tab 2 itself is set
     * inactive, yet childPageActive still highlights it.
     */
    public void setActiveItem(String pageId) {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setIsActive(pages.get(i).getPageId().equals(pageId));

            //mark the matching child page of the current page as active
            if (pages.get(i).getChildPages() != null && pages.get(i).getChildPages().size() > 0) {
                for (int j = 0; j < pages.get(i).getChildPages().size(); j++) {
                    pages.get(i).getChildPages().get(j).setIsActive(pages.get(i).getChildPages().get(j).getPageId().equals(pageId));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five whatever the list size, so entries past index 4 are not shown
        // as tabs; the MoreDialog receives the full list.
        return 5;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPageTitle)
        TextView tvPageTitle;
        @BindView(R.id.ivPageIcon)
        ImageView ivPageIcon;
        @BindView(R.id.vActivePageIndicator)
        View vActivePageIndicator;

        public MenuViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each tab is at least a fifth of the screen wide, matching the five fixed tabs.
            itemView.setMinimumWidth(MyApplication.screenWidth / 5);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != 4) {            //*MORE* button is not pressed
                        Page page;
                        page = Menu.getPage((String) v.getTag(), layoutType);
                        GoToPageEvent goToPageEvent = new GoToPageEvent(StringLookup.get(10148), page);
                        // Because the event is posted sticky, a subscriber that registers after
                        // this call still receives the latest event.
                        EventBus.getDefault().postSticky(goToPageEvent);
                        return;
                    }
                    //*MORE* BUTTON PRESSED
                    setActiveItem(StringLookup.get(10149));
                    AdjustUtil.trackEvent(itemView.getContext(), StringLookup.get(10150));
                    new MoreDialog(pages).show(activity.getSupportFragmentManager(), StringLookup.get(10151));
                }
            });
        }
    }
}
