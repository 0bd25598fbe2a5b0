/*
 * Synchronizes the clock of the token stored on the device with the server. init first checks demo
 * mode, then whether a token exists, then the token status, and only when all three checks pass
 * does it fetch the server time. The reply is cleaned of certain characters and parsed as a
 * number. DigipassSDK turns that server time into a client-server time shift, which is saved to
 * secure storage under VascoController.TIME_SHIFT_STORAGE_NAME before the screen closes. One
 * progress dialog field is shared by the request start and the always callback that hides it.
 */
package rs.seldedex.mBanking.components.General.Token.TokenSynchronizationComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvevex.digipass.sdk.DigipassSDK;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Token.BaseTokenComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Its only state is the progress dialog, and all of its work starts from init.
 */
public class TokenSynchronizationComponent extends BaseTokenComponent {

    /**
     * Created on the first getServerTime call and reused after that, so a repeated request shows
     * the same dialog instead of adding another.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void init()
    {
        // In demo mode no token or server is involved: the success message is shown at once and
        // the screen is left, so the checks and the request below never run.
        if(Helper.IS_DEMO) {

            Helper.showDialog(getActivity()
                    , ResourceManager.getString(ResourceConstants.TOKEN_SYNCHRONIZATION, ResourceConstants.TOKEN_SYNCHRONIZATION_SUCCESS_TITLE)
                    , ResourceManager.getString(ResourceConstants.TOKEN_SYNCHRONIZATION, ResourceConstants.TOKEN_SYNCHRONIZATION_SUCCESS_MESSAGE)
            );
            getActivity().onBackPressed();
            return;
        }

        // With no stored token, an error dialog is shown and the return keeps getServerTime from
        // running; the screen closes only when the user dismisses the dialog.
        if(!VascoController.getInstance().vascoTokenExist(getActivity()))
        {

            Helper.showInfoDialog(getActivity(),

                            ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR)
                            ,ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND)
                            ,new IDialogInfoDismiss() {
                    @Override
                    public void onDialogDismiss()
                    {
                        // Leaving on dismiss, not right away, keeps the error on screen until it
                        // is acknowledged.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onDialogDismiss(JSONObject resultData)
                    {

                    }
                }
                    ,null

            );
           return;
        }

        // token status 2: this option is not allowed for the token
        if(VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2)
        {
            // Same dismiss-then-leave pattern as the missing-token case, here for a token whose
            // status byte is 2.
            Helper.showInfoDialog(getActivity(),

                            ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR)
                            ,ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_OPTION_FORBIDDEN)
                            ,new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject resultData) {

                        }
                    }
                            ,null

            );
            return;
        }

        // Reached only outside demo mode, with a stored token whose status is not 2.
        getServerTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getServerTime()
    {
        if(progressDialog == null)
        {
            progressDialog = Helper.createProgressDialog( getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    Boolean.FALSE );
        }
        // Shown before execute so it covers the whole request; only the always callback hides it.
        progressDialog.show();

        AnonymousRetailLoginService service = new AnonymousRetailLoginService();
        // jdeferred runs callbacks added to an already settled promise straight away, so attaching
        // them after execute still catches a reply that arrives first.
        Promise promise = service.getPromise();
        service.execute(StringLookup.lookup(92071));

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // A trimmed reply equal to the replacement value is skipped entirely, and only the
                // always callback then runs.
                String temp = result.toString().trim();
                String replacement = StringLookup.lookup(94511);
                if(temp != null && !temp.equals(replacement)) {
                    try {
                        // Two lookup strings and the NUL character are each replaced with the
                        // replacement value, and the rest must parse as a long. What gets stored
                        // is the shift computed from that server time, not the raw time.
                        long serverTime = DigipassSDK.computeClientServerTimeShiftFromServerTime(
                                Long.parseLong(
                                        Helper.strReplace(new String[]{StringLookup.lookup(94512),
                                                        StringLookup.lookup(94513),
                                                        "\0"},
                                                new String[]{replacement,replacement,replacement},
                                                temp)));

                        // The success dialog is shown before the shift is written, and the screen
                        // is left only after the write.
                        Helper.showDialog(getActivity()
                                , ResourceManager.getString(ResourceConstants.TOKEN_SYNCHRONIZATION, ResourceConstants.TOKEN_SYNCHRONIZATION_SUCCESS_TITLE)
                                , ResourceManager.getString(ResourceConstants.TOKEN_SYNCHRONIZATION, ResourceConstants.TOKEN_SYNCHRONIZATION_SUCCESS_MESSAGE)
                        );
                        // The shift is stored as a decimal string under a lookup key in the
                        // time-shift storage.
                        VascoController.getInstance().saveToSecureStorage(getActivity(), VascoController.TIME_SHIFT_STORAGE_NAME
                                ,StringLookup.lookup(94514)
                                , String.valueOf(serverTime));

                        getActivity().onBackPressed();
                    } catch (NumberFormatException e) {
                        // A reply that is not a whole number ends here: no message, nothing
                        // stored, and the screen stays open.
                        e.printStackTrace();
                    }
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object errorObj)
            {
                try
                {
                    // The error object's text must be JSON; the message shown is read from one of
                    // its fields, and then the screen closes.
                    JSONObject errorData = new JSONObject(errorObj.toString());
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),  errorData.getString(
                            StringLookup.lookup(94559)));
                    getActivity().onBackPressed();
                }
                catch (JSONException e)
                {
                    // If the text is not JSON or lacks that field, only the trace is printed and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected)
            {
                // Runs after both done and fail, so the dialog is hidden on every outcome that
                // settles the promise.
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
