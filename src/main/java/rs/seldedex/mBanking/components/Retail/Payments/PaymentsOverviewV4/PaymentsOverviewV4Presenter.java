/*
 * Operations the payments overview view asks of its presenter: load filtered orders, fetch one
 * order's debit advice and load accounts for the filter. Results return through
 * PaymentsOverviewV4View.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentsOverviewV4Presenter extends MvpPresenter<PaymentsOverviewV4View> {
    void getDebitAdvices(String orderID);
    void getOrderPreviewIBankingList(TransactionsFilter transactionsFilter, List<String> orderStatuses, List<String> transactionTypes);
    void getAuthorizedAccountsForOrderPreview();
}
