/*
 * Modal dialog that takes a PIN, checks it in two stages and passes it to an ISetupPin callback
 * only when both stages pass. Confirm first asks PinControl whether the PIN is valid in form. If
 * it is, checkPin validates it through the controller singleton's validatePassword, and only a
 * return code of 0 dismisses the dialog and calls onSetupPin. Other non-zero codes show a message
 * and clear the PIN. Cancel reports through onCancel, and an instance re-created by Android
 * without a callback dismisses itself in onCreate.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvevex.digipass.sdk.responses.ValidationResponse;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.interfaces.ISetupPin;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SavePinDialog extends DialogFragment {

    /**
     * Null when Android re-creates the dialog through the no-argument constructor; onCreate and
     * the Cancel handler check for that.
     */
    private ISetupPin callback;
    private String title;
    private PinControl pinControl;
    private Button btnConfirm;
    private Button btnCancel;
    private TextView tvMessage;


    /**
     * Android re-creates the dialog through this constructor, without the caller's callback, so
     * such an instance closes itself in onCreate.
     */
    public SavePinDialog() {
    }

    public SavePinDialog(ISetupPin callback, String title) {
        this.callback = callback;
        this.title = title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-cancelable, so the back key and outside touches do not close it; only a validated
        // Confirm, Cancel or the self-dismiss below do.
        this.setCancelable(false);
        // A saved state means Android re-created this fragment; without the callback a confirmed
        // PIN would have nowhere to go, so the dialog closes at once.
        if (savedInstanceState != null && callback == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_save_pin, container);
        ResourceManager.setStyle(v, CSSProperties.VASCO_PIN_CONFIRMATION_DIALOG);
        tvMessage = v.findViewById(R.id.tvMessage);
        tvMessage.setText(title);
        ResourceManager.setStyle(tvMessage, CSSProperties.VASCO_PIN_CONFIRMATION_DIALOG_MESSAGE);
        pinControl = v.findViewById(R.id.pinControl);
        pinControl.requestFocusOnFirstField();

        btnConfirm = v.findViewById(R.id.btnConfirm);
        btnConfirm.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CONFIRM));
        ResourceManager.styleButton(btnConfirm, CSSProperties.BUTTON_STYLE);
        btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.CANCEL));
        ResourceManager.styleButton(btnCancel, CSSProperties.BUTTON_STYLE);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pinControl.isValidPin()) {
                    // On failure checkPin shows its own message and clears the control, so this
                    // branch only has to handle success.
                    if (checkPin()){
                        dismiss();
                        // The PIN is still readable here because checkPin returns on success
                        // before it would clear the control.
                        callback.onSetupPin(pinControl.getPin());
                    }
                } else {
                    // A PIN that fails the form check is never validated; the control is cleared
                    // and a PIN length error is shown.
                    pinControl.reset();
                    Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                }
            }
        });

        btnCancel.setOnClickListener(view -> {
            // The callback is absent in a re-created instance, so it is checked before onCancel is
            // called.
            if(callback!=null){
                callback.onCancel();
            }
            dismiss();
        });

        return v;
    }


    /**
     * Returns true only when validation returns code 0; a null response gives false with no
     * message and leaves the PIN in place.
     */
    private boolean checkPin(){
        boolean result = false;
        ValidationResponse resp = VascoController.getInstance().validatePassword(getActivity(),pinControl.getPin());

        if (resp != null) {
            // Success returns straight away and skips the reset below, so the caller can still
            // read the PIN.
            if (resp.getReturnCode() == 0) {
                return true;
            } else if (resp.getReturnCode() == -4029) {
                result = false;
                String attemptsMessage = "";
                if (resp.getReturnCode() == -4029) {
                    attemptsMessage = String.valueOf(resp.getAttemptLeft());
                }else{
                    attemptsMessage = StringLookup.get(37069);
                }

                // The message is looked up in the token resource group under the return code
                // written as a string, such as "-4029".
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(resp.getReturnCode())) + attemptsMessage);

            } else if (resp.getReturnCode() == -4030) {
                result = false;
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(resp.getReturnCode())));
            } else if (resp.getReturnCode() != 0) {
                result = false;
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, String.valueOf(resp.getReturnCode())));
            }
            // Every non-zero response clears the PIN after its message, so the next attempt starts
            // empty.
            if(pinControl!=null) {
                pinControl.reset();
            }
        } else {
            result = false;
        }
        return result;
    }




    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getDialog().getWindow().getAttributes());
            // Same sizing as PinLoginDialog: screen width less 32 dp, centered, with height fitted
            // to the content.
            params.width = MyApplication.screenWidth - Helper.convertDpToPixel(32); // Outside margins
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;

            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
