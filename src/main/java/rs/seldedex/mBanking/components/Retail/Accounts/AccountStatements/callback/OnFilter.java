/*
 * Receives the from and to date texts chosen in the statement filter.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.callback;

public interface OnFilter {
    void onFilterClick(String dateFrom, String dateTo);
}
