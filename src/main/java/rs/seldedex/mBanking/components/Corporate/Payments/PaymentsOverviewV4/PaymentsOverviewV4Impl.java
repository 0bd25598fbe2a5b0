/*
 * Presenter that loads corporate payment orders, the accounts to filter them by, a receipt file
 * for one order, and tracking data for one order, then passes each result to the attached view.
 * Three of the methods share one pattern: they build a JSON payload, start a
 * CorporateMobileService task on the thread pool executor, and attach done, fail and always
 * callbacks to that task's promise. getTransactionRequest uses the GetTransactionRequest listener
 * instead. Results arrive on callbacks after the call returns. Most view calls are guarded by
 * isViewAttached, so a detached view simply drops them.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4;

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
import rs.seldedex.mBanking.api.method.corporate.GetTransactionRequest;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.TrackPaymentData;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

public class PaymentsOverviewV4Impl extends MvpBasePresenter<PaymentsOverviewV4View> implements PaymentsOverviewV4Presenter{

    /**
     * Used as a FragmentActivity when error dialogs are shown, and as a Context for the internal
     * files directory and FileProvider. It must therefore be a FragmentActivity, or the casts in
     * the fail callbacks throw ClassCastException.
     */
    private Context context;

    public PaymentsOverviewV4Impl(Context context) {
        this.context = context;
    }

    @Override
    public void getOrderPreviewIBankingList(TransactionsFilter filter, final List<String> statuses, List<String> currencies) {
        //service payload
        JSONObject payload = new JSONObject();
        //service parameters
        JSONObject params = new JSONObject();

        //service call params
        try {
            // Fixed key/value pair sent with every order-list request, whatever the filter.
            payload.put(t.a(13405), t.a(13406));

            //statuses
            JSONArray st = new JSONArray();
            // Statuses are copied in list order. An empty list sends an empty array rather than
            // leaving the key out.
            for (int i = 0 ; i < statuses.size(); i ++){
                st.put(statuses.get(i));
            }
            payload.put(t.a(13407), st);

            // One formatter is shared by both date bounds, so they are always sent in the same
            // pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(t.a(13408));
            // A null date leaves its key out of params. In contrast, a null product or amount
            // bound below is sent explicitly as JSONObject.NULL.
            if (filter.getFromDate() != null) {
                params.put(t.a(13409), sdf.format(filter.getFromDate()));
            }
            if (filter.getToDate() != null) {
                params.put(t.a(13410), sdf.format(filter.getToDate()));
            }
            JSONArray curr = new JSONArray();
            for (int i =0; i < currencies.size(); i++) {
                curr.put(currencies.get(i));
            }
            payload.put(t.a(13411), curr);
            if (filter.getProductId() != null) {
                params.put(t.a(13412), filter.getProductId());
            } else {
                params.put(t.a(13412), JSONObject.NULL);
            }
            if (filter.getFromAmount() != null) {
                params.put(t.a(13413), filter.getFromAmount());
            } else {
                params.put(t.a(13413), JSONObject.NULL);
            }
            if (filter.getToAmount() != null) {
                params.put(t.a(13414), filter.getToAmount());
            } else {
                params.put(t.a(13414), JSONObject.NULL);
            }
            // The filter values go nested under their own key in the payload, not at the top
            // level.
            payload.put(t.a(13415), params);

            CorporateMobileService corporateMobileService = new CorporateMobileService();
            // The promise is fetched before the task starts, and the callbacks are attached to it
            // only after the task is already running.
            Promise promise = corporateMobileService.getPromise();
            corporateMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(13416), payload.toString());

            promise.done(new DoneCallback() {
                 @Override
                 public void onDone(Object result) {
                     try {
                         // The response must be a JSON array of arrays. Each row is turned into a
                         // field map using a grid definition and the system parameters, then
                         // wrapped in a PaymentsOverview. A parse error leaves the view's data
                         // unchanged, but the always callback still dismisses the loader.
                         JSONArray resultArray = new JSONArray(result.toString());
                         List<HashMap<String, String>> paymentsOverviews = new ArrayList<>();
                         for (int i = 0; i < resultArray.length(); i++) {
                             paymentsOverviews.add(Helper.mapArrayWithGridDefinitions(t.a(61055), Helper.systemParameters, resultArray.getJSONArray(i)));
                         }

                         List<PaymentsOverview> po = new ArrayList<>();
                         for (int i = 0; i < paymentsOverviews.size(); i++) {
                             po.add(new PaymentsOverview(paymentsOverviews.get(i)));
                         }

                         if (isViewAttached()){
                             // The data is set before showContent so the content state is shown
                             // with the new list.
                             getView().setData(po);
                             getView().showContent();
                         }
                     } catch (JSONException e) {

                     }
                 }
            }).fail(new FailCallback() {
                 @Override
                 public void onFail(Object rejection) {
                    try {
                        // The rejection must be a JSON object string carrying the message field.
                        // If it cannot be parsed, only a stack trace is printed and no dialog
                        // appears.
                        JSONObject resultError = new JSONObject(rejection.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, resultError.getString(t.a(61126)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                 }
            }).always(new AlwaysCallback() {
                 @Override
                 public void onAlways(Promise.State state, Object resolved, Object rejected) {
                      // This runs after either done or fail, so the loader is hidden on both
                      // paths.
                      dismissLoader();
                 }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void getDebitAdvices(final String orderId) {
        // The loader is shown before the request, and the always callback hides it again.
        showLoader();

        JSONObject request = new JSONObject();
        JSONObject payload = new JSONObject();

        try {
            // The first key is sent explicitly as JSON null, so only the order id narrows the
            // request.
            request.put(t.a(13402),JSONObject.NULL);
            request.put(t.a(13403),orderId);


            CorporateMobileService service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(13404), request.toString());
            promise
                    .done(new DoneCallback() {
                        @Override
                        public void onDone(Object result) {
                            try {
                                // Only the first element of the response array is read, as a
                                // Base64 string. An empty string means there is no receipt, and
                                // the view gets a null Uri.
                                String base64String = new JSONArray(result.toString()).getString(0);
                                if (TextUtils.isEmpty(base64String)){
                                    getView().showDetails(null);
                                }
                                else {
                                    File receiptFolder = new File(context.getFilesDir(), t.a(61202));
                                    // The return value of mkdirs is ignored, because the folder
                                    // may already exist from an earlier call.
                                    receiptFolder.mkdirs();
                                    // The file name is derived from orderId. Requesting the same
                                    // order again opens the same file, and FileOutputStream
                                    // truncates it first, so the old receipt is overwritten.
                                    File receiptFile = new File(receiptFolder, orderId + t.a(61203));

                                    FileOutputStream fos = new FileOutputStream(receiptFile);
                                    // A malformed Base64 string throws IllegalArgumentException,
                                    // which the catch below reports as no receipt.
                                    try {
                                        fos.write(Base64.decode(base64String, Base64.DEFAULT));
                                    } finally {
                                        fos.close();
                                    }

                                    // The authority must match a FileProvider declared for this
                                    // app whose paths cover this folder under getFilesDir().
                                    // Otherwise getUriForFile throws and the catch below passes
                                    // the view a null Uri.
                                    Uri imageUri = FileProvider.getUriForFile(context, t.a(61204), receiptFile);
                                    getView().showDetails(imageUri);
                                }
                            }
                            catch (Exception e) {
                                // Any parse, decode, I/O or FileProvider error lands here and is
                                // reported to an attached view as a null Uri.
                                e.printStackTrace();
                                if (isViewAttached()) {
                                    getView().showDetails(null);
                                }
                            }
                        }
                    })
                    .fail(new FailCallback() {
                        @Override
                        public void onFail(Object rejection) {
                            try {
                                // On rejection an error dialog is shown, but showDetails is not
                                // called.
                                JSONObject jsonObject = new JSONObject(rejection.toString());
                                if(isViewAttached())
                                    Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(t.a(61197)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .always(new AlwaysCallback() {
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
        JSONObject payload = new JSONObject();

        try {
            // This method never shows the loader, and its always callback is empty to match.
            payload.put(t.a(13399), t.a(13400));

            CorporateMobileService mobileService = new CorporateMobileService();
            Promise promise = mobileService.getPromise();
            mobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(13401), payload.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray resultArray = new JSONArray(result.toString());
                        List<HashMap<String, String>> resultList = new ArrayList<>();
                        ArrayList<HashMap<String,String>> accounts = new ArrayList<>();
                        for (int i = 0; i < resultArray.length(); i++) {
                            // Account rows are mapped with a different grid definition from the
                            // order list.
                            resultList.add(Helper.mapArrayWithGridDefinitions(t.a(61295), Helper.systemParameters, resultArray.getJSONArray(i)));
                        }

                        // A synthetic entry is prepended so the first spinner item means all
                        // accounts. Its label is taken from the PAYMENT_OVERVIEW resources.
                        // Because of this entry, accounts holds at least one element on every
                        // successful parse, even when the response array is empty.
                        HashMap<String, String> allAccounts = new HashMap<>();
                        allAccounts.put(t.a(61296), ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, t.a(61297)));
                        allAccounts.put(t.a(61298), t.a(61299));
                        accounts.add(allAccounts);

                        for (int i = 0 ; i < resultList.size();i++){
                            accounts.add(resultList.get(i));
                        }

                        // The results are dropped if the view detached while the request ran.
                        if (!isViewAttached()) {
                            return;
                        }
                        if(accounts.size() > 0){
                            getView().populateAccountsSpinner(accounts);
                        }
                        else {
                            getView().populateAccountsSpinner(null);
                        }
                    } catch (JSONException e) {
                        // A malformed response clears the spinner with null instead of leaving old
                        // items.
                        if (isViewAttached()) getView().populateAccountsSpinner(null);
                    }
                }
            }).fail(new FailCallback() {
                 @Override
                 public void onFail(Object rejection) {
                     try {
                         JSONObject resultError = new JSONObject(rejection.toString());
                         // The dialog is shown before the attachment check, and then the spinner
                         // is cleared.
                         Helper.showErrorDialog((FragmentActivity) context, resultError.getString(t.a(61196)));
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

    @Override
    public void getTransactionRequest(String orderId) {
        if (isViewAttached()) {
            // The loader is shown only if a view is attached now. Both listener paths dismiss it
            // again only if a view is still attached when the reply arrives.
            showLoader();
        }
        new GetTransactionRequest(orderId).enqueue(new GetTransactionRequest.Listener() {
            @Override
            public void onResponse(TrackPaymentData trackPaymentData) {
                if (isViewAttached()) {
                    dismissLoader();
                    // The loader is dismissed before the data is delivered, so the view handles
                    // the result with the loader already gone.
                    getView().onGetTransactionRequestSuccess(trackPaymentData);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    dismissLoader();
                    getView().onGetTransactionRequestFailure(error);
                }
            }
        });
    }

    /**
     * These helpers let callers show or hide the loader without checking attachment themselves.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
