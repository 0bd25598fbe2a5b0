/*
 * Shows a confirmation summary: a title, one label-value row for each map entry in insertion
 * order, a thin separator after each row, and an OK button that notifies an IPaymentCompleted
 * callback. The data, title and callback live only in fields set by the three-argument
 * constructor. onCreateDialog and onStart make the window title-less, top-aligned and as large as
 * the stored screen size.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPaymentCompleted;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

public class OrderSuccessDialogGeneral extends DialogFragment {

    /**
     * LinkedHashMap keeps the order in which the caller inserted the pairs, and that order becomes
     * the row order on screen.
     */
    private LinkedHashMap<String, String> data;
    private String title;
    private IPaymentCompleted callback;
    private TextView tvTitle;
    private Button btnOk;

    /**
     * The framework uses this constructor when it recreates the fragment; data, title and callback
     * are then null. The callback cannot be kept in the arguments, so such an instance closes
     * itself in onCreate and shows no view.
     */
    public OrderSuccessDialogGeneral(){}

    public OrderSuccessDialogGeneral(LinkedHashMap<String, String> data, IPaymentCompleted callback, String title) {
        this.data = data;
        this.callback = callback;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Custom height & top aligned
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        if (data == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view, matching the early dismiss in
        // onCreate. Inflating would otherwise reach data.entrySet() on a null map.
        if (data == null)
            return null;
        View rootView = inflater.inflate(R.layout.dialog_order_success_general, container);

        ResourceManager.setStyle(rootView, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        ResourceManager.setStyle(tvTitle, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_TITLE);
        tvTitle.setText(title);

        LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.llDataContainer);
        // The raw Iterator and Map.Entry types make the String casts below necessary. The map's
        // declared types ensure each key and value is a String.
        Iterator iterator = data.entrySet().iterator();

        while(iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();

            LinearLayout llDataContainerHorizontal = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llDataContainerHorizontal.setLayoutParams(layoutParams);
            // Each row gets 5 dp of padding on every side, passed through Helper.convertDpToPixel.
            llDataContainerHorizontal.setPadding(Helper.convertDpToPixel(5),Helper.convertDpToPixel(5),Helper.convertDpToPixel(5),Helper.convertDpToPixel(5));

            // A zero width with weights 0.4 and 0.6 splits the row's inner width between label and
            // value. For a row 1000 px wide inside its padding, the label gets 400 px and the
            // right-aligned value gets 600 px.
            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.4);
            LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.6);

            TextView tvLabel = new TextView(getActivity());
            tvLabel.setLayoutParams(labelLayoutParams);
            ResourceManager.setStyle(tvLabel, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_LABELS);
            tvLabel.setText(key);

            TextView tvValue = new TextView(getActivity());
            tvValue.setLayoutParams(valueLayoutParams);
            ResourceManager.setStyle(tvValue, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_VALUES);
            tvValue.setText(value);
            tvValue.setGravity(Gravity.RIGHT);

            llDataContainerHorizontal.addView(tvLabel);
            llDataContainerHorizontal.addView(tvValue);


            LinearLayout lnSeparator = new LinearLayout(getActivity());
            // The separator is a full-width view 1 dp high, and its look comes from the separator
            // style.
            LinearLayout.LayoutParams lnSeparatorLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Helper.convertDpToPixel(1));
            lnSeparator.setLayoutParams(lnSeparatorLayoutParams);
            ResourceManager.setStyle(lnSeparator, CSSProperties.PAYMENT_CONFIRMATION_DIALOG_SEPARATOR);

            linearLayout.addView(llDataContainerHorizontal);
            linearLayout.addView(lnSeparator);
        }

        btnOk = (Button)rootView.findViewById(R.id.btnOk);
        btnOk.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK));
        ResourceManager.styleButton(btnOk, CSSProperties.BUTTON_BORDER_STYLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Notifying and dismissing both happen only when a callback exists. With no
                // callback, tapping OK leaves the dialog open.
                if (callback != null) {
                    callback.onPaymentCompleted();
                    dismiss();
                }
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar before any content is set and anchors the window to the top edge.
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
            // Sizes the window to the stored screen dimensions once it exists.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }
}
