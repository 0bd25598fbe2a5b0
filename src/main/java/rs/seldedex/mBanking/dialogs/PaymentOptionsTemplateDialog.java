package rs.seldedex.mBanking.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.General.Payments.PaymentOptions.PredefinedCreditorsRecyclerAdapter;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

import StringLookup.StringLookup;

/**
 * Lets the user pick one of the payment templates of the chosen beneficiary. The title and the
 * templates come in the arguments under the keys the payment options component uses; the picked
 * template goes to the callback.
 */
public class PaymentOptionsTemplateDialog extends DialogFragment {

    private PredefinedCreditorsRecyclerAdapter.OnItemClickListener callback;

    public PaymentOptionsTemplateDialog() {
    }

    public PaymentOptionsTemplateDialog(PredefinedCreditorsRecyclerAdapter.OnItemClickListener callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String title = arguments.getString(StringLookup.get(35366));
        final ArrayList<PredefinedCreditor> templates = arguments.getSerializable(StringLookup.get(35367)) != null
                ? (ArrayList<PredefinedCreditor>) arguments.getSerializable(StringLookup.get(35367))
                : new ArrayList<PredefinedCreditor>();
        String[] names = new String[templates.size()];
        for (int i = 0; i < templates.size(); i++) {
            PredefinedCreditor template = templates.get(i);
            names[i] = template.getCustomName() != null ? template.getCustomName() : template.getTemplateName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(names, (dialog, which) -> {
                    if (callback != null) {
                        callback.onItemClick(templates.get(which));
                    }
                })
                .create();
    }
}
