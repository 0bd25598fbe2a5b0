/*
 * Declares the two requests of the transactions screen: pending and history payment orders. Each
 * takes a date filter and a list of state strings.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface KuikTransactionsPresenter extends MvpPresenter<KuikTransactionsView> {
    void getOrderPreviewIBankingListPending(TransactionsFilter transactionsFilter, List<String> statesPending);

    void getOrderPreviewIBankingListHistory(TransactionsFilter transactionsFilter, List<String> statesHistory);
}
