/*
 * Shows a top-aligned, screen-sized error panel with a styled title, a message and a close button
 * that dismisses it. onCreate reads the message from the fragment arguments, so it is still there
 * after the fragment is recreated, and onCreateView displays it. onCreateDialog removes the window
 * title and pins the window to the top edge. onStart then stretches the window to the screen size
 * stored in MyApplication.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class ErrorDialog extends DialogFragment {

    private String message;
    private TextView tvMessage;
    private Button btnClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Custom height & top aligned
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);

        // Process arguments
        Bundle bundle = getArguments();
        if (bundle != null){
            // The message is read only when arguments exist. Without them it stays null and the
            // message view shows no text.
            message = bundle.getString(StringLookup.get(10646));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_error, container);

        ResourceManager.setStyle(rootView, CSSProperties.ERROR_DIALOG);

        TextView tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        // The title and button texts come from the ResourceManager string table rather than from
        // the layout, and each view is styled by a CSSProperties key.
        tvTitle.setText(ResourceManager.getString(ResourceConstants.ERROR_DIALOG, ResourceConstants.TITLE));
        ResourceManager.setStyle(tvTitle, CSSProperties.ERROR_DIALOG_TITLE);

        btnClose = (Button)rootView.findViewById(R.id.btnClose);
        btnClose.setText(ResourceManager.getString(ResourceConstants.ERROR_DIALOG, ResourceConstants.BUTTON_CLOSE));
        ResourceManager.styleButton(btnClose, CSSProperties.BUTTON_BORDER_STYLE_ERR);


        tvMessage = (TextView)rootView.findViewById(R.id.tvMessage);
        ResourceManager.setStyle(tvMessage, CSSProperties.ERROR_DIALOG_MESSAGE);
        tvMessage.setText(message);



        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the window content is set, which is why it runs
        // here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null){
            Integer dialogHeight = (int) (MyApplication.screenHeight - Menu.height);
            // This runs in onStart, after the dialog window exists, so the stored full screen
            // width and height replace the window size the style would otherwise give.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }
}
