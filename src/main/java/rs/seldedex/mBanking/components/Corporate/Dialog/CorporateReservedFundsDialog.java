package rs.seldedex.mBanking.components.Corporate.Dialog;

import android.content.Context;

import java.util.ArrayList;

import rs.seldedex.mBanking.api.domain.ReservedFund;
import rs.seldedex.mBanking.api.method.corporate.GetReservedFunds;
import rs.seldedex.mBanking.components.ReservedFundsDialog;

/**
 * The reserved funds of a corporate account or card: the same dialog, loaded through the
 * corporate service.
 */
public class CorporateReservedFundsDialog extends ReservedFundsDialog {

    public CorporateReservedFundsDialog(Context context, String accountNumber) {
        super(context, accountNumber);
    }

    @Override
    protected void loadData() {
        GetReservedFunds service = new GetReservedFunds(mAccountNumber);
        service.enqueue(new GetReservedFunds.Listener() {
            @Override
            public void onResponse(ArrayList<ReservedFund> reservedFunds) {
                processResponse(reservedFunds);
            }

            @Override
            public void onFailure(String errorMessage) {
                processFailure(errorMessage);
            }
        });
    }
}
