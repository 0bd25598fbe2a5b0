/*
 * Logs the user out and then opens an anonymous session, reporting the outcome to a SignUpView.
 * logout runs RetailMobileService and on success chains into loginAnonymous. loginAnonymous runs
 * AnonymousRetailLoginService and calls onLogoutSuccess. Each failure reads error text from a key
 * of the JSON failure payload, falling back to fixed text when the payload does not parse. View
 * calls are made only while a view is attached.
 */
package rs.seldedex.mBanking.components.General.SignUp;

import android.content.Context;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.RetailMobileService;

import StringLookup.StringLookup;

public class SignUpImpl extends MvpBasePresenter<SignUpView> implements SignUpPresenter {

    private Context context;

    public SignUpImpl(Context context) {
        this.context = context;
    }

    @Override
    public void logout() {

        RetailMobileService loSvc = new RetailMobileService();
        Promise<Object, Object, Object> promise = loSvc.getPromise();
        loSvc.execute(StringLookup.get(66470));

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                // Logout counts as done only once the anonymous session is open; loginAnonymous
                // reports the result.
                loginAnonymous();
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // The loader is dismissed before the error text is passed on.
                    JSONObject jo = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        getView().dismissLoader();
                        getView().onLogoutFailure(jo.getString(StringLookup.get(21914)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isViewAttached()) {
                        getView().onLogoutFailure(StringLookup.get(21915));
                    }
                }
            }
        });
    }

    @Override
    public void loginAnonymous() {
        AnonymousRetailLoginService loSvc = new AnonymousRetailLoginService();
        Promise<Object, Object, Object> promise = loSvc.getPromise();
        // Can also be called on its own. Success is reported as onLogoutSuccess, since this
        // completes the logout sequence.
        loSvc.execute(StringLookup.get(66469));

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                if (isViewAttached()) {
                    getView().onLogoutSuccess();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        getView().dismissLoader();
                        getView().onLogoutFailure(jo.getString(StringLookup.get(21924)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isViewAttached()) {
                        getView().dismissLoader();
                        getView().onLogoutFailure(StringLookup.get(21915));
                    }
                }
            }
        });
    }
}
