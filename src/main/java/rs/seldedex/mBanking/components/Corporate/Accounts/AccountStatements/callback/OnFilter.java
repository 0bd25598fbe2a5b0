/*
 * Callback that receives the confirmed filter dates; either may be null.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.callback;

public interface OnFilter {

    void onFilterClick(String dateFrom, String dateTo);
}
