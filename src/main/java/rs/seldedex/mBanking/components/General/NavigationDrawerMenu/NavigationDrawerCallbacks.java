package rs.seldedex.mBanking.components.General.NavigationDrawerMenu;

/**
 * Receives drawer selections, identified by item position.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);
}
