/*
 * Fetches offers and user info for the digital-commerce view and reports results only while a view
 * is attached. getOffer builds a JSON request and runs a RetailMobileService task on the
 * thread-pool executor. On the task's promise, the done callback parses the result into Offers and
 * shows content, fail shows an error dialog, and always dismisses the loader. getUserInfo enqueues
 * a request whose listener passes success or failure on to the view.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce;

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

public class DashboardDigitalCommercePresenterImpl extends MvpBasePresenter<DashboardDigitalCommerceView>
        implements DashboardDigitalCommercePresenter {

    private ArrayList<Offers> data;
    private ArrayList<HashMap<String, String>> responseData;
    /**
     * Cast to FragmentActivity when an error dialog is shown, so callers pass an activity.
     */
    private Context context;

    public DashboardDigitalCommercePresenterImpl(Context cnt) {
        this.context = cnt;
    }

    @Override
    public void getOffer(String offerProductTypeCode, String offerSubTypeCode, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.get(44433), null);
            jsonObject.put(StringLookup.get(44434), name);

            RetailMobileService services = new RetailMobileService();
            Promise promise = services.getPromise();

            // The product type code and the serialized JSON are the task's two string arguments.
            services.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, offerProductTypeCode, jsonObject.toString());
            // The callbacks are attached after the task starts; a jdeferred promise that has
            // already settled runs them immediately, so none is missed.
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Offers>>() {
                        }.getType();
                        // The TypeToken keeps the ArrayList<Offers> element type at runtime for
                        // Gson; a parse or view error is caught and leaves the view unchanged.
                        List<Offers> offers = gson.fromJson(result.toString(), type);
                        if (isViewAttached()) {
                            getView().setData(offers);
                            getView().showContent();
                        }

                    } catch (Exception e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // The failure payload is read as a JSON object and one looked-up field
                        // becomes the dialog text; a non-JSON or keyless payload only prints a
                        // stack trace.
                        JSONObject jObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context,
                                    jObject.getString(StringLookup.get(28921)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {

                    // Runs after both success and failure, so the loader is closed either way
                    // while the view is attached.
                    dismissLoader();
                }

            });
        } catch (JSONException ex) {
        }
    }

    @Override
    public void getUserInfo() {
        // Unlike getOffer, this path never touches the loader; each outcome checks isViewAttached
        // before calling the view.
        new GetUserInfo().enqueue(new GetUserInfo.Listener() {
            @Override
            public void onResponse(UserInfo data) {
                if (isViewAttached())
                    getView().onGetUserInfoSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached())
                    getView().onGetUserInfoFailure(message);
            }
        });
    }

    /**
     * Wraps the view's dismissLoader in the attachment check, so a detached view is never called.
     */
    private void dismissLoader() {
        if (isViewAttached())
            getView().dismissLoader();
    }
}
