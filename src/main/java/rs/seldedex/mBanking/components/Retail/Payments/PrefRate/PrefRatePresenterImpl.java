/*
 * Loads preferential-rate rows in the background and pushes them to the attached PrefRateView.
 * getTransactions cancels loads still pending or running, builds request parameters from the
 * filter, and schedules the call on a single-thread executor 800 ms later. The reply is parsed on
 * the UI thread: each row is mapped through the grid definitions of the state's grid and turned
 * into a PrefRateEntry, then shown as content or as an error. Every loading, content and error
 * call goes through runOnUiThread and first checks that a view is attached. After
 * shutdownPresenter the executor accepts no more work.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PrefRatePresenterImpl extends MvpBasePresenter<PrefRateView> implements PrefRatePresenter {
    private static final String TAG = null;
    /**
     * With one worker thread, scheduled loads run one at a time and never overlap.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    protected ProductResponse mMasterProduct;
    /**
     * Futures of scheduled loads; only those still pending or running when cancelled are removed,
     * so finished ones stay in the list.
     */
    private List<ScheduledFuture<String>> mScheduledEvents = new ArrayList<>();
    private Context context;

    static {
        // fills the static string fields of this class
        StringLookup.initStrings(PrefRatePresenterImpl.class, 2858);
    }

    public PrefRatePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getTransactions(Activity activity, TransactionsState state, TransactionsFilter filter, boolean pullToRefresh) {
        // Kept in a protected field; this class does not read it again.
        mMasterProduct = filter.getProduct();
        final JSONObject methodParams = provideMethodParams(state, filter);

        // Each load first waits 800 ms, so a second call inside that window cancels the first
        // before it reaches the service, and only the newest request runs.
        cancelAllScheduledEvents(filter);

        // The reply is read as an array first, then as an error object; if both fail, the
        // generic error text is shown.
        ScheduledFuture<String> future = mExecutor.schedule(() ->
        {
            displayLoadingProgress(activity, pullToRefresh);
            // Blocks the executor thread; the method name comes from the state, and the parameters
            // are sent as JSON text.
            String response = provideService().executeSynchronously(state.getMethodName(), methodParams.toString());
            try {
                displayResult(activity, new JSONArray(response), state, pullToRefresh);
            } catch (Exception e) {
                try {
                    displayError(activity, new JSONObject(response), pullToRefresh);
                } catch (Exception e1) {
                    displayResult(activity, new JSONArray(), state, pullToRefresh);
                }
            }
            return filter.getProductId();
        }, 800, TimeUnit.MILLISECONDS);
        mScheduledEvents.add(future);

        Log.d(StringLookup.lookup(100826), String.format(StringLookup.lookup(100825), state.getMethodName(), filter.getProductId()));
    }

    /**
     * Returns a new service for each request; being public and overridable, it lets a subclass
     * supply another Service.
     */
    public Service provideService() {
        return new RetailService();
    }

    /**
     * Builds an object holding the state's grid name and a filter object. Dates are added only
     * when set, formatted with a looked-up pattern. Both amount keys are always present, and a
     * missing bound, or show-all, gets the looked-up default, so from 100 with no upper bound
     * gives 100 and the default. A JSON error is logged and the partly built params are returned,
     * possibly without the filter object.
     */
    public JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter) {
        JSONObject params = new JSONObject();
        JSONObject filterParams = new JSONObject();
        try {
            params.put(StringLookup.lookup(100827), state.getGridName());
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(100828));
            if(filter.getFromDate() != null)
            {
                filterParams.put(StringLookup.lookup(100829), sdf.format(filter.getFromDate()));
            }
            if(filter.getToDate() != null)
            {
                filterParams.put(StringLookup.lookup(100830), sdf.format(filter.getToDate()));
            }
            if(filter.isShowAllAmounts())
            {
                filterParams.put(StringLookup.lookup(100832), StringLookup.lookup(100833));
                filterParams.put(StringLookup.lookup(100831), StringLookup.lookup(100833));
            }
            else {
                if(filter.getFromAmount() != null)
                {
                    filterParams.put(StringLookup.lookup(100832), filter.getFromAmount());
                }
                else filterParams.put(StringLookup.lookup(100832), StringLookup.lookup(100833));
                if(filter.getToAmount() != null)
                {
                    filterParams.put(StringLookup.lookup(100831), filter.getToAmount());
                }
                else filterParams.put(StringLookup.lookup(100831), StringLookup.lookup(100833));
            }
            params.put(StringLookup.lookup(100834), filterParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Each inner array becomes a name-to-value map through the grid definitions, then an entry; a
     * row that fails is logged and skipped while the others are kept. An empty or unparsable reply
     * gives an empty list, which the display methods treat as an error.
     */
    protected ArrayList<TransactionsEntry> processResponse(String response, TransactionsState state) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                List<HashMap<String, String>> data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, jsonArray.getJSONArray(i));
                    data.add(map);
                }

                //
                // create transaction entries based on response data
                //
                ArrayList<TransactionsEntry> transactions = new ArrayList<TransactionsEntry>();
                for (int i = 0; i < data.size(); i++) {
                    try {
                        transactions.add(createEntryFromResponse(data.get(i), state));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return transactions;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<TransactionsEntry>();
    }

    /**
     * Create transaction entries mapping product values
     * based on response data
     */
    private TransactionsEntry createEntryFromResponse(HashMap<String, String> productsData, TransactionsState state) {
        PrefRateEntry newEntry = new PrefRateEntry();
        newEntry.initFromResponse(productsData, (PrefRateState) state);

        return newEntry;
    }

    /**
     * Send data back to view
     */
    private synchronized void showContent(ArrayList<TransactionsEntry> data) {
        if (isViewAttached()) {
            getView().setData(data);
            getView().showContent();
        }
    }

    /**
     * shutdownNow interrupts a running load and drops pending ones; later calls to getTransactions
     * cannot schedule work.
     */
    public void shutdownPresenter() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
    }

    /**
     * Only futures not yet cancelled or done are cancelled, with interruption, and removed; the
     * filter is used only in the log message.
     */
    private void cancelAllScheduledEvents(TransactionsFilter filter) {
        if (mScheduledEvents != null && mScheduledEvents.size() > 0) {
            Iterator<ScheduledFuture<String>> iterator = mScheduledEvents.iterator();
            while (iterator.hasNext()) {
                ScheduledFuture<String> event = iterator.next();
                if (event != null && !event.isCancelled() && !event.isDone()) {
                    event.cancel(true);
                    iterator.remove();
                    Log.d(StringLookup.lookup(100821), String.format(StringLookup.lookup(100820), filter.getProductId()));
                }
            }
        }
    }

    /**
     * Process response and deliver result to screen
     *
     * @param pullToRefresh refresh data
     */
    protected void displayResult(final Activity activity, final JSONArray result, final TransactionsState state, final boolean pullToRefresh) {
        // Parsing runs on the UI thread: the array is turned back into text and parsed again
        // inside processResponse.
        activity.runOnUiThread(() ->
        {
            ArrayList<TransactionsEntry> transactions = processResponse(result.toString(), state);
            // An empty list, from an empty reply or from rows that all failed, shows the generic
            // error text.
            if (transactions != null && transactions.size() > 0) {
                showContent(transactions);
            } else {
                /**
                 * If transactions are null or size is <= 0 it
                 * means that the response couldn't be processed.
                 */
                if (isViewAttached()) {
                    getView().showError(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, StringLookup.lookup(100823)), pullToRefresh);
                }
            }
        });
    }

    /**
     * processResponse parses the object's text as an array, so this overload ends with an empty
     * list and shows its own error text.
     */
    protected void displayResult(final Activity activity, final JSONObject result, final TransactionsState state, final boolean pullToRefresh) {
        activity.runOnUiThread(() ->
        {
            ArrayList<TransactionsEntry> transactions = processResponse(result.toString(), state);
            if (transactions != null && transactions.size() > 0) {
                showContent(transactions);
            } else {
                /**
                 * If transactions are null or size is <= 0 it
                 * means that the response couldn't be processed.
                 */
                if (isViewAttached()) {
                    getView().showError(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, StringLookup.lookup(100824)), pullToRefresh);
                }
            }
        });
    }

    /**
     * Use this to display error
     */
    protected void displayError(final Activity activity, final JSONObject result, final boolean pullToRefresh) {
        // A missing message field is caught, and the generic error text is shown in that case.
        activity.runOnUiThread(() ->
        {
            // Nothing is shown when no view is attached or the result is null.
            if (isViewAttached() && result != null) {
                try {
                    getView().showError(result.getString(StringLookup.lookup(100822)), pullToRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().showError(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, StringLookup.lookup(100823)), pullToRefresh);
                }
            }
        });
    }

    /**
     * Display loading progress
     *
     * @param pullToRefresh refresh data
     */
    protected void displayLoadingProgress(final Activity activity, final boolean pullToRefresh) {
        // pullToRefresh is passed on so the view can choose which loading indicator to show.
        activity.runOnUiThread(() ->
        {
            if (isViewAttached()) {
                getView().showLoading(pullToRefresh);
            }
        });
    }
}
