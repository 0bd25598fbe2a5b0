/*
 * Receives the status and type chosen in the order filter dialog.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback;

public interface OnOrderFilter {
    void onFilterClick(String status, String type);
}
