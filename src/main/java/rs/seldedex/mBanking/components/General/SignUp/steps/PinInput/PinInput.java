/*
 * A sign-up wizard step where the user enters a PIN twice and a token is activated on the device.
 * When the step is shown, the presenter fetches activation data, which onActivateLicence stores in
 * activationData. Once both PINs match, the button either posts a SignUpExitEvent or calls
 * activate. activate runs an offline activation, stores the resulting vectors, then calls
 * getServerTime, which saves the clock shift and calls bindToken to register the token on the
 * server. A BackToPinInputEvent from the bus takes a second path, loginTicketOnlineNew2Bank then
 * activateLicence, which ends in the same activate. All these requests share one progressDialog.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.PinInput;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.method.retail.LoginTicketOnlineNew2Bank;
import rs.seldedex.mBanking.components.General.SignUp.event.BackToPinInputEvent;
import rs.seldedex.mBanking.components.General.SignUp.event.SignUpExitEvent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.events.LoginFromSignUpEvent;
import rs.seldedex.mBanking.events.TokenMenuRefreshEvent;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.AdjustUtil;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

/**
 * Serves as the presenter's view and as the PIN-entered listener for both PIN controls.
 */
public class PinInput extends WizardStep<PinInputView, PinInputPresenter> implements PinInputView, IPinEntered {


    /**
     * Set only by createPresenter; onStepViewShown calls through it, so createPresenter must have
     * run first.
     */
    PinInputPresenter presenter;

    /**
     * Starts empty. Until onActivateLicence replaces it, the button's getString calls throw
     * JSONException, which is caught and printed, so no activation starts.
     */
    JSONObject activationData = new JSONObject();
    /**
     * Chooses which message and icon showError uses; it changes only when the step data holds a
     * non-null value for it.
     */
    boolean isSkip = false;
    /**
     * Set to true only by onEvent and passed into SignUpExitEvent.
     */
    boolean isAlreadyRegistered = false;
    View view;

    private StyleableButton btnActivate;
    private PinControl pinControl;
    private PinControl pinControlRepeat;

    /**
     * Passed as the first argument to the offline activation in activate.
     */
    private String staticVector;
    /**
     * Created lazily and shared by showLoader, bindToken, getServerTime and the ticket and licence
     * requests, so one request's callbacks can hide a loader that another request showed.
     */
    private ProgressDialog progressDialog;

    public PinInput(Context context, Wizard wizard, String staticVector) {
        super(context, wizard);
        this.staticVector = staticVector;

        view = LayoutInflater.from(context).inflate(R.layout.pin_input, this);
        // Registration is what delivers BackToPinInputEvent to onEvent; only this constructor
        // inflates the layout and registers. onDetachedFromWindow releases it.
        EventBus.getDefault().register(this);

        btnActivate = (StyleableButton) view.findViewById(R.id.btnActivate);

        // Checks run in order: an empty first PIN gives one error, then a mismatch with the repeat
        // gives another, and only matching PINs reach the branch below.
        btnActivate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pinControl.getPin().isEmpty()) {
                    if (pinControl.getPin().equals(pinControlRepeat.getPin())) {

                        // The cast unboxes the stored value, so this entry must be present in the
                        // step data.
                        if ((boolean) getData().get(t.a(33722))) {
                            // Both PINs are equal here. The event carries the repeat PIN as typed
                            // and the SHA-256 hex of the first PIN, plus five strings from the
                            // step data.
                            EventBus.getDefault().post(
                                    new SignUpExitEvent(
                                            pinControlRepeat.getPin(),
                                            Helper.makeSHA256Hex(pinControl.getPin()),
                                            (String) getData().get(t.a(33723)),
                                            (String) getData().get(t.a(33724)),
                                            (String) getData().get(t.a(33725)),
                                            (String) getData().get(t.a(33726)),
                                            (String) getData().get(t.a(33727)),
                                            isAlreadyRegistered
                                    )
                            );
                        } else {
                            try {
                                // The five values go to activate in order: status code, serial
                                // number, product code, encrypted asset data, and algorithm.
                                activate(
                                        activationData.getString(t.a(33728)),
                                        activationData.getString(t.a(33729)),
                                        activationData.getString(t.a(33730)),
                                        activationData.getString(t.a(33731)),
                                        activationData.getString(t.a(33732))
                                );

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    } else {
                        Helper.showDialog(getContext(),
                                ResourceManager.getString(
                                        ResourceConstants.GENERAL,
                                        ResourceConstants.ERROR),
                                ResourceManager.getString(
                                        ResourceConstants.TOKEN_GENERAL,
                                        t.a(33733)));
                    }
                } else {
                    Helper.showDialog(getContext(),
                            ResourceManager.getString(
                                    ResourceConstants.GENERAL,
                                    ResourceConstants.ERROR),
                            ResourceManager.getString(
                                    ResourceConstants.TOKEN_GENERAL,
                                    t.a(33734)));
                }
            }
        });

        pinControl = (PinControl) view.findViewById(R.id.pinControl);
        // Both controls report to onPinEntered, which tells them apart by reference.
        pinControl.setPinEnteredListener(this);

        pinControlRepeat = (PinControl) view.findViewById(R.id.pinControlRepeat);
        pinControlRepeat.setPinEnteredListener(this);

    }

    /**
     * Unlike the first constructor, this one and the next leave staticVector, the controls and the
     * bus registration unset.
     */
    public PinInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The step leaves its window when the sign-up dialog closes (each sign-up builds new steps),
     * so the bus lets go of it here.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public PinInputPresenter createPresenter() {
        presenter = new PinInputImpl(getContext());
        return presenter;
    }

    @Override
    public void onStepViewShown() {

        // When this flag is true, neither the loader nor the licence request runs, and
        // activationData stays empty.
        if ((boolean) getData().get(t.a(70022))) {
            return;
        }

        showLoader();
        if (getData().get(t.a(70023)) != null)
            isSkip = (boolean) getData().get(t.a(70023));
        // The first value goes in as the activation key and the second as the serial number. The
        // toString calls fail if either entry is missing.
        presenter.getActivateLicence(getData().get(t.a(70024)).toString(), getData().get(t.a(70025)).toString());
    }

    @Override
    public void onActivateLicence(JSONObject activationData) {
        // Closes the loader opened in onStepViewShown; the presenter's always callback calls
        // dismissLoader again, which does nothing when nothing is showing.
        dismissLoader();
        this.activationData = activationData;
    }

    @Override
    public void showError() {
        // Both branches read from the same resource group and differ only in message key and icon.
        if (isSkip) {
            showErrorDialog(getContext(),
                    ResourceManager.getString(
                            t.a(70026), t.a(70027)),
                    ResourceManager.loadImage(t.a(70028)));
        } else {
            showErrorDialog(getContext(),
                    ResourceManager.getString(
                            t.a(70026), t.a(70029)),
                    ResourceManager.loadImage(t.a(70030)));
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out; it posts LoginFromSignUpEvent
     * with a null PIN, meaning no PIN is handed on.
     */
    private void showErrorDialog(Context context, String message, Drawable icon) {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialog2.setCancelable(false)
                .setTitle(ResourceManager.getString(
                        t.a(70012), t.a(70013))
                )
                .setMessage(message)
                .setPositiveButton(
                        ResourceManager.getString(
                                ResourceConstants.GENERAL,
                                ResourceConstants.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                EventBus.getDefault().post(new LoginFromSignUpEvent(null));
                                dialog.dismiss();
                            }
                        });
        if (icon != null) {
            alertDialog2.setIcon(icon);
        }
        alertDialog2.show();
    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped so that showProgressDialog builds a fresh
        // one; errors from dismissing are ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // Reuses the current dialog when one exists and shows it only if it is not already
        // showing.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getContext(),
                    ResourceManager.getString(
                            ResourceConstants.GENERAL,
                            ResourceConstants.LOADING),
                    false
            );
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    private void dismissProgressDialog() {
        // Requires progressDialog to be non-null; dismissLoader below also checks for null.
        if ((progressDialog).isShowing()) {
            (progressDialog).dismiss();
        }
    }

    @Override
    public void dismissLoader() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Runs the offline activation with the repeat PIN. On return code 0 it stores the new vectors,
     * saves the licence and user-id entries, and starts getServerTime. Any other code shows an
     * error, and a thrown exception clears all token storage.
     */
    private void activate(String activation_status_code, String device_serial_number, String digipass_product_code, String encrypted_asset_data, String encryption_algorithm) {


        try {
            // Two fingerprints come from different inputs: the first is used for the activation
            // itself, the second to encrypt the secure storage written below.
            String oldFingerPrint = DeviceBindingSDK.getDeviceFingerprint(
                    t.a(69989),
                    getContext());
            String newFingerPrint = DeviceBindingSDK.getDeviceFingerprint(
                    t.a(69990),
                    getContext());

            ActivationResponse response = DigipassSDK.activateOfflineWithFingerprint(
                    staticVector,
                    activation_status_code + device_serial_number,
                    digipass_product_code,
                    encrypted_asset_data,
                    null,
                    pinControlRepeat.getPin(),
                    oldFingerPrint,
                    null
            );

            int activationResponse = response.getReturnCode();

            if (activationResponse == 0) {
                // init and write get the same fingerprint and the same number, so the storage is
                // opened and written with matching parameters.
                SecureStorageSDK storage = SecureStorageSDK.init(
                        t.a(69992),
                        newFingerPrint,
                        300,
                        getContext());

                storage.putBytes(t.a(69993), response.getStaticVector());
                storage.putBytes(t.a(69994), response.getDynamicVector());
                storage.write(newFingerPrint, 300, getContext());

                VascoController.getInstance().saveToSecureStorage(
                        getContext(),
                        VascoController.ACTIVE_LICENCE_STORAGE_NAME,
                        t.a(69995),
                        t.a(69996)
                );

                // The server-time request is asynchronous, so the user-id save below completes
                // before its callbacks, and before bindToken, run.
                getServerTime(device_serial_number);
                VascoController.getInstance().saveToSecureStorage(
                        getContext(),
                        VascoController.USER_ID_STORAGE_NAME,
                        VascoController.USER_ID_STORAGE_KEY,
                        encryption_algorithm);

            } else {
                String error = t.a(69991);
                // Only for this code is the remaining attempt count appended and the first PIN
                // cleared. For example, with 2 attempts left the message is the text for "-4029"
                // followed by "2".
                if (activationResponse == -4029) {
                    error = String.valueOf(response.getAttemptLeft());
                    pinControl.reset();
                }
                // The message text is looked up with the return code as its key, followed by
                // error.
                Helper.showDialog(getContext(),
                        ResourceManager.getString(
                                ResourceConstants.GENERAL,
                                ResourceConstants.ERROR),
                        ResourceManager.getString(
                                ResourceConstants.TOKEN_GENERAL,
                                String.valueOf(response.getReturnCode())) + error);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Helper.showErrorDialog(getContext(),
                    ResourceManager.getString(
                            ResourceConstants.GENERAL,
                            ResourceConstants.ERROR),
                    ResourceManager.getString(
                            ResourceConstants.TOKEN_ONLINE_ACTIVATION,
                            ResourceConstants.TOKEN_BINDING_FAILED)
            );
            // Clears whatever the success path may already have written, so a failed activation
            // leaves no partial token.
            VascoController.getInstance().clearStorage(getContext());
        }

    }

    /**
     * Bind Token into the ServerSide of UserAccount
     */
    private void bindToken(String tokenSerialNumber) {

        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getContext(),
                    ResourceManager.getString(
                            ResourceConstants.GENERAL,
                            ResourceConstants.LOADING),
                    false
            );
        }
        progressDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put(t.a(70001), tokenSerialNumber);

            params.put(t.a(70002),
                    VascoController.getInstance().generateDerivationCode(getContext(), pinControl.getPin(), true)
            );
            // JSONObject.NULL keeps this key in the request body with a JSON null; a Java null
            // would remove it.
            params.put(t.a(70003), JSONObject.NULL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final AnonymousRetailLoginService service = new AnonymousRetailLoginService();
        Promise promise = service.getPromise();
        service.execute(t.a(70004), params.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                String descline = result.toString();
                // The reply counts as success only if its text contains this marker; any other
                // text is treated as a binding failure.
                if (descline.contains(t.a(34052))) {
                    showSuccessDialog(
                            getContext(),
                            ResourceManager.getString(
                                    ResourceConstants.TOKEN_ONLINE_ACTIVATION,
                                    ResourceConstants.TOKEN_ONLINE_ACTIVATION_SUCCESS_TITLE),
                            ResourceManager.getString(
                                    ResourceConstants.TOKEN_ONLINE_ACTIVATION,
                                    ResourceConstants.TOKEN_ONLINE_ACTIVATION_SUCCESS_MESSAGE),
                            ResourceManager.loadImage(t.a(34053)),
                            pinControlRepeat.getPin()
                    );

                } else {
                    Helper.showErrorDialog(getContext(),
                            ResourceManager.getString(
                                    ResourceConstants.GENERAL,
                                    ResourceConstants.ERROR),
                            ResourceManager.getString(
                                    ResourceConstants.TOKEN_ONLINE_ACTIVATION,
                                    ResourceConstants.TOKEN_BINDING_FAILED)
                    );
                    VascoController.getInstance().clearStorage(getContext());
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // If the failure body is not JSON, a generic binding error is shown and the
                    // storage is cleared.
                    JSONObject res = new JSONObject(result.toString());
                    Helper.showDialog(getContext(),
                            ResourceManager.getString(
                                    ResourceConstants.GENERAL,
                                    ResourceConstants.ERROR),
                            res.getString(t.a(34103))
                    );
                    // Storage is cleared both when the failure body parses as JSON and when it
                    // does not, so a failed binding never keeps the activation.
                    VascoController.getInstance().clearStorage(getContext());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Helper.showErrorDialog(getContext(),
                            ResourceManager.getString(
                                    ResourceConstants.GENERAL,
                                    ResourceConstants.ERROR),
                            ResourceManager.getString(
                                    ResourceConstants.TOKEN_ONLINE_ACTIVATION,
                                    ResourceConstants.TOKEN_BINDING_FAILED)
                    );
                    VascoController.getInstance().clearStorage(getContext());
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Runs after done or fail and closes the loader shown at the top of this method.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onPinEntered(PinControl control) {
        // A complete, valid first PIN moves focus to the repeat control.
        if (pinControl == control && pinControl.isValidPin()) {
            pinControlRepeat.requestFocusOnFirstField();
        }

        // The keyboard closes only once the repeat PIN and the first PIN are both valid, whichever
        // control finishes last.
        if (control == pinControlRepeat && pinControlRepeat.isValidPin()) {
            if (pinControl.isValidPin()) {
                Helper.closeKeyboard(getContext(), btnActivate.getWindowToken());
            }
        }
    }

    /**
     * Records two analytics events, then shows a dialog that cannot be cancelled. Its OK button
     * tracks an event, refreshes the token menu and posts LoginFromSignUpEvent with the PIN.
     */
    private void showSuccessDialog(Context context, String title, String message, Drawable icon, final String pin) {
        // Analytics
        HashMap<String, Object> segmentationAnalytics = new HashMap<>();
        segmentationAnalytics.put(t.a(70014), t.a(70015));
        Countly.sharedInstance().events().recordEvent(t.a(70016), segmentationAnalytics);

        HashMap<String, Object> segmentationAnalytics1 = new HashMap<>();
        // Read from the step data; whatever is stored, even null, goes into the event
        // segmentation.
        Object location = getData().get(t.a(70017));
        segmentationAnalytics1.put(t.a(70018), location);
        segmentationAnalytics1.put(t.a(70019), t.a(70020));
        // 1 Event, Sum 0.0
        Countly.sharedInstance().events().endEvent(t.a(70021), segmentationAnalytics1, 1, 0.0);
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialog2.setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                        ResourceManager.getString(
                                ResourceConstants.GENERAL,
                                ResourceConstants.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Adjust
                                AdjustUtil.trackEvent(getContext(), t.a(34040));
                                // The token menu refresh is posted before the login event.
                                EventBus.getDefault().post(new TokenMenuRefreshEvent());
                                EventBus.getDefault().post(new LoginFromSignUpEvent(pin));
                                dialog.dismiss();
                            }
                        });
        if (icon != null) {
            alertDialog2.setIcon(icon);
        }
        alertDialog2.show();
    }


    /**
     * Fetches the server time, stores the client/server time shift and then binds the token.
     */
    private void getServerTime(final String tokenSerialNumber) {

        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getContext(),
                    ResourceManager.getString(
                            ResourceConstants.GENERAL,
                            ResourceConstants.LOADING),
                    false
            );
        }
        progressDialog.show();


        final AnonymousRetailLoginService service = new AnonymousRetailLoginService();
        Promise promise = service.getPromise();
        service.execute(t.a(70005));

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // Closed first because bindToken below shows the same dialog again for its own
                // request.
                dismissLoader();
                String descline = result.toString().trim();
                String replacement = t.a(33935);
                if (descline != null && !descline.equals(replacement)) {
                    try {
                        // Strips two strings and NUL characters before parsing; text that still is
                        // not a long ends in the catch below, which clears storage.
                        long serverTime = Long.parseLong(Helper.strReplace(new String[]{t.a(33936), t.a(33937), "\0"}, new String[]{replacement, replacement, replacement}, descline));

                        long serverTimeShift = DigipassSDK.computeClientServerTimeShiftFromServerTime(serverTime);

                        VascoController.getInstance().saveToSecureStorage(
                                getContext(),
                                VascoController.TIME_SHIFT_STORAGE_NAME,
                                t.a(33938),
                                String.valueOf(serverTimeShift)
                        );
                        // Runs only after the time shift has been saved, so the binding request is
                        // built with the saved shift.
                        bindToken(tokenSerialNumber);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        Helper.showErrorDialog(getContext(),
                                ResourceManager.getString(
                                        ResourceConstants.GENERAL,
                                        ResourceConstants.ERROR),
                                ResourceManager.getString(
                                        ResourceConstants.TOKEN_ONLINE_ACTIVATION,
                                        ResourceConstants.TOKEN_BINDING_FAILED)
                        );
                        VascoController.getInstance().clearStorage(getContext());
                    }

                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // This failure path shows the server's message but, unlike bindToken, does not
                    // clear storage.
                    JSONObject res = new JSONObject(result.toString());
                    Helper.showDialog(getContext(),
                            ResourceManager.getString(
                                    ResourceConstants.GENERAL,
                                    ResourceConstants.ERROR),
                            res.getString(t.a(33949))
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // On success onDone has already closed the loader, and bindToken may have shown it
                // again for its own request, so the loader is left alone then.
                if (state != Promise.State.RESOLVED && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Filled only from a BackToPinInputEvent; while null, loginTicketOnlineNew2Bank falls back to
     * the step data for each one.
     */
    private String SSN, firstName, lastName;

    /**
     * Delivered by EventBus to this registered step. When the event reports data as available, the
     * three fields keep their earlier values, which may be null.
     */
    public void onEvent(BackToPinInputEvent event) {
        isAlreadyRegistered = true;
        if (!event.isDataAvailable()) {
            SSN = event.getSSN();
            firstName = event.getFirstName();
            lastName = event.getLastName();
        }
        loginTicketOnlineNew2Bank();
    }

    private void loginTicketOnlineNew2Bank() {
        showProgressDialog();
        LoginTicketOnlineNew2Bank request = null;
        // Each of the first three values uses the event's value if one was stored, otherwise the
        // step data's; the rest always come from the step data.
        request = new LoginTicketOnlineNew2Bank(
                firstName == null ? (String) getData().get(t.a(70006)) : firstName,
                lastName == null ? (String) getData().get(t.a(70007)) : lastName,
                SSN == null ? (String) getData().get(t.a(70008)) : SSN,
                (String) getData().get(t.a(70009)),
                (String) getData().get(t.a(70010)),
                t.a(70011)
        );

        request.enqueue(new LoginTicketOnlineNew2Bank.Listener() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                JSONObject data = null;
                try {
                    data = new JSONObject(response);
                    // The two strings go in as activation key and serial number. A reply that is
                    // not valid JSON is only printed, with the loader already closed.
                    activateLicence(data.getString(t.a(28735)), data.getString(t.a(28736)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                dismissProgressDialog();
                Helper.showDialog(
                        getContext(),
                        ResourceManager.getString(
                                t.a(28733), t.a(28734)),
                        error
                );
            }
        });
    }

    /**
     * Sends the same kind of request as the presenter's getActivateLicence, but on success calls
     * activate directly; when success is false, nothing is shown.
     */
    private void activateLicence(String ActivationKey, String SerialNumber) {
        showProgressDialog();
        JSONObject params = new JSONObject();
        try {
            params.put(t.a(69997), SerialNumber);
            params.put(t.a(69998), ActivationKey);
            params.put(t.a(69999), Helper.getCurrentLanguage(getContext()));

            final AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            Promise promise = service.getPromise();
            // Uses the thread-pool executor, so this request does not wait behind other tasks
            // started with plain execute.
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(70000), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    dismissProgressDialog();
                    try {
                        JSONObject response = new JSONObject(result.toString());
                        boolean success = response.getBoolean(t.a(33157));
                        // The data object is read before success is checked, so a reply without it
                        // throws and is caught even when success is false.
                        JSONObject data = response.getJSONObject(t.a(33158));
                        if (success) {
                            activate(data.getString(t.a(33159)),
                                    data.getString(t.a(33160)),
                                    data.getString(t.a(33161)),
                                    data.getString(t.a(33162)),
                                    data.getString(t.a(33163))
                            );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // Only closes the loader; no error message is shown.
                    dismissProgressDialog();
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {

                }
            });

        } catch (JSONException e) {
        }

    }
}
