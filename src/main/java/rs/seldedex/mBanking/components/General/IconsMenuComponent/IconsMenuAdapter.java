package rs.seldedex.mBanking.components.General.IconsMenuComponent;

import android.content.Context;

import java.util.List;

import rs.seldedex.mBanking.components.General.DashboardMenuComponent.DashboardMenuAdapter;
import rs.seldedex.mBanking.models.Page;

/**
 * The icon grid of menu pages: one icon and title per page, as the dashboard menu shows them.
 */
public class IconsMenuAdapter extends DashboardMenuAdapter {

    public IconsMenuAdapter(Context context, List<Page> pages) {
        super(context, pages);
    }
}
