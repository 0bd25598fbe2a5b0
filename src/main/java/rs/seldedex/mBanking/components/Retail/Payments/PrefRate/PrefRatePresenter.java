/*
 * Contract for loading preferential-rate rows into a PrefRateView, given the activity, the screen
 * state, the filter and whether the load came from pull-to-refresh.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import android.app.Activity;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PrefRatePresenter extends MvpPresenter<PrefRateView> {
    void getTransactions(Activity activity, TransactionsState state, TransactionsFilter filter, boolean pullToRefresh);
}
