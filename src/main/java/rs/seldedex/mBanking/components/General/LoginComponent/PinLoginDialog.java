/*
 * Modal dialog that asks for a PIN in a PinControl. When Confirm is pressed and the control
 * accepts the PIN, the dialog closes and passes the PIN to the PinLogin callback. An invalid PIN
 * instead clears the control and shows an error dialog, while Cancel only closes. onCreate makes
 * the dialog non-cancelable, so only these two buttons close it, and onStart sizes the window to
 * the screen width less a margin.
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

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

public class PinLoginDialog extends DialogFragment {


    /**
     * Set only by the constructor; Confirm calls it after the control accepts the PIN.
     */
    private PinLogin callback;
    /**
     * Text shown in the message view above the PIN fields.
     */
    private String title;
    private PinControl pinControl;
    private Button btnConfirm;
    private Button btnCancel;
    private TextView tvMessage;

    public interface PinLogin {
        /**
         * Receives the text PinControl.getPin returns at the moment Confirm is pressed.
         */
        void onPinLogin(String timeBasedPassword);
    }


    public PinLoginDialog(PinLogin callback, String title) {
        this.callback = callback;
        this.title = title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and touches outside the window no longer dismiss the dialog.
        this.setCancelable(false);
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
                        // Dismiss is requested first; the PIN is then read from the control and
                        // handed to the callback.
                        dismiss();
                        callback.onPinLogin(pinControl.getPin());

                } else {
                    // The entered digits are cleared before the error is shown, so the user enters
                    // the whole PIN again.
                    pinControl.reset();
                    Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                }
            }
        });

        btnCancel.setOnClickListener(view -> {
            // Cancel closes without calling the callback, so the caller receives nothing.
            dismiss();
        });

        return v;
    }



    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getDialog().getWindow().getAttributes());
            // Width is the screen width minus 32 dp: if 32 dp converts to 96 px on a 1080 px wide
            // screen, the dialog is 984 px wide, 48 px in from each side.
            params.width = MyApplication.screenWidth - Helper.convertDpToPixel(32); // Outside margins
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;

            getDialog().getWindow().setAttributes(params);
            // A transparent window background leaves only the layout's own styled background
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
