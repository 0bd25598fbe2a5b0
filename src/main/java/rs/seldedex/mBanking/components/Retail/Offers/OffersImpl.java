/*
 * Presenter that fetches offers and user info and forwards the results to the attached OffersView.
 * getOffer sends a JSON request holding the language through a RetailMobileService task and parses
 * a success answer with Gson into Offers. A failure answer shows an error dialog, and the loader
 * is dismissed in both cases. Every callback checks isViewAttached first, since answers can arrive
 * after the view is gone.
 */
package rs.seldedex.mBanking.components.Retail.Offers;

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

public class OffersImpl extends MvpBasePresenter<OffersView>
        implements OffersPresenter  {

    private ArrayList<HashMap<String, String>> responseData;
    private ArrayList<Offers> data;
    private Context context;

    /**
     * The context is cast to FragmentActivity in the fail callback, so it must be one.
     */
    public OffersImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getOffer(String module, String localData, String language) {

        // The localData argument is not read. module goes to the task as its first parameter and
        // this JSON text as its second.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put(StringLookup.lookup(22502), null);
            requestData.put(StringLookup.lookup(22503) , language);
            RetailMobileService retailMobileService = new RetailMobileService();
            // The done, fail and always callbacks are attached before the task is started.
            retailMobileService.getPromise()
            .done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    try {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<Offers>>(){}.getType();
                        // Expects o.toString() to be a JSON array of offers. Any exception from
                        // parsing or from setData is swallowed, so the content is not shown, but
                        // always still dismisses the loader.
                        List<Offers> data= gson.fromJson(o.toString(), listType);

                        if(isViewAttached()) {
                            getView().setData(data);
                            getView().showContent();
                        }
                    }catch (Exception e){}

                }
            })
                    .fail(new FailCallback() {
                        @Override
                        public void onFail(Object o) {
                            try {
                                // The error answer must be a JSON object holding the message
                                // field; otherwise JSONException is printed and no dialog appears.
                                JSONObject error = new JSONObject(o.toString());
                                if(isViewAttached())
                                    Helper.showErrorDialog(((FragmentActivity) context), error.getString(StringLookup.lookup(91212)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .always(new AlwaysCallback() {
                        @Override
                        public void onAlways(Promise.State state, Object o, Object o2) {
                            // Runs after either done or fail.
                            dismissLoader();
                        }
                    });

            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, module, requestData.toString());


        } catch (JSONException e) {

        }
    }



    @Override
    public void getUserInfo() {
        GetUserInfo getUserInfo = new GetUserInfo();
        getUserInfo.enqueue(new GetUserInfo.Listener() {
            @Override
            public void onResponse(UserInfo userInfo) {
                // Success and failure are forwarded only while a view is attached.
                if(isViewAttached())
                    getView().onGetUserInfoSuccess(userInfo);
            }

            @Override
            public void onFailure(String errorMessage) {
                if(isViewAttached())
                    getView().onGetUserInfoFailure(errorMessage);
            }
        });
    }

    /**
     * Guards the view call, because the always callback can fire after the view has detached.
     */
    private void dismissLoader() {
        if(isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
