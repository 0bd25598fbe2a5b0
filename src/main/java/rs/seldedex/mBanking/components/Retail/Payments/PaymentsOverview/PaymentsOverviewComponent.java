/*
 * Shows the payment-orders screen on top of the shared transactions component, supplying its
 * presenter, adapter and filter dialog. When the view is created it replaces the filter with one
 * starting three months back and loads data. Filter callbacks and refresh reload through the same
 * loadData. The options menu is shown or hidden through showOptionsMenu, which the pause and
 * resume hooks switch before asking for the menu to be rebuilt. Details events from the adapter
 * are passed to the presenter, and a separate request fills data with one string per authorized
 * account.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview.dialog.PaymentsOverviewFilterDialog;
import rs.seldedex.mBanking.components.TransactionsFilterDialog;
import rs.seldedex.mBanking.interfaces.IFilterPaymentsOverview;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class PaymentsOverviewComponent extends TransactionsComponent implements IFragmentInvalidate, IFilterPaymentsOverview {


    private PaymentsOverviewFilterDialog dateFilterDialog;
    /**
     * Read by onCreateOptionsMenu to set every item's visibility and enabled state, so it must be
     * set before the menu is rebuilt.
     */
    private Boolean showOptionsMenu = true;
    Menu menu;

    /**
     * getAuthorizedAccountsForOrderPreview only appends to this list and never clears it, so each
     * call adds the values it receives.
     */
    ArrayList<String> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view gets a fresh filter, dropping earlier criteria. Only a from-date is set,
        // three months back, and Calendar clamps the day, so 31 May gives 28 or 29 February.
        mFilter = new TransactionsFilter(null);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -3);

        mFilter.setFromDate(calendar.getTime());

        loadData(false);
    }


    @Override
    public TransactionsPresenter createPresenter() {
        // onEvent casts the presenter back to PaymentsOverviewPresenter, so this type must stay in
        // line with it.
        return new PaymentsOverviewPresenter(getActivity());
    }

    @Override
    protected TransactionsAdapter provideTransactionsAdapter(FragmentActivity getActivity, ArrayList<TransactionsEntry> data, TransactionsState transactionsState) {
        return new PaymentsOverviewAdapter(getActivity, data, transactionsState);
    }

    @Override
    public TransactionsFilterDialog provideFilterDialog(Activity activity, String title, TransactionsFilter oldFilter, TransactionsFilterDialog.TransactionsFilterListener filterListener) {
        // The dialog is the pass-through subclass declared below.
        return new AccountHistoryFilterDialog(activity, title, oldFilter, filterListener);
    }

    @Override
    public void invalidateOnPause() {
        Helper.logInfo(StringTable.lookup(9154), StringTable.lookup(9155));
        // Clearing the flag as well as calling setHasOptionsMenu(false) keeps the items hidden if
        // the menu is built again while paused.
        showOptionsMenu = false;
        setHasOptionsMenu(false);
    }

    @Override
    public void invalidateOnResume() {
        Helper.logInfo(StringTable.lookup(9156), StringTable.lookup(9157));

        showOptionsMenu = true;
        setHasOptionsMenu(true);
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, and this time the flag is
        // true.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // The menu is cleared before inflating, so repeated rebuilds do not stack duplicate items.
        menu.clear();

        if (getActivity() instanceof AppCompatActivity) {
            inflater.inflate(R.menu.payments_overview_menu_compat, menu);
        } else {
            inflater.inflate(R.menu.payments_overview_menu, menu);
        }
        // Both menu resources must contain filter_item, or setIcon is called on null.
        MenuItem filter = menu.findItem(R.id.filter_item);
        filter.setIcon(ResourceManager.loadImage(StringTable.lookup(9158)));

        // this.menu is the menu passed in above, so every inflated item follows showOptionsMenu.
        for(int i = 0; i < menu.size(); i++) {
            PaymentsOverviewComponent.this.menu.getItem(i).setVisible(showOptionsMenu);
            PaymentsOverviewComponent.this.menu.getItem(i).setEnabled(showOptionsMenu);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        // Returning false lets normal menu handling go on for every item, so this fragment handles
        // none itself.
        return false;
    }


    public void getAuthorizedAccountsForOrderPreview() {
        JSONObject request = new JSONObject();
        try {
            request.put(StringTable.lookup(9151), StringTable.lookup(9152));
            RetailMobileService retailMobileService = new RetailMobileService();
            // The promise is taken before the task runs, and the callbacks are attached after it
            // has started.
            Promise promise = retailMobileService.getPromise();
            // Running on THREAD_POOL_EXECUTOR keeps this task from queueing behind other
            // AsyncTasks on the serial executor.
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.lookup(9153), request.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    try {
                        JSONObject result = new JSONObject(o.toString());
                        JSONArray items = result.getJSONArray(StringTable.lookup(66341));
                        if (items != null) {
                            ArrayList accounts = new ArrayList<>();
                            for (int i = 0; i < items.length(); i++) {
                                // Each item is a JSON array mapped to a Map through the grid
                                // definitions and system parameters. One named string from each
                                // map is then added to data.
                                accounts.add(Helper.mapArrayWithGridDefinitions(StringTable.lookup(66342), Helper.systemParameters, items.getJSONArray(i)));
                            }
                            for (int j = 0; j < accounts.size(); j++) {
                                data.add(new JSONObject((Map) accounts.get(j)).getString(StringTable.lookup(66343)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // The failure payload must be JSON with a message field, and the host
                        // context is cast to FragmentActivity to show the dialog.
                        Helper.showErrorDialog(((FragmentActivity) getContext()), jsonObject.getString(StringTable.lookup(66425)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o2) {
                }
            });
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFilteredPaymentsOverview(Date fromDate, Date toDate, Double minAmount, Double maxAmount, String productId) {
        // A null productId, or one equal to the special lookup value, keeps the product filter
        // already set. Amounts and dates are always overwritten, even with nulls, before
        // reloading.
        if (productId != null) {
            if (!productId.equals(StringTable.lookup(9159))) {
                mFilter.setProductId(productId);
            }
        }
        mFilter.setFromAmount(minAmount);
        mFilter.setToAmount(maxAmount);
        mFilter.setToDate(toDate);
        mFilter.setFromDate(fromDate);
        loadData(false);

    }

    /**
     * Adds nothing to TransactionsFilterDialog and only passes its arguments on.
     */
    private class AccountHistoryFilterDialog extends TransactionsFilterDialog {

        public AccountHistoryFilterDialog(Activity activity, String title, TransactionsFilter filter, TransactionsFilterListener filterListener) {
            super(activity, title , filter, filterListener );
        }

    }

    @Override
    public void filterFloatingMenu() {
        // This screen always shows every floating action.
        showAllFloatingActions();
    }

    /**
     * Receives the PaymentDetailsEvent posted by the adapter's details button through EventBus's
     * onEvent method name. It passes only the order id on, with the activity as context.
     */
    public void onEvent(PaymentDetailsEvent paymentDetailsEvent) {
        PaymentsOverviewPresenter presenter = (PaymentsOverviewPresenter) getPresenter();
        presenter.fetchAndDisplayOrderDetails(getActivity(), paymentDetailsEvent.getOrderId());
    }

    @Override
    public void onRefresh() {
        // Refresh is the only path shown here that passes true to loadData. View creation and the
        // filter callback both pass false.
        loadData(true);
    }
}
