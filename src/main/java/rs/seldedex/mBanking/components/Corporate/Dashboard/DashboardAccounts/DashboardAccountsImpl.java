/*
 * Presenter that fetches the corporate accounts through CorporateMobileService and pushes them
 * into the attached DashboardAccountsView. getAllAccounts shows the loader and sends a JSON body.
 * On success it parses the response array into account previews; on failure it shows an error
 * dialog. The loader is dismissed once the request settles. Every view call after the request is
 * guarded by isViewAttached except the first showLoader, so a view must be attached when
 * getAllAccounts is called.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccounts;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class DashboardAccountsImpl extends MvpBasePresenter<DashboardAccountsView> implements DashboardAccountsPresenter {

    /**
     * Used only to host the error dialog, so it must be a FragmentActivity; the fragment passes
     * getActivity().
     */
    private Context context;

    public DashboardAccountsImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getAllAccounts(final String paramName, String systemId) {
        getView().showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body has two keys: the caller's systemId and a fixed looked-up value. If
            // a put fails, the error is printed and the body is sent with whatever was already
            // added.
            jsonObject.put(StringLookup.lookup(63856), systemId);
            jsonObject.put(StringLookup.lookup(63857), StringLookup.lookup(63858));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CorporateMobileService service = new CorporateMobileService();
        // The promise is taken before execute so the callbacks below are attached to this
        // request's outcome.
        Promise promise = service.getPromise();
        service.execute(new String[]{paramName, jsonObject.toString()});
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object responseObject) {
                // create array list of accounts
                JSONArray accountArray;
                try {
                    JSONArray jsonArray = new JSONArray(responseObject.toString());
                    // The accounts sit at index 3 of the top-level response array. For example, a
                    // response of four elements whose last is an array of two objects yields two
                    // AccountPreview entries. A missing index or a non-array element throws
                    // JSONException, and no data is set.
                    accountArray = jsonArray.getJSONArray(3);

                    // An empty account array leaves the view's current data untouched.
                    if (accountArray.length() > 0) {
                        ArrayList<AccountPreview> accountPreviewArrayList = new ArrayList<>();
                        for (int i = 0; i < accountArray.length(); i++) {
                            JSONObject jsonObject = accountArray.getJSONObject(i);
                            AccountPreview accountPreview = new AccountPreview(jsonObject);
                            accountPreviewArrayList.add(accountPreview);
                        }
                        if (isViewAttached()) {
                            getView().setData(accountPreviewArrayList);
                            getView().showContent();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loader is dismissed here and again in the always callback; the second call
                // does nothing because dismissLoader checks isShowing.
                if (isViewAttached()) {
                    getView().dismissLoader();
                }
            }
        })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        try {
                            // The failure result must parse as a JSON object holding the looked-up
                            // message field; otherwise the exception is printed and no dialog
                            // appears.
                            JSONObject errorObject = new JSONObject(result.toString());
                            Helper.showErrorDialog((FragmentActivity) context, errorObject.getString(StringLookup.lookup(96661)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .always(new AlwaysCallback() {
                    @Override
                    public void onAlways(Promise.State state, Object result, Object rejected) {
                        // Runs after both done and fail, so the loader also closes when the
                        // request fails.
                        if (isViewAttached()) {
                            getView().dismissLoader();
                        }
                    }
                });
    }
}
