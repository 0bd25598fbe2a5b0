/*
 * Receives a tapped statement's number and the title text its row showed.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.callback;

public interface OnStatement {
    void onStatementClick(String statementNumber, String title);
}
