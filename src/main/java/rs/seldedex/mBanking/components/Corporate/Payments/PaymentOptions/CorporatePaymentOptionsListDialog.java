/*
 * Full-screen dialog that lists predefined creditors and reports the tapped one to a listener
 * supplied by the caller. onCreate reads the title and the creditor list from the fragment
 * arguments, so the caller must supply an arguments bundle before showing it. onCreateView builds
 * a vertical list whose item click forwards the item and then dismisses the dialog. onCreateDialog
 * pins the window to the top without a title bar, and onStart stretches it to the screen size
 * stored on MyApplication.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import ypncmcas.t;

public class CorporatePaymentOptionsListDialog extends DialogFragment {

    CorporatePredefinedCreditorsRecyclerAdapter adapter;
    ArrayList<PredefinedCreditor> creditors;
    String title;
    private RecyclerView lvBeneficiaries;
    private TextView tvDialogTitle;

    private ProgressBar progressBar;

    CorporatePredefinedCreditorsRecyclerAdapter.OnItemClickListener callback;

    /**
     * The listener is held only in a field, so a dialog recreated by the framework through the
     * empty constructor has no callback and just dismisses on tap.
     */
    public CorporatePaymentOptionsListDialog(CorporatePredefinedCreditorsRecyclerAdapter.OnItemClickListener callback) {
        this.callback = callback;
    }

    public CorporatePaymentOptionsListDialog() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);

        this.title = getArguments().getString(t.a(11176));
        // Unchecked cast of the serialized list; a missing entry leaves creditors null.
        this.creditors = (ArrayList<PredefinedCreditor>) getArguments().getSerializable(t.a(11177));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_payment_options_list, container);

        ResourceManager.setStyle(v, t.a(11178));
        ResourceManager.setStyle((LinearLayout) v.findViewById(R.id.llHeader), t.a(11179));
        lvBeneficiaries = (RecyclerView) v.findViewById(R.id.lvBeneficiaries);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvBeneficiaries.setLayoutManager(layoutManager);

        // Without creditors no adapter is set, so the list stays empty while the title still
        // shows.
        if (creditors != null) {
            adapter = new CorporatePredefinedCreditorsRecyclerAdapter(getActivity(), creditors, new CorporatePredefinedCreditorsRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PredefinedCreditor item) {
                    // Null-checked because the empty constructor leaves callback unset.
                    if (callback != null)
                        callback.onItemClick(item);
                    // Dismisses only after forwarding, so the listener runs before the dialog goes
                    // away.
                    dismiss();
                }
            });
            lvBeneficiaries.setAdapter(adapter);
        }

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        tvDialogTitle = (TextView) v.findViewById(R.id.tvDialogTitle);

        ResourceManager.setStyle(tvDialogTitle, t.a(11180));
        tvDialogTitle.setText(title);

        return v;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before content is added to the window, so it is requested here
        // while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams a = dialog.getWindow().getAttributes();
        // Top gravity anchors the dialog to the top edge instead of centring it.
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

        // Applied on every start, so the window is resized to the stored screen dimensions each
        // time the dialog becomes visible.
        int dialogWidth = MyApplication.screenWidth;
        int dialogHeight = MyApplication.screenHeight;

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }
}
