/*
 * Full-screen dialog that lists creditor templates and passes the tapped template to a listener
 * supplied by the caller. It mirrors the creditor list dialog but extends the framework
 * android.app.DialogFragment rather than the AndroidX one, and it always creates its adapter.
 * Title and templates come from the arguments bundle in onCreate, and the list is built in
 * onCreateView. onStart places the window at the top with no title and sizes it to the stored
 * screen dimensions.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import ypncmcas.t;

public class CorporatePaymentOptionsTemplateDialog extends DialogFragment {

    CorporatePredefinedCreditorTemplatesRecyclerAdapter adapter;
    ArrayList<PredefinedCreditor> templates;
    String title;
    private RecyclerView lvBeneficiaries;
    private TextView tvDialogTitle;

    CorporatePredefinedCreditorTemplatesRecyclerAdapter.OnTemplateItemClickListener callback;

    /**
     * The callback lives only in this field, so an instance recreated by the framework dismisses
     * on tap without notifying anyone.
     */
    public CorporatePaymentOptionsTemplateDialog(CorporatePredefinedCreditorTemplatesRecyclerAdapter.OnTemplateItemClickListener callback) {
        this.callback = callback;
    }

    public CorporatePaymentOptionsTemplateDialog() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);

        this.title = getArguments().getString(t.a(29326));
        // Unchecked cast; a missing entry leaves templates null, and that value is still passed to
        // the adapter below.
        this.templates = (ArrayList<PredefinedCreditor>) getArguments().getSerializable(t.a(29327));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_payment_options_list, container);

        ResourceManager.setStyle(v, t.a(29328));
        ResourceManager.setStyle((LinearLayout) v.findViewById(R.id.llHeader), t.a(29329));
        lvBeneficiaries = (RecyclerView) v.findViewById(R.id.lvBeneficiaries);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvBeneficiaries.setLayoutManager(layoutManager);

        // Unlike the creditor dialog, the adapter is created even when templates is null, so it
        // receives whatever the arguments held.
        adapter = new CorporatePredefinedCreditorTemplatesRecyclerAdapter(getActivity(), templates, new CorporatePredefinedCreditorTemplatesRecyclerAdapter.OnTemplateItemClickListener() {
            @Override
            public void onTemplateItemClick(PredefinedCreditor item) {
                // The listener is called before dismiss, and a null listener only closes the
                // dialog.
                if (callback != null)
                    callback.onTemplateItemClick(item);
                dismiss();
            }
        });
        lvBeneficiaries.setAdapter(adapter);

        tvDialogTitle = (TextView) v.findViewById(R.id.tvDialogTitle);

        ResourceManager.setStyle(tvDialogTitle, t.a(29330));
        tvDialogTitle.setText(title);

        return v;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must precede adding content to the window, so it is requested while the dialog is
        // created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams a = dialog.getWindow().getAttributes();
        a.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(a);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        if (getDialog() == null)
            return;

        // Resized on each start to the screen dimensions stored on MyApplication, so the dialog
        // fills that area.
        int dialogWidth = MyApplication.screenWidth;
        int dialogHeight = MyApplication.screenHeight;

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }
}
