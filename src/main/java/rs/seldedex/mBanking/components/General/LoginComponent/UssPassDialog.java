/*
 * Dialog that collects a username and password. When Continue is pressed with both fields filled,
 * it passes them to the IUssPassLogin callback and closes. Every visible text, hints included, is
 * read from the LOGIN and GENERAL resource groups when the view is created. Cancel closes without
 * calling the callback. An instance re-created by Android without a callback dismisses itself in
 * onCreate, and onStart sizes the window to the screen width less a margin.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IUssPassLogin;
import rs.seldedex.mBanking.util.Helper;

public class UssPassDialog extends DialogFragment {

    /**
     * The field references are kept so the Continue handler can read the entered text when it
     * runs.
     */
    EditText etUsername;
    EditText etPassword;

    TextView tvTitle;
    TextView tvMessage;
    TextView tvContinue;
    TextView tvCancel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Cancelable is left at the DialogFragment default, so the back key and outside touches
        // can also close this dialog.
        super.onCreate(savedInstanceState);
        // Saved state means Android re-created the dialog, which leaves callback null because only
        // the one-argument constructor sets it; closing prevents a Continue press with nothing to
        // receive it.
        if (savedInstanceState != null && callback == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.dialog_uss_pass, container);

        etUsername = v.findViewById(R.id.etUsername);
        etUsername.setHint(ResourceManager.getString(ResourceConstants.LOGIN,ResourceConstants.HINT_USERNAME));
        etPassword = v.findViewById(R.id.etPassword);
        etPassword.setHint(ResourceManager.getString(ResourceConstants.LOGIN,ResourceConstants.HINT_PASSWORD));
        tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText(ResourceManager.getString(ResourceConstants.LOGIN,ResourceConstants.CREDENTIALS));
        tvMessage = v.findViewById(R.id.tvMessage);
        tvMessage.setText(ResourceManager.getString(ResourceConstants.LOGIN,ResourceConstants.USE_PASS_DIALOG_MESSAGE));
        tvContinue = v.findViewById(R.id.tvContinue);
        tvContinue.setText(ResourceManager.getString(ResourceConstants.LOGIN,ResourceConstants.CONTINUE));
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Both fields must be non-empty; no trimming is done, so a single space counts as
               // filled.
               if(!etUsername.getText().toString().isEmpty() && !etPassword.getText().toString().isEmpty()){
                   // The callback runs before dismiss, while the dialog is still on screen.
                   callback.onUssPassLogin(etUsername.getText().toString(),etPassword.getText().toString());
                   dismiss();
               }else{
                   // If either field is empty, the dialog stays open and shows the
                   // username/password error.
                   Helper.showDialog(getActivity(),ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.ERROR),ResourceManager.getString(ResourceConstants.LOGIN,ResourceConstants.USERNAME_PASSWORD_ERROR));
               }
            }
        });
        tvCancel = v.findViewById(R.id.tvCancel);
        tvCancel.setText(ResourceManager.getString(ResourceConstants.LOGIN,ResourceConstants.CANCEL));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel does not notify the callback.
                dismiss();
            }
        });
        return v;
    }

    /**
     * Android re-creates the dialog through this constructor, without the callback, so such an
     * instance closes itself in onCreate.
     */
    public UssPassDialog() {
    }

    public UssPassDialog(IUssPassLogin callback) {
        this.callback = callback;
    }

    /**
     * Used by onCreate and the Continue handler above; null in an instance built by the
     * no-argument constructor.
     */
    private IUssPassLogin callback;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns the default dialog; its content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getDialog().getWindow().getAttributes());
            // On a 1080 px screen where 32 dp converts to 96 px, the window is 984 px wide,
            // centered, 48 px from each edge.
            params.width = MyApplication.screenWidth - Helper.convertDpToPixel(32); // Outside margins
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;

            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
