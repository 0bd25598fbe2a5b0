/*
 * Builds the retail settings screen inside the base component's content area and wires three
 * settings: a light or dark theme choice, a face login switch and a push notification switch. The
 * night mode itself is applied only when an info dialog is dismissed, which saves the mode and
 * restarts MainActivity. The face switch opens a PIN dialog and then FaceIdActivity, whose result
 * code comes back in onActivityResult. The push switch, the broadcast receiver and the
 * activatePush, deactivatePush and getConfiguration requests share the localToken and isFail
 * fields. They drive each other through setChecked, which calls the switch listener whenever the
 * checked state actually changes.
 */
package rs.seldedex.mBanking.components.Retail.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.FaceIdActivity;
import rs.seldedex.mBanking.activities.MainActivity;
import rs.seldedex.mBanking.authentication.faceId.FaceIdUtil;
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil;
import rs.seldedex.mBanking.components.General.LoginComponent.SavePinDialog;
import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.ISetupPin;
import rs.seldedex.mBanking.push.PushUtils;
import rs.seldedex.mBanking.push.RzbPushRegistrationService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import StringLookup.StringLookup;

/**
 * Takes the outer frame from BaseComponent's onCreateView and inserts its own settings layout into
 * that frame's llContent.
 */
public class SettingsComponent extends BaseComponent {

    @BindView(R.id.checkPush)
    Switch mSwitchPushNotification;

    @BindView(R.id.checkFaceId)
    Switch mSwitchFaceId;

    @BindView(R.id.deepLinkNotification)
    TextView mDeepLinkTextView;

    @BindView(R.id.themeRadioGroup)
    RadioGroup mThemeRadioGroup;

    @BindView(R.id.lightRadioButton)
    RadioButton mLightRadioButton;

    @BindView(R.id.darkRadioButton)
    RadioButton mDarkRadioButton;

    @BindView(R.id.themeContainer)
    ConstraintLayout mThemeContainer;

    @BindView(R.id.pushNotificationTextView)
    TextView mPushNotificationTextView;

    @BindView(R.id.pushNotificationBreakLine)
    TextView mPushNotificationBreakLine;

    @BindView(R.id.pushNotificationLayout)
    LinearLayout mPushNotificationLayout;

    /**
     * Read from the widget state JSON in onCreateView. It stays null when the key is absent or the
     * state cannot be parsed, and null hides the deep-link text.
     */
    private Boolean isHtmlWidgetVisible;
    /**
     * Container inside the base view that receives this component's own layout at the end of
     * onCreateView.
     */
    private LinearLayout llContent = null;
    private View superView = null;

    /**
     * Push token as last known. getLocalToken refreshes it, saveTokenLocal replaces it after a
     * successful activation and removeLocalToken resets it. deactivatePush sends whatever value it
     * holds at that moment.
     */
    private String localToken = StringLookup.StringLookup(100444);
    /**
     * Set by a failed activation or registration so that the switch change that follows does not
     * send a deactivate request. A successful activatePush or a failed deactivation sets it back
     * to false.
     */
    boolean isFail = false;

    /**
     * Receives the outcome of push token registration. The action it listens for is set by the
     * IntentFilter passed when it is registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String responseCode = intent.getStringExtra(StringLookup.StringLookup(62037)); // Ako token nije uspesno registrovan vraca se poruka
            String expectedCode = StringLookup.StringLookup(62038);
            // Any code other than the expected one counts as failure, including a missing extra
            // that yields null.
            if (!expectedCode.equals(responseCode)) {
                // isFail is raised only around setChecked(false). The switch listener runs
                // synchronously inside that call and skips deactivatePush, and then the flag is
                // cleared again.
                isFail = true;
                mSwitchPushNotification.setChecked(false);
                isFail = false;
                Helper.showErrorDialog(getContext(), expectedCode, responseCode);

            } else {
               String tokenCoded = intent.getStringExtra(StringLookup.StringLookup(62039));
               // A success broadcast without the token extra does nothing and leaves the switch
               // checked.
               if(tokenCoded != null){
                   activatePush(tokenCoded);
               }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String key = StringLookup.StringLookup(100486);
        // The base component builds the outer view, and this component's layout goes into its
        // llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        // Inflating with llContent as parent but attachToRoot false gives the view LinearLayout
        // layout params. The view is attached only at the end of this method, after binding and
        // listeners are set.
        View view = inflater.inflate(R.layout.fragment_component_settings, llContent, false);
        // Fills the @BindView fields from the inflated view, so every field use below depends on
        // this call having run first.
        ButterKnife.bind(this, view);

        String themeLabels = StringLookup.StringLookup(100488);
        mLightRadioButton.setText(ResourceManager.getString(themeLabels, StringLookup.StringLookup(100487)));
        mDarkRadioButton.setText(ResourceManager.getString(themeLabels, StringLookup.StringLookup(100489)));
        SharedPreferences preferences = getContext().getSharedPreferences(StringLookup.StringLookup(100490), Context.MODE_PRIVATE);
        // Stored night mode, defaulting to MODE_NIGHT_NO when nothing has been saved.
        int theme = preferences.getInt(StringLookup.StringLookup(100491), AppCompatDelegate.MODE_NIGHT_NO);

        // Checked states are set before the group listener is attached, so restoring them never
        // opens the logout dialog. Any mode other than MODE_NIGHT_YES, for example
        // MODE_NIGHT_FOLLOW_SYSTEM, shows as light.
        if (theme == AppCompatDelegate.MODE_NIGHT_NO){
            mLightRadioButton.setChecked(true);
            mDarkRadioButton.setChecked(false);
        } else if (theme == AppCompatDelegate.MODE_NIGHT_YES){
            mLightRadioButton.setChecked(false);
            mDarkRadioButton.setChecked(true);
        }else {
            mLightRadioButton.setChecked(true);
            mDarkRadioButton.setChecked(false);
        }

        mThemeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // bool is never reassigned, so both calls below always receive false.
                boolean bool = false;
                switch (i) {
                    // Index 0 stands for light and 1 for dark. showLogoutWarningDialog only shows
                    // the dialog, and the mode is applied when the dialog is dismissed.
                    case R.id.lightRadioButton:
                        showLogoutWarningDialog(SystemThemeUtil.getCurrentThemeFromIndex(0));
                        break;
                    case R.id.darkRadioButton:
                        showLogoutWarningDialog(SystemThemeUtil.getCurrentThemeFromIndex(1));
                        break;
                }
                Constants.setConfigurationByClientType(true, bool);

                // The theme path depends only on Helper.IS_CORPORATE, not on which radio button
                // was chosen.
                String themePath = Helper.IS_CORPORATE ?
                        ThemeController.getThemePath(getContext(), StringLookup.StringLookup(62298)) : ThemeController.getThemePath(getContext(), StringLookup.StringLookup(62297));

                ThemeController.saveCurrentThemePath(getContext(), themePath);
                ResourceManager.invalidateResourcePath(bool);
            }
        });

        // The initial state is set before the listener is attached, so it opens neither the PIN
        // dialog nor the unregister dialog.
        mSwitchFaceId.setChecked(FaceIdUtil.isFaceIdEnabled(getActivity()));
        mSwitchFaceId.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                VascoController vascoController = VascoController.getInstance();
                // Turning face login on needs an existing token. When face is already registered,
                // checking the switch does nothing more.
                if (vascoController.vascoTokenExist(getActivity())) {
                    if (!FaceIdUtil.isFaceIdRegistered(getActivity())) {
                        showPinSetupDialog();
                    }
                } else {
                    // Unchecking here re-enters this listener with isChecked false. That calls
                    // showFaceIdUnregisterConfirmationDialog, which shows nothing unless face is
                    // registered.
                    mSwitchFaceId.setChecked(false);
                    String vascoTokenExistMessage = ResourceManager.getString(StringLookup.StringLookup(100458), StringLookup.StringLookup(100459));
                    Helper.showInfoDialog(getActivity(), StringLookup.StringLookup(100460), vascoTokenExistMessage);
                }
            } else {
                showFaceIdUnregisterConfirmationDialog();
            }
        });
        if (!Helper.IS_CORPORATE) {
            // Users who log in with a username have the push section hidden, although its listener
            // is still attached below.
            if (LoginTypeUtil.getLoginType(getContext()).equals(LoginType.LoginAuth.USERNAME.name())) {
                mPushNotificationTextView.setVisibility(View.GONE);
                mPushNotificationBreakLine.setVisibility(View.GONE);
                mPushNotificationLayout.setVisibility(View.GONE);
            }
            try {
                // The widget state is parsed as JSON. A parse error is ignored and leaves
                // isHtmlWidgetVisible null.
                JSONObject jsonObj = new JSONObject(getWidgetInstance().getState());
                if (jsonObj.has(key))
                    isHtmlWidgetVisible = jsonObj.getBoolean(key);
            } catch (JSONException e) {
            }

            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(receiver, new IntentFilter(StringLookup.StringLookup(100492)), Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(receiver, new IntentFilter(StringLookup.StringLookup(100492)));
            }

            // Reads the stored token. A configuration check is made only when the token is
            // non-null and differs from one fixed looked-up value.
            localToken = getLocalToken();
            if (localToken != null && !localToken.equals(StringLookup.StringLookup(100493)))
                getConfiguration(localToken);

            mSwitchPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Reads the switch's current state instead of the b argument; both agree
                    // because the listener runs after the change.
                    boolean checked = mSwitchPushNotification.isChecked();
                    String eventName = StringLookup.StringLookup(62312);
                    String eventValueKey = StringLookup.StringLookup(62313);
                    if (checked) {
                        HashMap<String, Object> argument = new HashMap<>();
                        argument.put(eventValueKey, StringLookup.StringLookup(62314));

                        Countly.sharedInstance().events().recordEvent(eventName, argument);
                        // A registration service is started only when the stored token equals this
                        // particular value, the activity is alive and the PushUtils check passes.
                        if (localToken.equals(StringLookup.StringLookup(62315))) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (PushUtils.checkInstalledPlayServices(getActivity())) {
                                    Intent intent = new Intent(getActivity(), RzbPushRegistrationService.class);
                                    getActivity().startService(intent);
                                }
                            }
                        }
                    } else {
                        // Skipped while isFail is set, so a switch reset after a failed activation
                        // neither calls the server nor records an event.
                        if(!isFail){
                            deactivatePush();
                            HashMap<String, Object> argument = new HashMap<>();
                            argument.put(eventValueKey, StringLookup.StringLookup(62316));

                            Countly.sharedInstance().events().recordEvent(eventName, argument);
                        }
                    }
                }
            });

            // Boolean.TRUE.equals treats a null flag as false.
            if (Boolean.TRUE.equals(isHtmlWidgetVisible))
                mDeepLinkTextView.setVisibility(View.VISIBLE);
            else
                mDeepLinkTextView.setVisibility(View.GONE);

        } else {
            // Corporate builds hide the push section and the deep-link text, and they register no
            // receiver in this method.
            mPushNotificationTextView.setVisibility(View.GONE);
            mPushNotificationBreakLine.setVisibility(View.GONE);
            mPushNotificationLayout.setVisibility(View.GONE);
            mDeepLinkTextView.setVisibility(View.GONE);
        }

        llContent.addView(view);

        return superView;
    }

    /**
     * Shows an info dialog about the theme change and picks the message by mode. Any mode other
     * than MODE_NIGHT_NO or MODE_NIGHT_YES gets a plain looked-up string instead of a
     * ResourceManager label. On dismissal the mode is saved, made the app default and dark-mode
     * resources are reset; then MainActivity is restarted. getActivity() must be a MainActivity,
     * or the cast throws ClassCastException.
     */
    private void showLogoutWarningDialog(int currentThemeMode){

        String dialogLabels = StringLookup.StringLookup(100469);
        String title = ResourceManager.getString(dialogLabels, StringLookup.StringLookup(100468));
        String message;

        switch (currentThemeMode){
            case AppCompatDelegate.MODE_NIGHT_NO:
                message = ResourceManager.getString(dialogLabels, StringLookup.StringLookup(100472));
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                message = ResourceManager.getString(dialogLabels, StringLookup.StringLookup(100471));
                break;
            default:
                message = StringLookup.StringLookup(100470);
                break;
        }
        Helper.showInfoDialog(getContext(),title, message, new IDialogInfoDismiss() {
            @Override
            public void onDialogDismiss() {
                // Now change the mode to one selected by user
                SystemThemeUtil.saveThemeModeSettings(getContext(), currentThemeMode);
                AppCompatDelegate.setDefaultNightMode(currentThemeMode);
                ResourceManager.darkModeReset();
                ((MainActivity) getActivity()).restart();
            }

            // This dialog does not use the response overload, so it does nothing here.
            @Override
            public void onDialogDismiss(JSONObject response) {

            }
        }, null);
    }

    /**
     * Asks only when face is registered; otherwise this method does nothing. Yes deletes the
     * registration and disables face login. No re-checks the switch, which re-enters the face
     * listener with isChecked true; because face is still registered, no further dialog opens.
     */
    private void showFaceIdUnregisterConfirmationDialog() {
        if (FaceIdUtil.isFaceIdRegistered(getActivity())) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(ResourceManager.getString(StringLookup.StringLookup(100466), StringLookup.StringLookup(100467)))
                    .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), (dialog, which) -> {
                        FaceIdUtil.deleteFaceIdRegistration(getActivity());
                        FaceIdUtil.disableFaceId(getActivity());
                    })
                    .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), (dialog, which) -> {
                        mSwitchFaceId.setChecked(true);
                    })
                    .show();
        }
    }

    /**
     * The entered PIN is stored with VascoDataEncryption and face login is enabled before
     * registration starts. If face is not yet registered, FaceIdActivity is launched with request
     * code 500, which onActivityResult handles. Cancelling unchecks the switch. Because this
     * dialog is only reached when face is unregistered, the unregister dialog that the listener
     * would call does not appear.
     */
    private void showPinSetupDialog() {
        SavePinDialog savePinDialog = new SavePinDialog(new ISetupPin() {

            @Override
            public void onSetupPin(String pin) {
                new VascoDataEncryption(getContext()).save(pin);
                FaceIdUtil.enableFaceId(getActivity());
                if (!FaceIdUtil.isFaceIdRegistered(getActivity())) {
                    startActivityForResult(FaceIdActivity.startWithIntent(getActivity()), 500);
                }
            }

            @Override
            public void onCancel() {
                mSwitchFaceId.setChecked(false);
            }
        }, ResourceManager.getString(StringLookup.StringLookup(100473), StringLookup.StringLookup(100474)));
        savePinDialog.show(getActivity().getFragmentManager(), StringLookup.StringLookup(100475));
    }

    /**
     * Asks the mobile service whether the given token is still active. A JSONException while
     * building the body is swallowed and the request is still sent. Callbacks are attached after
     * execution starts; jdeferred runs a callback at once if the promise is already settled, so a
     * fast reply is not lost.
     */
    private void getConfiguration(String token) {
        JSONObject input = new JSONObject();

        try {
            input.put(StringLookup.StringLookup(100453), token);
        } catch (JSONException e1) {
        }
        if (!Helper.IS_CORPORATE) {
            RetailMobileService service = new RetailMobileService();
            final Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.StringLookup(100454), input.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(final Object message) {

                    // The result must be a String, or this cast throws ClassCastException. A reply
                    // containing the marker turns the switch on, which runs the listener's checked
                    // branch. Any other reply removes the stored token.
                    String messageString = (String) message;
                    if (messageString.contains(StringLookup.StringLookup(62023))) {
                        mSwitchPushNotification.setChecked(true);
                    } else {
                        removeLocalToken();
                    }
                }
            }).fail(new FailCallback() { // Server error
                @Override
                public void onFail(Object errMessage) {

                    String messageString = (String) errMessage;
                    // A failure containing this marker turns the switch off, which calls
                    // deactivatePush unless isFail is set. If the switch is already off,
                    // setChecked changes nothing and the listener does not run.
                    if (messageString.contains(StringLookup.StringLookup(62372))) {
                        mSwitchPushNotification.setChecked(false);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Registers the receiver for a second action on every resume and pairs it with
        // unregisterReceiver in onPause. This also happens in corporate builds, where onCreateView
        // registers nothing.
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, new IntentFilter(StringLookup.StringLookup(100494)), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, new IntentFilter(StringLookup.StringLookup(100494)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not currently
        // registered.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Updates the field, then writes the token with commit, which writes synchronously on the
     * calling thread; its boolean result is ignored.
     */
    private void saveTokenLocal(String token) {

        localToken = token;

        SharedPreferences pref = getContext().getSharedPreferences(StringLookup.StringLookup(100464), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(StringLookup.StringLookup(100465), token);

        editor.commit();
    }

    /**
     * Returns the stored token, or the looked-up default when none is saved, and caches the result
     * in localToken.
     */
    private String getLocalToken() {
        SharedPreferences pref = getContext().getSharedPreferences(StringLookup.StringLookup(100455), Context.MODE_PRIVATE);

        if (pref != null)
            localToken = pref.getString(StringLookup.StringLookup(100456), StringLookup.StringLookup(100457));

        return localToken;
    }

    private void removeLocalToken() {
        // A detached fragment has no context, so the stored preference is left for the next check.
        Context context = getContext();
        if (context == null) return;
        SharedPreferences pref = context.getSharedPreferences(StringLookup.StringLookup(100461), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(StringLookup.StringLookup(100462));
        // apply writes in the background, unlike the commit used in saveTokenLocal.
        editor.apply();
        // Reset to a fixed looked-up value rather than null.
        localToken = StringLookup.StringLookup(100463);
    }

    /**
     * Registers the coded token with the retail service, sent with two fixed fields. The token is
     * stored locally and isFail cleared only after success, so a token the server rejected is
     * never saved. On failure the switch is turned off with isFail set, so the listener sends no
     * deactivate request.
     */
    private void activatePush(String tokenCoded) {
        JSONObject input = new JSONObject();

        try {
            input.put(StringLookup.StringLookup(100445), tokenCoded);
            input.put(StringLookup.StringLookup(100446), StringLookup.StringLookup(100447));
            input.put(StringLookup.StringLookup(100448), StringLookup.StringLookup(100449));
        } catch (JSONException e1) {
        }
        if (!Helper.IS_CORPORATE) {
            RetailService service = new RetailService();
            final Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.StringLookup(100450), input.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(final Object message) {

                    isFail = false;
                    saveTokenLocal(tokenCoded);

                }
            }).fail(new FailCallback() { // Server error
                @Override
                public void onFail(Object errMessage) {
                    isFail = true;
                    mSwitchPushNotification.setChecked(false);
                    try {
                        // The failure body must be a JSON object holding the looked-up key.
                        // Otherwise JSONException is caught, the trace is printed and no error
                        // dialog appears.
                        JSONObject json_data = new JSONObject(errMessage.toString());
                        String value = json_data.getString(StringLookup.StringLookup(62060));
                        Helper.showErrorDialog(getActivity(), StringLookup.StringLookup(62059), value);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Handles the result of FaceIdActivity under request code 500; other request codes only reach
     * super. Codes 502 and 501 each show an info dialog with their own message. Code 503 shows a
     * fixed message for SERVER_USER_NOT_LIVE and otherwise the activity's message extra or a
     * default; it shows nothing when there are no extras. Code 504 shows the message extra and
     * unchecks the face switch only when that extra is present. In every other case the switch
     * stays checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 500) {
            String titleKey = StringLookup.StringLookup(100476);
            String registrationLabels = StringLookup.StringLookup(100477);
            String messageKey = StringLookup.StringLookup(100480);
            if (resultCode == 502) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(registrationLabels, titleKey), ResourceManager.getString(registrationLabels, StringLookup.StringLookup(100478)));
            } else if (resultCode == 501) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(registrationLabels, titleKey), ResourceManager.getString(registrationLabels, StringLookup.StringLookup(100479)));
            } else if (resultCode == 503) {
                String message;
                if (intent != null && intent.getExtras() != null) {
                    String errorCodeKey = StringLookup.StringLookup(100481);
                    String errorCode = intent.getExtras().containsKey(errorCodeKey) ? intent.getExtras().getString(errorCodeKey) : null;
                    String errorTitleKey = StringLookup.StringLookup(100482);
                    // The error code is compared by enum name, so the extra must hold the
                    // constant's exact name.
                    if (errorCode != null && errorCode.equals(FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE.name())) {
                        message = ResourceManager.getString(registrationLabels, StringLookup.StringLookup(100483));
                        Helper.showInfoDialog(getActivity(), ResourceManager.getString(registrationLabels, errorTitleKey), message);
                    } else {
                        if (intent.getExtras().containsKey(messageKey))
                            message = intent.getExtras().getString(messageKey);
                        else
                            message = ResourceManager.getString(registrationLabels, StringLookup.StringLookup(100484));
                        Helper.showInfoDialog(getActivity(), ResourceManager.getString(registrationLabels, errorTitleKey), message);
                    }
                }
            } else if (resultCode == 504) {
                String message;
                if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(messageKey)) {
                    message = intent.getExtras().getString(messageKey);
                    Helper.showInfoDialog(getActivity(), StringLookup.StringLookup(100485), message);
                    mSwitchFaceId.setChecked(false);
                }
            }
        }
    }

    /**
     * Sends the current localToken to the retail service to turn push off. Success removes the
     * stored token. Failure re-checks the switch, which re-enters the listener's checked branch
     * and records an enable event, and then shows the error field from the JSON failure body.
     */
    private void deactivatePush() {
        JSONObject input = new JSONObject();

        try {
            input.put(StringLookup.StringLookup(100451), localToken);
        } catch (JSONException e1) {
        }
        if (!Helper.IS_CORPORATE) {
            RetailService service = new RetailService();
            final Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.StringLookup(100452), input.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(final Object message) {
                    removeLocalToken();
                }
            }).fail(new FailCallback() { // Server error
                @Override
                public void onFail(Object errMessage) {
                    // isFail is cleared, so later switch-offs send a deactivate request again.
                    isFail = false;
                    mSwitchPushNotification.setChecked(true);
                    try {
                        JSONObject json_data = new JSONObject(errMessage.toString());
                        String value = json_data.getString(StringLookup.StringLookup(100397));
                        Helper.showErrorDialog(getActivity(), StringLookup.StringLookup(100396), value);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
