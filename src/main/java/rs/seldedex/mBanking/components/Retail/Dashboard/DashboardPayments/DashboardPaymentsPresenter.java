/*
 * Presenter contract for the payments dashboard: one request taking the filter and the state and
 * order-type lists, answered through DashboardPaymentsView.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardPaymentsPresenter extends MvpPresenter<DashboardPaymentsView> {
    void getOrderPreviewIBankingList(TransactionsFilter filter, List<String> states, List<String> orderTypes);
}
