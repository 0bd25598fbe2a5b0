/*
 * Shows a frameless bottom sheet confirming a submitted loan application, with localized text for
 * its message and its button. Tapping the button finishes the hosting LoanMActivity, not only the
 * sheet.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class ApplicationSubmittedBottomFragment extends BottomSheetDialogFragment {

    TextView submittedTv;
    Button backBtn;
    private RegisterBottomDialogListener listener;

    /**
     * The listener is kept in a field rather than in the arguments bundle, so if the system
     * recreates this instance, for example after a configuration change, the listener is null.
     */
    public static ApplicationSubmittedBottomFragment newInstance(RegisterBottomDialogListener listener) {
        ApplicationSubmittedBottomFragment alertBottomFragment = new ApplicationSubmittedBottomFragment();
        alertBottomFragment.listener = listener;
        return alertBottomFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate so that the style and theme are set before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_loan_application_submited_info, container, false);

            submittedTv = v.findViewById(R.id.submitted_tv);
            submittedTv
                    .setText(ResourceManager.getString(StringLookup.get(8274), StringLookup.get(8273)));

            backBtn = v.findViewById(R.id.continue_btn);
            backBtn.setText(ResourceManager.getString(StringLookup.get(8274), StringLookup.get(8275)));

            // The cast needs the host activity to be a LoanMActivity. Any other host throws
            // ClassCastException when the button is clicked.
            v.findViewById(R.id.continue_btn).
                    setOnClickListener((view) ->
                            ((LoanMActivity) requireActivity()).finish());


        return v;
    }


    public interface RegisterBottomDialogListener {
        void onRegisterToEtClicked();
    }
}
