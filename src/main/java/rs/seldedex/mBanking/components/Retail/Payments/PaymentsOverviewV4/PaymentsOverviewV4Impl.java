/*
 * Presenter for a payments overview screen that turns filter values into JSON requests, runs each
 * one on a new RetailMobileService and sends the promise results back to the attached view. It has
 * three flows. The order list is filtered by dates, product, amounts, statuses and types, and each
 * returned row becomes a PaymentsOverview. A debit advice for one order arrives as Base64 text, is
 * written to an internal file and is handed to the view as a FileProvider URI. The authorized
 * accounts come back with an extra option in front and feed a spinner. Because the view can detach
 * while a request runs, most view calls first check isViewAttached.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentsOverviewV4Impl extends MvpBasePresenter<PaymentsOverviewV4View> implements PaymentsOverviewV4Presenter {

    /**
     * Used for the files directory, the FileProvider authority lookup and error dialogs, where it
     * is cast to FragmentActivity, so it must be such an activity.
     */
    private Context context;

    public PaymentsOverviewV4Impl(Context context) {
        this.context = context;
    }

    @Override
    public void getOrderPreviewIBankingList(TransactionsFilter transactionsFilter, List<String> orderStatuses, List<String> transactionTypes) {

        JSONObject params = new JSONObject();
        JSONObject transactionFilter = new JSONObject();

        try {
            params.put(StringLookup.lookup(78455), StringLookup.lookup(78456));

            JSONArray jsonOrderStatuses = new JSONArray();
            for (int i = 0; i < orderStatuses.size(); i++) {
                jsonOrderStatuses.put(orderStatuses.get(i));
            }
            params.put(StringLookup.lookup(78457), jsonOrderStatuses);

            // Uses the default locale and time zone, so the formatted dates follow the device
            // settings.
            SimpleDateFormat simpleDateFormatter = new SimpleDateFormat(StringLookup.lookup(78458));

            // A missing from-date leaves the key out of the filter entirely, while a missing
            // product or amount is sent below as an explicit JSON null.
            if (transactionsFilter.getFromDate() != null)
                transactionFilter.put(StringLookup.lookup(78459), simpleDateFormatter.format(transactionsFilter.getFromDate()));

            if (transactionsFilter.getToDate() != null)
                transactionFilter.put(StringLookup.lookup(78460), simpleDateFormatter.format(transactionsFilter.getToDate()));

            JSONArray jsonTransactionTypes = new JSONArray();
            for (int i = 0; i < transactionTypes.size(); i++) {
                jsonTransactionTypes.put(transactionTypes.get(i));
            }

            params.put(StringLookup.lookup(78461), jsonTransactionTypes);

            // JSONObject.NULL keeps the key present with a JSON null value; in org.json, putting a
            // Java null would remove the key instead.
            if (transactionsFilter.getProductId() != null)
                transactionFilter.put(StringLookup.lookup(78462), transactionsFilter.getProductId());
            else
                transactionFilter.put(StringLookup.lookup(78462), JSONObject.NULL);

            if(transactionsFilter.getFromAmount() != null)
                transactionFilter.put(StringLookup.lookup(78463), transactionsFilter.getFromAmount());
            else
                transactionFilter.put(StringLookup.lookup(78463), JSONObject.NULL);

            if(transactionsFilter.getToAmount() != null)
                transactionFilter.put(StringLookup.lookup(78464), transactionsFilter.getToAmount());
            else
                transactionFilter.put(StringLookup.lookup(78464), JSONObject.NULL);

            params.put(StringLookup.lookup(78465), transactionFilter);

            // A new service is created for each call because an AsyncTask can be executed only
            // once. Its promise is taken before execution so that the callbacks below can be
            // attached to it.
            RetailMobileService retailMobileService = new RetailMobileService();
            Promise promise = retailMobileService.getPromise();
            // THREAD_POOL_EXECUTOR lets this request run in parallel with other requests instead
            // of waiting in AsyncTask's default serial queue.
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(78466), params.toString());
            // jdeferred still calls a callback added after the promise has settled, so attaching
            // it after execute does not lose the result.
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // The response is expected to be an array of arrays. Each inner array is
                        // turned into one string map by Helper.mapArrayWithGridDefinitions, using
                        // a fixed grid key and the shared system parameters.
                        JSONArray jsonArray = new JSONArray(result.toString());
                        List<HashMap<String, String>> mapped_jsonArray = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> data = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(467), Helper.systemParameters, jsonArray.getJSONArray(i));
                            mapped_jsonArray.add(data);
                        }

                        ArrayList<PaymentsOverview> overviewList = new ArrayList<>();


                        // Builds one PaymentsOverview per mapped row, in the order the server
                        // returned them.
                        for (int i = 0; i < mapped_jsonArray.size(); i++) {
                            overviewList.add(new PaymentsOverview(mapped_jsonArray.get(i)));
                        }

                        // Skips the update if the view detached while the request was in flight.
                        if (isViewAttached()) {
                            getView().setData(overviewList);
                            getView().showContent();
                        }
                    } catch (JSONException jsonException) {
                        // Should handle it
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // The failure payload is parsed as a JSON object and the dialog text is
                        // read from one key. A non-JSON payload only prints a stack trace and
                        // shows no dialog.
                        JSONObject jsonObject = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.lookup(380)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs after both success and failure, so the loader is cleared whatever the
                    // outcome.
                    dismissLoader();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void getDebitAdvices(String orderID) {
        showLoader();

        JSONObject params = new JSONObject();
        JSONObject transactionFilter = new JSONObject();

        try {
            params.put(StringLookup.lookup(78452), JSONObject.NULL);
            params.put(StringLookup.lookup(78453), orderID);

            RetailMobileService retailMobileService = new RetailMobileService();
            Promise promise = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(78454), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray jsonArray = new JSONArray(result.toString());
                        // Only the first element of the response array is read, as the Base64
                        // document text.
                        String encodedPDF = jsonArray.getString(0);

                        // TextUtils.isEmpty is true for both null and "", and either case reports
                        // no document by passing a null URI.
                        if (TextUtils.isEmpty(encodedPDF)) {
                            getView().showDetails(null);
                            return;
                        }

                        // The folder lives under the app's internal files directory. mkdirs
                        // returning false for an existing folder is harmless here.
                        final File rootPath = new File(context.getFilesDir(), StringLookup.lookup(507));
                        rootPath.mkdirs();
                        // The file name is the order id plus a fixed suffix, so fetching the same
                        // order again truncates and overwrites the earlier file.
                        final File file = new File(rootPath, orderID + StringLookup.lookup(508));
                        FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            // Base64.decode throws IllegalArgumentException on malformed text,
                            // which the outer catch turns into a null URI.
                            outputStream.write(Base64.decode(encodedPDF, Base64.DEFAULT));
                        } finally {
                            outputStream.close();
                        }
                        // The authority must match a FileProvider declared by the app, and its
                        // configured paths must cover this folder; otherwise getUriForFile throws
                        // and the view gets null.
                        Uri uri = FileProvider.getUriForFile(context, StringLookup.lookup(509), file);
                        getView().showDetails(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showDetails(null);
                        }
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            // Reads the error text from a different key than the order-list
                            // failure uses.
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.lookup(474)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void getAuthorizedAccountsForOrderPreview() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(StringLookup.lookup(78449), StringLookup.lookup(78450));

            RetailMobileService retailMobileService = new RetailMobileService();
            Promise promise = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(78451), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray jsonArray = new JSONArray(result.toString());
                        List<HashMap<String, String>> mapped_jsonArray = new ArrayList<>();
                        ArrayList<HashMap<String, String>> data = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each inner array is mapped to a string map with a grid key different
                            // from the one the order list uses.
                            HashMap<String, String> mapData = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(428), Helper.systemParameters, jsonArray.getJSONArray(i));
                            mapped_jsonArray.add(mapData);
                        }

                        // Builds an extra option, labeled from ResourceManager with a fixed value,
                        // and puts it at index 0 ahead of the server accounts.
                        HashMap<String, String> allAccountOptions = new HashMap<>();
                        allAccountOptions.put(StringLookup.lookup(429), ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringLookup.lookup(430)));
                        allAccountOptions.put(StringLookup.lookup(431), StringLookup.lookup(432));
                        data.add(allAccountOptions);

                        for (int i = 0; i < mapped_jsonArray.size(); i++) {
                            data.add((HashMap) mapped_jsonArray.get(i));
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        if (data.size() > 0) {
                            getView().populateAccountsSpinner(data);
                        } else {
                            getView().populateAccountsSpinner(null);
                        }

                    } catch (JSONException ex) {
                        if (isViewAttached()) getView().populateAccountsSpinner(null);
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // Shows the error dialog first and then clears the spinner; a non-JSON
                        // failure payload skips both.
                        Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.lookup(415)));

                        if (isViewAttached()) getView().populateAccountsSpinner(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                }
            });

        } catch (JSONException e) {

        }
    }

    /**
     * Does nothing once the view has detached, so it is safe to call from late callbacks.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    /**
     * Called from the always callbacks. Like showLoader, it does nothing once the view has
     * detached.
     */
    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
