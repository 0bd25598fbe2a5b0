/*
 * Callback for a tapped statement row, receiving its statement number and displayed title.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.callback;

public interface OnStatement {

    void onStatementClick(String id, String title);
}
