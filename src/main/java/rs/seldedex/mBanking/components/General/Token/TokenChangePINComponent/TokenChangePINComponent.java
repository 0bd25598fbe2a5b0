/*
 * Screen for changing the token PIN. The old PIN, a new PIN and its confirmation are entered in
 * three PinControls, and Confirm performs the change. init, reached through the base class's
 * permission check, shows an error and leaves on dismissal when no token exists or its status is
 * 2; demo mode skips both checks. The Confirm handler reads two byte entries from secure storage
 * opened with a device fingerprint and calls the SDK change with both PINs. It then writes the
 * returned dynamic vector back and, on success, saves the new PIN through VascoDataEncryption.
 * onPinEntered walks focus through the three controls and submits by itself once all are valid.
 */
package rs.seldedex.mBanking.components.General.Token.TokenChangePINComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.GenericResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Token.BaseTokenComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import StringLookup.StringLookup;

public class TokenChangePINComponent extends BaseTokenComponent implements IPinEntered, IBackPressed {

    private LinearLayout llContent = null;
    private View superView = null;

    /**
     * Three PIN entries that onPinEntered tells apart by reference.
     */
    private PinControl pinControlOld, pinControlNew, pinControlNewConfirmation;
    private Button btnConfirm;
    private ViewGroup llContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // Demo mode skips both token checks, so the form opens without any token lookup.
        if (!Helper.IS_DEMO) {
            if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
                // Going back happens in onDialogDismiss(), so the screen stays until the user
                // dismisses the error; the JSONObject overload does nothing here.
                Helper.showInfoDialog(getActivity(),
                        ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                        ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND),
                        new IDialogInfoDismiss() {
                            @Override
                            public void onDialogDismiss() {
                                getActivity().onBackPressed();
                            }

                            @Override
                            public void onDialogDismiss(JSONObject object) {

                            }
                        }, null);
                // The return stops the status check, and a second dialog, when no token exists.
                return;
            }

            // Status value 2 gets the same dismiss-then-back dialog; nothing follows, so no return
            // is needed.
            if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {

                Helper.showInfoDialog(getActivity(),
                        ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                        ResourceManager.getString(ResourceConstants.TOKEN_GENERAL,
                                ResourceConstants.TOKEN_OPTION_FORBIDDEN),
                        new IDialogInfoDismiss() {
                            @Override
                            public void onDialogDismiss() {
                                getActivity().onBackPressed();
                            }

                            @Override
                            public void onDialogDismiss(JSONObject object) {

                            }
                        }, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Key into the widget state JSON whose object, when present, gives layout parameters for
        // the outer view.
        final String kLayout = StringLookup.lookup(82313);

        superView = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated against llContent for layout parameters but not attached until sizing is done.
        View view = inflater.inflate(R.layout.fragment_component_token_change_pin, llContent = (LinearLayout) superView.findViewById(R.id.llContent), false);

        llContainer = (ViewGroup) view.findViewById(R.id.llContainer);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            llContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        TokenHeader tvHeader = (TokenHeader) view.findViewById(R.id.tokenHeader);
        tvHeader.setCallback(this);

        if (Helper.LOGGED_IN) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setIcon(StringLookup.lookup(82314));
            tvHeader.setTitle(getPage().getPageTitle());
        }

        TextView tvPinOldTitle = (TextView) view.findViewById(R.id.tvPinOldTitle);
        tvPinOldTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CHANGE_PIN, ResourceConstants.TOKEN_CHANGE_PIN_OLD_TITLE));
        ResourceManager.setStyle(tvPinOldTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        TextView tvPinNewTitle = (TextView) view.findViewById(R.id.tvPinNewTitle);
        tvPinNewTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CHANGE_PIN, ResourceConstants.TOKEN_CHANGE_PIN_NEW_TITLE));
        ResourceManager.setStyle(tvPinNewTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        TextView tvPinNewConfirmationTitle = (TextView) view.findViewById(R.id.tvPinNewConfirmationTitle);
        tvPinNewConfirmationTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CHANGE_PIN, ResourceConstants.TOKEN_CHANGE_PIN_NEW_CONFIRMATION_TITLE));
        ResourceManager.setStyle(tvPinNewConfirmationTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        pinControlOld = (PinControl) view.findViewById(R.id.pinControlOld);
        pinControlOld.setPinEnteredListener(this);

        pinControlNew = (PinControl) view.findViewById(R.id.pinControlNew);
        pinControlNew.setPinEnteredListener(this);

        pinControlNewConfirmation = (PinControl) view.findViewById(R.id.pinControlNewConfirmation);
        pinControlNewConfirmation.setPinEnteredListener(this);

        // Focus starts on the old PIN, the first step of the chain driven by onPinEntered.
        pinControlOld.requestFocusOnFirstField();

        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnConfirm.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CONFIRM));
        ResourceManager.styleButton(btnConfirm, CSSProperties.BUTTON_STYLE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage key for the dynamic vector: read before the change and overwritten with
                // the vector the change returns.
                final String dynamicVectorKey = StringLookup.lookup(56813);

                // All three PINs must pass isValidPin before they are compared; otherwise only the
                // length error dialog shows.
                if (pinControlOld.isValidPin() && pinControlNew.isValidPin() && pinControlNewConfirmation.isValidPin()) {
                    // On a mismatch both new fields are cleared and refocused while the old PIN is
                    // kept, so only the new pair must be typed again.
                    if (!pinControlNew.getPin().equals(pinControlNewConfirmation.getPin())) {
                        pinControlNew.reset();
                        pinControlNewConfirmation.reset();
                        pinControlNew.requestFocusOnFirstField();

                        Helper.showDialog(getActivity(),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_MATCH_ERROR));
                        return;
                    }

                    try {
                        // Two fingerprints from different lookup strings: the first is passed to
                        // the SDK as digipassId, and the second opens and later writes the secure
                        // storage.
                        String digipassId = DeviceBindingSDK.getDeviceFingerprint(StringLookup.lookup(56814), getActivity());
                        String fingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.lookup(56815), getActivity());

                        // The same fingerprint and 300 are passed again to write below, matching
                        // this init.
                        SecureStorageSDK sssdk = SecureStorageSDK.init(StringLookup.lookup(56816), fingerprint, 300, getActivity());
                        // The two stored byte arrays feed changePasswordWithFingerprint together
                        // with the old PIN, the new PIN and digipassId.
                        byte[] in = sssdk.getBytes(StringLookup.lookup(56817));
                        byte[] inVect = sssdk.getBytes(dynamicVectorKey);

                        GenericResponse response = DigipassSDK.changePasswordWithFingerprint(in, inVect, pinControlOld.getPin(), pinControlNew.getPin(), digipassId);

                        // The vector is stored and written before the return code is checked, so
                        // this happens for every code the call returns.
                        sssdk.putBytes(dynamicVectorKey, response.getDynamicVector());
                        sssdk.write(fingerprint, 300, getActivity());

                        // Messages are looked up by the code as text. For -4029 with 2 attempts
                        // left, the key is "-4029", the dialog shows that text followed by "2",
                        // and only the old PIN is cleared. -4030 shows its message and leaves;
                        // other non-zero codes show theirs and stay.
                        if (response.getReturnCode() == -4030) {
                            Helper.showDialog(getActivity(),
                                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())));
                            getActivity().onBackPressed();
                            return;
                        } else if (response.getReturnCode() == -4029) {
                            String pinCount = String.valueOf(response.getAttemptLeft());
                            Helper.showDialog(getActivity(),
                                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())) + pinCount);
                            pinControlOld.reset();
                            return;
                        } else if (response.getReturnCode() != 0) {
                            Helper.showDialog(getActivity(),
                                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(response.getReturnCode())));
                            return;
                        }

                        //update saved vasco PIN
                        VascoDataEncryption vasco = new VascoDataEncryption(getContext());
                        // Only return code 0 reaches here, after the new dynamic vector is already
                        // written.
                        vasco.save(pinControlNew.getPin());

                        Helper.showDialog(getActivity(),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.SUCCESS_TITLE),
                                ResourceManager.getString(ResourceConstants.TOKEN_CHANGE_PIN, ResourceConstants.TOKEN_CHANGE_PIN_SUCCESS));
                        getActivity().onBackPressed();
                    } catch (DeviceBindingSDKException e) {
                        e.printStackTrace();
                        Helper.showDialog(getActivity(),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
                    } catch (SecureStorageSDKException e) {
                        e.printStackTrace();
                        Helper.showDialog(getActivity(),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.showDialog(getActivity(),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
                    }
                } else {
                    Helper.showDialog(getActivity(),
                            ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                }
            }
        });

        // Sizing and the optional layout from widget state; a failure is logged with a lookup tag
        // and the view still loads.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());

            Helper.generateViewWidth(view, getComponentWidth());

            JSONObject json = new JSONObject(getWidgetInstance().getState());
            if (json.has(kLayout)) {
                Helper.generateLayoutParams(superView, json.getJSONObject(kLayout));
            }
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(82315), e);
        }

        // The content is attached and finishedLoading called only after sizing.
        llContent.addView(view);
        finishedLoading();

        return superView;
    }

    /**
     * Focus moves forward only when the control that finished is the one before it and holds a
     * valid PIN.
     */
    @Override
    public void onPinEntered(PinControl pinControl) {

        if (pinControl == pinControlOld && pinControlOld.isValidPin()) {
            pinControlNew.requestFocusOnFirstField();
        }

        if (pinControl == pinControlNew && pinControlNew.isValidPin()) {
            pinControlNewConfirmation.requestFocusOnFirstField();
        }

        // Whichever control finishes last, once all three are valid the keyboard closes and
        // Confirm runs as if tapped; a new-PIN mismatch then takes the reset path in the handler.
        if (pinControlOld.isValidPin() && pinControlNew.isValidPin() && pinControlNewConfirmation.isValidPin()) {
            Helper.closeKeyboard(getActivity(), btnConfirm.getWindowToken());
            btnConfirm.performClick();
        }
    }

    /**
     * The header's back action goes to the activity's back handling.
     */
    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }
}
