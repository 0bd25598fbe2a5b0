/*
 * Reports the index of the tab that was just selected.
 */
package rs.seldedex.mBanking.interfaces;

public interface TabSelected {
    void onTabSelected(int position);
}
