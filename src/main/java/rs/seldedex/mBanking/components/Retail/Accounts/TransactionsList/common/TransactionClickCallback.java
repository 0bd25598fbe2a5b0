/*
 * Callback that receives the transaction entry a user clicked.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

public interface TransactionClickCallback {
    void onTransactionClick(TransactionsEntry transactionsEntry);
}
