/*
 * Presenter for the latest-transactions widget that fetches data through RetailMobileService and
 * reacts to the jdeferred promise of each request. getAllAccounts sends the grid name and the
 * user's social identity number. It maps each returned row through the grid definitions into an
 * AccountPreview and hands the list to populateSpinner. getAccountTurnover sends a fixed query for
 * one account and maps the nested rows into AccountTurnover objects for setData and showContent,
 * or it reports an error. Each view call is guarded by isViewAttached, and both requests end with
 * dismissLoader.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions;

import android.content.Context;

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

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.api.domain.AccountTurnover;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LatestTransactionsImpl extends MvpBasePresenter<LatestTransactionsView> implements LatestTransactionsPresenter {

    private Context context;

    public LatestTransactionsImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getAllAccounts(String methodName, final String gridName) {

        // Any exception while building the parameters, including a missing retail user, is only
        // logged, and the request is sent with whichever keys were added.
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put(StringLookup.get(35023), gridName);
            requestParams.put(StringLookup.get(35024), Helper.retailUser.getSocialIdentityNumber());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RetailMobileService requestService = new RetailMobileService();
        // The promise is taken before execute, and jdeferred runs a callback added after
        // resolution right away, so attaching callbacks after the call still sees the result.
        Promise promise = requestService.getPromise();
        requestService.execute(new String[]{methodName, requestParams.toString()});
        promise
                .done(new DoneCallback<Object>() {
                    @Override
                    public void onDone(Object response) {
                        try {
                            // Each inner array is one account row, turned into a map by gridName
                            // and the system parameters, then wrapped in an AccountPreview. For
                            // example, two rows give two previews and a spinner with two entries.
                            JSONArray resultArray = new JSONArray(response.toString());
                            // An empty result calls no view method here, so the spinner area stays
                            // hidden.
                            if (resultArray.length() > 0) {

                                List<HashMap<String, String>> preview = new ArrayList<>();
                                List<AccountPreview> data = new ArrayList<>();
                                for (int i = 0; i < resultArray.length(); i++) {
                                    preview.add(Helper.mapArrayWithGridDefinitions(gridName, Helper.systemParameters, resultArray.getJSONArray(i)));
                                }

                                for (int i = 0; i < preview.size(); i++) {
                                    AccountPreview accountPreview = new AccountPreview(preview.get(i));
                                    data.add(accountPreview);
                                }
                                if(isViewAttached()) getView().populateSpinner(data);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The loader is also dismissed by the always callback; the view ignores
                        // the second call once the dialog is hidden.
                        if(isViewAttached()) getView().dismissLoader();
                    }
                })
                .fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object error) {
                        // Passing null leaves the spinner untouched, because the view ignores
                        // null. The error text is then read from a looked-up field of the error
                        // JSON.
                        if(isViewAttached()) getView().populateSpinner(null);
                        try {
                            // If the error is not a JSON object, or lacks that field, the failure
                            // is only logged.
                            JSONObject responseError = new JSONObject(error.toString());
                            if(isViewAttached()) getView().showError(responseError.getString(StringLookup.get(94563)), false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .always(new AlwaysCallback<Object, Object>() {
                    @Override
                    public void onAlways(Promise.State state, Object resolved, Object rejected) {
                        if(isViewAttached()) getView().dismissLoader();
                    }
                }
            );
    }

    @Override
    public void getAccountTurnover(String accountNumber) {
        // One default value fills most of the query fields below.
        String defaultValue = StringLookup.get(35009);
        JSONObject request = new JSONObject();
        try {
            // The request holds a fixed key and value pair, the account number, and a nested query
            // object that is put in only after it is filled.
            request.put(StringLookup.get(35010), StringLookup.get(35011));
            JSONObject queryParam = new JSONObject();
            request.put(StringLookup.get(35012), accountNumber);
            queryParam.put(StringLookup.get(35013), defaultValue);
            queryParam.put(StringLookup.get(35014), StringLookup.get(35015));
            queryParam.put(StringLookup.get(35016), defaultValue);
            queryParam.put(StringLookup.get(35017), defaultValue);
            queryParam.put(StringLookup.get(35018), defaultValue);
            queryParam.put(StringLookup.get(35019), defaultValue);
            queryParam.put(StringLookup.get(35020), defaultValue);
            request.put(StringLookup.get(35021), queryParam);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(isViewAttached()) {
            // The loading state is shown before the request is sent, and dismissLoader clears it
            // in the always callback.
            getView().showLoading(false);
        }

        RetailMobileService retailMobileService = new RetailMobileService();
        Promise promise = retailMobileService.getPromise();
        retailMobileService.execute(new String[]{StringLookup.get(35022), request.toString()});
        promise
                .done(new DoneCallback<Object>() {
                    @Override
                    public void onDone(Object response) {
                        try {
                            // Expected shape: an outer array whose first element is an array
                            // holding the rows at index 1. For example, [[a, [[r1], [r2]]]] gives
                            // two turnovers. If that first element has only one entry,
                            // getJSONArray(1) throws and the error is just logged.
                            JSONArray responseData = new JSONArray(response.toString());
                            if (responseData.length() > 0) {
                                JSONArray responseArray = responseData.getJSONArray(0);
                                // An empty first element calls neither setData nor showError, so
                                // the view keeps its previous content.
                                if (responseArray.length() > 0) {
                                    JSONArray element = responseArray.getJSONArray(1);

                                    List<HashMap<String, String>> preview = new ArrayList<>();
                                    List<AccountTurnover> data = new ArrayList<>();
                                    for (int i = 0; i < element.length(); i++) {
                                        // Turnover rows are mapped with a fixed looked-up grid
                                        // name, not the caller's grid.
                                        preview.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(94502), Helper.systemParameters, element.getJSONArray(i)));
                                    }

                                    for (int i = 0; i < preview.size(); i++) {
                                        AccountTurnover accountTurnover = new AccountTurnover(preview.get(i));
                                        data.add(accountTurnover);
                                    }
                                    if(isViewAttached()) {
                                        // The data is set before showContent so the list is filled
                                        // when it becomes visible.
                                        getView().setData(data);
                                        getView().showContent();
                                    }
                                }
                            } else {
                                // An empty outer array shows a message from resources instead of
                                // an empty list.
                                if(isViewAttached()) getView().showError(ResourceManager.getString(StringLookup.get(94503), StringLookup.get(94504)), false);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object error) {

                        try {
                            // The failure message is read from a different looked-up field than
                            // the one getAllAccounts uses.
                            JSONObject responseError = new JSONObject(error.toString());
                            if(isViewAttached()) {
                                getView().showError(responseError.getString(StringLookup.get(94470)), false);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .always(new AlwaysCallback<Object, Object>() {
                    @Override
                    public void onAlways(Promise.State state, Object resolved, Object rejected) {
                        // The loader is dismissed whether the request succeeds or fails.
                        if(isViewAttached()) getView().dismissLoader();
                    }
                });
    }
}
