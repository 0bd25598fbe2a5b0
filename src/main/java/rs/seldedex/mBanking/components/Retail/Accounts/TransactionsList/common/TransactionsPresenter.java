/*
 * Contract for loading transactions, given the widget's settings, a filter, and whether the load
 * came from pull-to-refresh.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.app.Activity;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface TransactionsPresenter extends MvpPresenter<TransactionsView> {
    void getTransactions(Activity activity, TransactionsState widgetState, TransactionsFilter filter, boolean pullToRefresh);
}
