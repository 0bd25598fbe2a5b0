/*
 * Lets the user enter a token PIN, checks it, and then launches a QR scanner activity, asking for
 * a runtime permission first when it is not yet granted. The scanned image is turned into a
 * signature code, which is shown in a dialog together with the message decoded from the same
 * image. init closes the screen through a dialog when no token exists or the token status byte is
 * 2. The PIN in pinControl is read twice: once to validate before scanning, and again in
 * onActivityResult to generate the signature, so it must still hold the same digits when the
 * scanner returns. A permission result is only stored in onRequestPermissionsResult and is acted
 * on later, in onResume, which starts the scanner.
 */
package rs.seldedex.mBanking.components.General.Token.TokenCrontoSignatureComponent;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;
import com.cyvevex.message.model.KeyValue;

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
import rs.seldedex.mBanking.vasco.QRCodeScannerUtil;
import rs.seldedex.mBanking.vasco.SecureChannelMsgUtil;

import StringLookup.StringLookup;

public class TokenCrontoSignatureComponent extends BaseTokenComponent implements IPinEntered, IBackPressed, ActivityCompat.OnRequestPermissionsResultCallback {
    public static final int QR_CODE_SCANNER_REQUEST_CODE = 0;
    private LinearLayout llContent = null;
    private View superView = null;
    private PinControl pinControl;
    private Button btnScan;
    private ViewGroup rlContainer;

    static {
        // Runs once, when the class is first loaded, so this registration always happens before
        // any instance method below calls StringLookup.getString.
        StringLookup.registerClass(TokenCrontoSignatureComponent.class, 2040);
    }

    @Override
    public void init() {
        // Both checks show a dialog whose dismissal calls the activity's back action, so the
        // screen closes only after the user acknowledges it. When the token exists and its status
        // byte is not 2, nothing happens here and the screen stays open.
        if (VascoController.getInstance().vascoTokenExist(getActivity()) == false) {
            Helper.showInfoDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND),
                    new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject jsonObjectState) {}
                    }, null);
        } else if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {
            Helper.showInfoDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_OPTION_FORBIDDEN),
                    new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject jsonObjectState) {}
                    }, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // load the super view
        superView = super.onCreateView(inflater, root, savedInstanceState);

        // load layout
        llContent =  superView.findViewById(R.id.llContent);

        // The inflater gets llContent for layout parameters but does not attach the view (false);
        // the view is added to llContent only at the end, after all wiring is done.
        View view = inflater.inflate(R.layout.fragment_component_cronto_signature, llContent, false);

        rlContainer = view.findViewById(R.id.rlContainer);

        if(SystemThemeUtil.isDarkMode(getContext())){
            rlContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        pinControl = (PinControl) view.findViewById(R.id.pinControl);
        // Lets the PIN control call onPinEntered on this fragment, which can start the same flow
        // as a button tap.
        pinControl.setPinEnteredListener(this);

        TokenHeader tokenHeader = view.findViewById(R.id.tokenHeader);
        tokenHeader.setCallback(this);
        // When logged in, the header is hidden entirely; otherwise it shows an icon and the page
        // title and sends its back action to onBackPressed here.
        if (Helper.LOGGED_IN == true) {
            tokenHeader.setVisibility(View.GONE);
        } else {
            tokenHeader.setIcon(StringLookup.getString(99530));
            tokenHeader.setTitle(getPage().getPageTitle());
        }

        TextView tvPinTitle = view.findViewById(R.id.tvPinTitle);
        tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_SIGNATURE, ResourceConstants.TOKEN_CRONTO_SIGNATURE_PIN_TITLE));
        ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        btnScan = view.findViewById(R.id.btnScan);
        btnScan.setText(ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_SIGNATURE, ResourceConstants.TOKEN_CRONTO_SIGNATURE_SCAN_BTN));
        ResourceManager.styleButton(btnScan, CSSProperties.BUTTON_STYLE);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PIN of the wrong length only shows an error. A PIN the token controller
                // rejects ends the click with no further action in this method.
                if (pinControl.isValidPin() == false) {
                    Helper.showDialog(getActivity(),ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                } else {
                    if (VascoController.getInstance().validatePassword(getActivity(), pinControl.getPin(), true)) {
                        String permission = StringLookup.getString(69769);
                        // request the permission if it is missing, otherwise start the scanner
                        if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                            // requestPermissions takes an array, so the single permission is
                            // wrapped. Code 104 is the only code that onRequestPermissionsResult
                            // stores.
                            String[] array = new String[1];
                            array[0] = permission;
                            //Ask the user for permissions
                            requestPermissions(array, 104);
                        }else {
                            // The scanner is started right away when the permission is already
                            // granted; its result arrives in onActivityResult.
                            startActivityForResult(QRCodeScannerUtil.startScanner(getActivity()), 100);
                        }
                    }
                }
            }
        });

        // form the View in superView
        invalidateSize(view);
        // The view is attached only after sizing, so the content container never shows a partly
        // built form.
        llContent.addView(view);

        return superView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String imageFilePath = null;
        try {
            // If parsing throws, an error dialog is shown and imageFilePath stays null, so the
            // checks below skip all further work and the screen stays open.
            imageFilePath = QRCodeScannerUtil.parseResult(resultCode, data);
        } catch (QRCodeScannerSDKException e) {
            Helper.showInfoDialog(getContext(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), e.getMessage());
        }

        // Both a null path and an empty path end here without leaving the screen; only a non-empty
        // path goes on to signing.
        if (imageFilePath != null) {
            if (!imageFilePath.isEmpty()) {
                // Secure channel mode
                String secureChannelResponse = SecureChannelMsgUtil.generateSignatureFromSecureChannelMessage(imageFilePath, pinControl.getPin(), getActivity(), true);
                // A null signature closes the screen with no dialog from this method.
                if (secureChannelResponse != null) {
                    KeyValue[] messageKeyValue = SecureChannelMsgUtil.getMessage(imageFilePath, getActivity());

                    // get message and signature
                    if (messageKeyValue != null){
                        // Each pair adds a line to the message: the trimmed key, the separator
                        // string 99528, the value, then the terminator 99527. Pairs whose trimmed
                        // key is empty add only value plus terminator. For the pairs ("A","1") and
                        // (" ","2") the message becomes prefix + "A" + separator + "1" +
                        // terminator + "2" + terminator.
                        String message = StringLookup.getString(99526);
                        for (KeyValue kv : messageKeyValue) {
                            String key = kv.getKey().getClearText().trim();
                            if(!key.isEmpty()) {
                                message += key + StringLookup.getString(99528) + kv.getValue().getClearText() + StringLookup.getString(99527);
                            }else {
                                message += kv.getValue().getClearText() + StringLookup.getString(99527);
                            }
                        }

                        // The dialog title carries the generated signature code after its label,
                        // and the decoded message goes in the dialog body.
                        String title = ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_SIGNATURE, ResourceConstants.TOKEN_CRONTO_SIGNATURE_CODE)  + secureChannelResponse;
                        String localeMessage = ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_SIGNATURE, ResourceConstants.TOKEN_CRONTO_SIGNATURE_TITLE) + StringLookup.getString(99529) + message;

                        Helper.showInfoDialog(getActivity(), title, localeMessage);
                        // The back action runs right after the dialog is requested, on the same
                        // call.
                        getActivity().onBackPressed();
                    }else {
                        String errorMessage = ResourceManager.getString(ResourceConstants.TOKEN_CRONTO_SIGNATURE, ResourceConstants.TOKEN_CRONTO_SIGNATURE_UNABLE_TO_PARSE_IMAGE);
                        Helper.showErrorDialog(getActivity(), errorMessage);
                        getActivity().onBackPressed();
                    }
                }else{
                    getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Holds the grant results from the last request with code 104 until onResume reads them.
     */
    private int []grantResults;
    private boolean isPermissionRequested = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so they never set the flag.
        if(requestCode == 104) {
            this.grantResults = grantResults;
            this.isPermissionRequested = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is used once and cleared whether or not the permission was granted. A denial
        // therefore does nothing, and scanning is only tried again on the next button tap.
        if(isPermissionRequested) {
            // The length check also covers an interrupted request, which Android reports with an
            // empty results array.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(QRCodeScannerUtil.startScanner(getActivity()),
                        100);
            }
            isPermissionRequested = false;
        }
    }

    @Override
    public void onPinEntered(PinControl pinControl) {
        // check is it pin control of cronto and if is has valid number of digits
        if (this.pinControl == pinControl && this.pinControl.isValidPin()) {
            // call click event
            btnScan.performClick();

            // remove the focus from the textfield and close the keyboard
            Helper.closeKeyboard(getActivity(), btnScan.getWindowToken());
        }
    }

    @Override
    public void onBackPressed() {
        // Gets the header's back tap and passes it to the activity's back handling.
        getActivity().onBackPressed();
    }
}
