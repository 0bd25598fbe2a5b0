/*
 * Shows a top-aligned, screen-sized list of predefined creditors under a title. Picking one passes
 * it to an optional listener and closes the dialog. onCreate reads the title and creditor list
 * from the fragment arguments, while the listener is kept only in a field set by the one-argument
 * constructor. onCreateView builds the RecyclerView adapter from that list, and onStart stretches
 * the window.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Payments.PaymentOptions.PredefinedCreditorsRecyclerAdapter;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import StringLookup.StringLookup;

public class PaymentOptionsListDialog extends DialogFragment {
    String title;
    ArrayList<PredefinedCreditor> creditors;

    PredefinedCreditorsRecyclerAdapter adapter;
    /**
     * Supplied only through the constructor and never restored, so a recreated instance still
     * lists creditors but notifies no listener.
     */
    PredefinedCreditorsRecyclerAdapter.OnItemClickListener callback;

    private RecyclerView lvBeneficiaries;
    private ProgressBar progressBar;
    private TextView tvDialogTitle;


    public PaymentOptionsListDialog() {
    }

    public PaymentOptionsListDialog(PredefinedCreditorsRecyclerAdapter.OnItemClickListener callback){
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Custom height & top aligned
        setStyle(STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);

        //Process arguments
        Bundle bundle = getArguments();
        // Arguments are required here: the result of getArguments is dereferenced without a null
        // check, so a Bundle must be set before the dialog is created.
        this.title = bundle.getString(StringLookup.get(458));
        // The list arrives as a Serializable and is cast without a check. A missing entry leaves
        // creditors null.
        this.creditors = (ArrayList<PredefinedCreditor>) bundle.getSerializable(StringLookup.get(459));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_payment_options_list, container);

        // Style names here are looked-up strings rather than CSSProperties constants.
        ResourceManager.setStyle(rootView, StringLookup.get(460));

        LinearLayout llHeader = rootView.findViewById(R.id.llHeader);
        ResourceManager.setStyle(llHeader, StringLookup.get(461));

        lvBeneficiaries = (RecyclerView)rootView.findViewById(R.id.lvBeneficiaries);
        lvBeneficiaries.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no creditor list, no adapter is set and the RecyclerView stays empty.
        if (creditors != null ) {
            adapter = new PredefinedCreditorsRecyclerAdapter(getActivity(), creditors, new PredefinedCreditorsRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PredefinedCreditor item) {
                    // Notify callback
                    if (callback != null)
                        callback.onItemClick(item);

                    // The dialog closes on every pick, after the listener has run, whether or not
                    // a listener was supplied.
                    PaymentOptionsListDialog.this.dismiss();
                }
            });
            lvBeneficiaries.setAdapter(adapter);
        }

        // Progress bar
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);

        // Custom header
        tvDialogTitle = (TextView)rootView.findViewById(R.id.tvDialogTitle);
        ResourceManager.setStyle(tvDialogTitle, StringLookup.get(462));

        tvDialogTitle.setText(this.title);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is removed before any content is set, and the window gravity is set to
        // the top.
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
            // Stretches the window to the screen size kept in MyApplication once the dialog
            // exists.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

}
