package rs.seldedex.mBanking.components.Retail.General.IconsMenuRetailComponent;

import android.content.Context;

import java.util.List;

import rs.seldedex.mBanking.components.General.DashboardMenuComponent.DashboardMenuAdapter;
import rs.seldedex.mBanking.models.Page;

/**
 * The icon grid of menu pages: one icon and title per page, as the dashboard menu shows them.
 */
public class IconsMenuRetailAdapter extends DashboardMenuAdapter {

    public IconsMenuRetailAdapter(Context context, List<Page> pages) {
        super(context, pages);
    }
}
