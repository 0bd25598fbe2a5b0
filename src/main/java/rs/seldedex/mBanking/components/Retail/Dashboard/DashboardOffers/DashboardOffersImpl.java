/*
 * Presenter for the offers widget. getOffer sends a JSON request that carries the language through
 * RetailMobileService on the shared thread pool, and turns the JSON reply into Offers with Gson.
 * The result reaches the view only while it is attached. On failure, an error dialog shows a field
 * read from the error JSON. The loader is dismissed however the request ends. getUserInfo passes
 * the outcome of GetUserInfo to the view's callbacks.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.api.method.retail.GetUserInfo;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardOffersImpl extends MvpBasePresenter<DashboardOffersView> implements DashboardOffersPresenter {
    private ArrayList<HashMap<String, String>> responseData;
    /**
     * Cast to FragmentActivity when an error dialog is shown, so it must be an activity of that
     * kind; the component passes getActivity().
     */
    private Context context;
    private ArrayList<Offers> data;

    public DashboardOffersImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getOffer(String methodName, String gridName, String language) {
        RetailMobileService rms = null;
        JSONObject requestData = new JSONObject();
        try {
            // org.json drops a key whose value is put as null, so only the language entry is
            // actually sent.
            requestData.put(StringLookup.lookup(57744), null);
            requestData.put(StringLookup.lookup(57745), language);
            rms = new RetailMobileService();
            // The promise is taken before the task starts. jdeferred still runs callbacks that are
            // attached after the promise has already settled, so the registrations below are not
            // missed.
            Promise promise = rms.getPromise();
            rms.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, methodName, requestData.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<Offers>>() {
                        }.getType();
                        // The TypeToken keeps the generic element type, so Gson builds Offers
                        // objects rather than maps. Any exception while parsing or updating the
                        // view is swallowed, and in that case only the always-callback takes
                        // effect.
                        List<Offers> offers = gson.fromJson(result.toString(), listType);

                        if (isViewAttached()) {
                            getView().setData(offers);
                            getView().showContent();
                        }
                    } catch (Exception ex) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // If the failure payload is not JSON or lacks the field, the exception is
                        // only printed and no dialog appears.
                        JSONObject errorObject = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) DashboardOffersImpl.this.context, errorObject.getString(StringLookup.lookup(92637)));
                    } catch (JSONException ie) {
                        ie.printStackTrace();
                    }

                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs on both success and failure, so the loader never stays on screen after
                    // a request ends.
                    dismissLoader();
                }
            });
        } catch (JSONException ex) {
        }
    }


    @Override
    public void getUserInfo() {
        GetUserInfo getUserInfo = new GetUserInfo();
        getUserInfo.enqueue(new GetUserInfo.Listener() {
            @Override
            public void onResponse(UserInfo response) {
                if (isViewAttached())
                    getView().onGetUserInfoSuccess(response);
            }
            @Override
            public void onFailure(String error) {
                if (isViewAttached())
                    getView().onGetUserInfoFailure(error);
            }
        });


    }

    private void dismissLoader() {
        if (isViewAttached())
            getView().dismissLoader();
    }
}
