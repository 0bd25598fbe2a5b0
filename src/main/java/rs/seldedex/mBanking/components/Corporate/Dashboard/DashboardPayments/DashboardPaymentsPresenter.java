/*
 * Presenter contract for the payments widget: one request for payment orders, filtered by date
 * range, product, amount, order states and order types.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardPaymentsPresenter extends MvpPresenter<DashboardPaymentsView> {


    void getOrderPreviewIBankingList(TransactionsFilter filter, List<String> states, List<String> orderTypes);
}
