/*
 * Loads transactions off the main thread and reports the outcome to the attached TransactionsView.
 * getTransactions cancels any pending or running load, then schedules a new one 800 ms later on a
 * single background thread. That task shows loading and calls the service synchronously with the
 * subclass's request parameters. It then hands the response to result, error or fallback-error
 * handling. Each view update is posted to the UI thread and made only while a view is attached.
 * Subclasses build the request parameters and turn a response into entries.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.Strings;

public abstract class TransactionsPresenterImpl extends MvpBasePresenter<TransactionsView> implements TransactionsPresenter {
    private static final String TAG = null;
    protected ProductResponse mMasterProduct;
    private Context context;
    /**
     * A single thread means at most one load runs at a time; later loads wait in its queue.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Futures of scheduled loads, kept so the next request can cancel them.
     */
    private List<ScheduledFuture<String>> mScheduledEvents = new ArrayList<>();

    // loads this class's string data
    static {
        Strings.load(TransactionsPresenterImpl.class, 2690);
    }

    public TransactionsPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getTransactions(final Activity activity, final TransactionsState state, final TransactionsFilter filter, final boolean pullToRefresh) {
        // Kept for subclasses; each request overwrites it with the filter's product.
        mMasterProduct = filter.getProduct();
        // Built on the calling thread before scheduling, so the task uses the parameters as they
        // were at call time.
        final JSONObject provideMethodParams = provideMethodParams(state, filter);

        // Quick successive requests collapse to the last one. For calls at 0 ms and 300 ms, the
        // first task, due at 800 ms, is cancelled at 300 ms. Only the second runs, at 1100 ms. A
        // task that is already running is interrupted.
        cancelAllScheduledEvents(filter);
        ScheduledFuture<String> scheduledEvent = mExecutor.schedule(new Callable<String>() {
            @Override
            public String call() {
                // Runs only when the delayed task starts, so a request cancelled during its delay
                // never shows the loading state.
                displayLoadingProgress(activity, pullToRefresh);
                String response = provideService().executeSynchronously(state.getMethodName(), provideMethodParams.toString());
                // A JSON array is treated as a result. Otherwise the response is read as an error
                // object, and if neither parses, the account-history error is displayed.
                try {
                    JSONArray resultArray = new JSONArray(response);
                    displayResult(activity, resultArray, state, pullToRefresh);
                } catch (Exception e) {
                    try {
                        JSONObject json = new JSONObject(response);
                        displayError(activity, json, pullToRefresh);
                    } catch (Exception ignored) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().showError(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, Strings.get(85303)), pullToRefresh);
                                }
                            }
                        });
                    }
                }
                // The future's value is the filter's product id; nothing shown here reads it.
                return filter.getProductId();
            }
        }, 800, TimeUnit.MILLISECONDS);
        mScheduledEvents.add(scheduledEvent);
        // Logged once per scheduled request, with the method name and product id.
        Log.d(Strings.get(89309), String.format(Strings.get(89308), (Object[]) new String[]{state.getMethodName(), filter.getProductId()}));
    }

    public abstract JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter);

    public Service provideService() {
        return new RetailService();
    }

    /**
     * Both calls happen only while a view is attached, and the data is set before the content
     * state is shown.
     */
    private synchronized void showContent(ArrayList<TransactionsEntry> data) {
        if (isViewAttached()) {
            getView().setData(data);
            getView().showContent();
        }
    }

    public void shutdownPresenter() {
        // shutdownNow interrupts a running load and drops queued ones. The executor is final, so
        // any later getTransactions call on this presenter is rejected by it.
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
    }

    private void cancelAllScheduledEvents(TransactionsFilter filter) {
        // Only futures still pending or running are cancelled and removed. Finished or already
        // cancelled ones stay in the list.
        if (mScheduledEvents != null && mScheduledEvents.size() > 0) {
            Iterator<ScheduledFuture<String>> iterator = mScheduledEvents.iterator();
            while (iterator.hasNext()) {
                ScheduledFuture<String> eventFuture = iterator.next();
                if (eventFuture != null && !eventFuture.isCancelled() && !eventFuture.isDone()) {
                    eventFuture.cancel(true);
                    iterator.remove();
                    Log.d(Strings.get(89307), String.format(Strings.get(89306), (Object[]) new String[]{filter.getProductId()}));
                }
            }
        }
    }

    protected void displayResult(final Activity activity, final JSONArray response, final TransactionsState state, final boolean pullToRefresh) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The subclass parses the response on the UI thread. A null or empty list is shown
                // as the account-history error rather than as empty content.
                ArrayList<TransactionsEntry> data = processResponse(response.toString(), state);
                if (data != null && data.size() > 0) {
                    showContent(data);
                } else {
                    if (isViewAttached()) {
                        getView().showError(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, Strings.get(85303)), pullToRefresh);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the array overload, but for a response that is a single JSON object.
     */
    protected void displayResult(final Activity activity, final JSONObject response, final TransactionsState state, final boolean pullToRefresh) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<TransactionsEntry> data = processResponse(response.toString(), state);
                if (data != null && data.size() > 0) {
                    showContent(data);
                } else {
                    if (isViewAttached()) {
                        getView().showError(ResourceManager.getString(ResourceConstants.ACCOUNT_HISTORY, Strings.get(85033)), pullToRefresh);
                    }
                }
            }
        });
    }

    abstract protected ArrayList<TransactionsEntry> processResponse(String accountHistory, TransactionsState state);

    protected void displayError(final Activity activity, final JSONObject response, final boolean pullToRefresh) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    if (response != null) {
                        try {
                            // Shows the text stored under one fixed key of the error object. If
                            // that key is missing, getString throws and only the stack trace is
                            // printed, so the view gets no error state from this call.
                            getView().showError(response.getString(Strings.get(85053)), pullToRefresh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Posted to the UI thread, because the caller runs on the executor thread.
     */
    protected void displayLoadingProgress(final Activity activity, final boolean pullToRefresh) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getView().showLoading(pullToRefresh);
                }
            }
        });
    }

}
