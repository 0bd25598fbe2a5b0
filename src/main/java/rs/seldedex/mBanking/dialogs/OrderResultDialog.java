/*
 * Shows a top-aligned, screen-sized result message with an optional title and a close button, and
 * reports completion to an IPaymentCompleted callback each time the dialog is dismissed. The
 * message, title and callback are kept only in fields set by the three-argument constructor, so an
 * instance rebuilt through the empty constructor has none of them.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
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
import rs.seldedex.mBanking.interfaces.IPaymentCompleted;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class OrderResultDialog extends DialogFragment {

    private String msg;
    private String title;
    private IPaymentCompleted callback;

    /**
     * Used when the framework recreates the fragment. All fields are then null: the title is
     * hidden, the message is empty and no callback fires.
     */
    public OrderResultDialog(){}

    public OrderResultDialog(String msg, String title, IPaymentCompleted callback) {
        this.msg = msg;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Custom height & top aligned
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_order_result, container);
        ResourceManager.setStyle(rootView, CSSProperties.TRANSACTION_RESULT_DIALOG);


        TextView tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        // The title shows only when it is non-null and differs from one looked-up string.
        // Otherwise the view is set to GONE, so it leaves no empty gap in the layout.
        if(title != null && !title.equals(StringLookup.get(94941))) {
            tvTitle.setVisibility(View.VISIBLE);
            ResourceManager.setStyle(tvTitle, CSSProperties.ORDER_RESULT_DIALOG_TITLE);
            tvTitle.setText(title);
        }
        else {
            tvTitle.setVisibility(View.GONE);
        }

        TextView tvMessage = (TextView)rootView.findViewById(R.id.tvMessage);
        tvMessage.setText(msg);
        ResourceManager.setStyle(tvMessage, CSSProperties.ORDER_RESULT_DIALOG_LABELS);


        Button btnClose = (Button)rootView.findViewById(R.id.btnClose);
        btnClose.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.BTN_CLOSE));
        ResourceManager.styleButton(btnClose, CSSProperties.BUTTON_BORDER_STYLE);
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
        // The title feature is removed before any content is set, as requestFeature requires, and
        // the window is anchored to the top of the screen.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            // This runs on every dismissal, whether from the close button or from another path
            // such as the back key, so completion is reported once per dismiss.
            callback.onPaymentCompleted();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null){
            Integer dialogHeight = (int) (MyApplication.screenHeight - Menu.height);
            // Stretches the window to the stored screen width and height once the dialog exists.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

}
