/*
 * Sets up the payments-overview screen on the shared transactions-list framework, plugging in its
 * own presenter, row adapter and filter dialog. When the view is created it replaces the filter
 * with one that starts three months back and loads data, and a refresh loads again with the flag
 * set. Detail requests from rows arrive as PaymentDetailsEvent and go to the presenter's
 * order-details fetch.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview.PaymentDetailsEvent;
import rs.seldedex.mBanking.components.TransactionsFilterDialog;

public class PaymentsOverviewComponent extends TransactionsComponent {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after super.onViewCreated, so any filter set up before this point is replaced
        // by a fresh one.
        mFilter = new TransactionsFilter(null);

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar.add moves the date back three months and clamps the day of month when the
        // earlier month is shorter, so the 31st becomes that month's last day.
        c.add(Calendar.MONTH, -3);
        mFilter.setFromDate(c.getTime());
        // The first load passes false, while onRefresh passes true.
        loadData(false);
    }

    @Override
    public TransactionsPresenter createPresenter() {
        return new PaymentsOverviewPresenter(getActivity());
    }

    @Override
    protected TransactionsAdapter provideTransactionsAdapter(FragmentActivity activity, ArrayList<TransactionsEntry> transactions, TransactionsState currentState) {
        return new PaymentsOverviewAdapter(activity, transactions, currentState);
    }

    @Override
    public TransactionsFilterDialog provideFilterDialog(Activity activity, String type, TransactionsFilter filter, TransactionsFilterDialog.TransactionsFilterListener transactionsFilterListener) {
        return new AccountHistoryFilterDialog(activity, type, filter, transactionsFilterListener);
    }

    @Override
    public void filterFloatingMenu() {
        showAllFloatingActions();
    }

    /**
     * greenrobot EventBus calls onEvent methods on registered subscribers. The cast relies on the
     * presenter being the PaymentsOverviewPresenter that createPresenter builds.
     */
    public void onEvent(PaymentDetailsEvent event) {
        ((PaymentsOverviewPresenter) getPresenter()).fetchAndDisplayOrderDetails(getActivity(), event.getOrderId(), event.getOrderType());
    }

    /**
     * Adds nothing to TransactionsFilterDialog; it only passes its arguments to the base
     * constructor.
     */
    private class AccountHistoryFilterDialog extends TransactionsFilterDialog {
        public AccountHistoryFilterDialog(Activity activity, String filterTag, TransactionsFilter filter, TransactionsFilterListener listener) {
            super(activity, filterTag, filter, listener);
        }
    }


    @Override
    public void onRefresh() {
        loadData(true);
    }
}
