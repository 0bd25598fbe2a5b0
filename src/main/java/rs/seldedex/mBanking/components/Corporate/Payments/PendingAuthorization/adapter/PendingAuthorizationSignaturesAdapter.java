/*
 * Shows the signatures of one package as read-only rows, with no callbacks or click handling. Each
 * row lists the signer, date, authentication type, order id, number of authorizations, a
 * validation result text and a status badge. The badge colour depends on whether the status equals
 * one looked-up value.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.model.Signature;

import StringLookup.StringLookup;

public class PendingAuthorizationSignaturesAdapter extends RecyclerView.Adapter<PendingAuthorizationSignaturesAdapter.PendingAuthorizationSignatureViewHolder> {
    /**
     * Stored as given. There is no method to replace it after construction.
     */
    private List<Signature> signatures;

    public PendingAuthorizationSignaturesAdapter(List<Signature> signatures) {
        this.signatures = signatures;
    }

    @NonNull
    @Override
    public PendingAuthorizationSignatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_pending_authorization_signature_item_layout, parent, false);
        return new PendingAuthorizationSignatureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingAuthorizationSignatureViewHolder holder, int position) {
        Signature signature = signatures.get(position);
        holder.bind(signature);
    }

    @Override
    public int getItemCount() {
        return signatures.size();
    }

    static class PendingAuthorizationSignatureViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView date;
        private final TextView authenticationType;
        private final TextView orderId;
        private final TextView numberOfAuthorizations;
        private final TextView validationResult;
        private final CardView statusLayout;
        private final TextView status;

        public PendingAuthorizationSignatureViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.dateValue);
            authenticationType = itemView.findViewById(R.id.authenticationTypeValue);
            orderId = itemView.findViewById(R.id.orderIdValue);
            numberOfAuthorizations = itemView.findViewById(R.id.numberOfAuthorizationsValue);
            validationResult = itemView.findViewById(R.id.validationResultValue);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            status = itemView.findViewById(R.id.status);
        }

        public void bind(Signature signature) {
            name.setText(signature.getSignaturePerson());
            date.setText(signature.getDate());
            authenticationType.setText(signature.getAuthenticationType());
            // The order id is converted to a String so that setText displays its digits.
            orderId.setText(String.valueOf(signature.getOrderId()));
            numberOfAuthorizations.setText(signature.getNumberOfAuthorizations());
            // The boolean result chooses one of two looked-up keys, which ResourceManager then
            // resolves to display text.
            validationResult.setText(ResourceManager.getString(StringLookup.lookup(21863), signature.isValidationResult() ? StringLookup.lookup(21864) : StringLookup.lookup(21865)));

            // equals is called on the looked-up value, not on getStatus(), so a null status goes
            // to the else branch instead of throwing.
            if (StringLookup.lookup(21866).equals(signature.getStatus())) {
                statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(21868)));
                ResourceManager.setStyle(status, StringLookup.lookup(21867));
            } else {
                // Every other status shares this second colour. The style is the same in both
                // branches, so only the background differs.
                statusLayout.setCardBackgroundColor(Color.parseColor(StringLookup.lookup(21869)));
                ResourceManager.setStyle(status, StringLookup.lookup(21867));
            }
            // The raw status is shown as given, without a resource lookup.
            status.setText(signature.getStatus());
        }
    }
}
