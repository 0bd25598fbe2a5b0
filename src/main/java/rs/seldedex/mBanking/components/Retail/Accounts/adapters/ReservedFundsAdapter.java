package rs.seldedex.mBanking.components.Retail.Accounts.adapters;

import android.content.Context;

import java.util.List;

import rs.seldedex.mBanking.models.AccountBalanceDetailsRetail.ReservedFunds;
import rs.seldedex.mBanking.util.Helper;

/**
 * The reserved funds of an account: amount with currency, then date and description.
 */
public class ReservedFundsAdapter extends TwoLineAdapter<ReservedFunds> {

    public ReservedFundsAdapter(Context context, List<ReservedFunds> reservedFunds) {
        super(context, reservedFunds);
    }

    @Override
    String title(ReservedFunds item) {
        return Helper.formatPriceWithDecimal(item.getAmount(), getContext()) + " " + item.getCurrencyCode();
    }

    @Override
    String detail(ReservedFunds item) {
        String description = item.getDescription() != null ? item.getDescription() : item.getNote();
        return date(item.getReservationDate()) + (description != null ? "  " + description : "");
    }
}
