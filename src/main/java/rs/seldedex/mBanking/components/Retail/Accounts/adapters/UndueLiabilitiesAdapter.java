package rs.seldedex.mBanking.components.Retail.Accounts.adapters;

import android.content.Context;

import java.util.List;

import rs.seldedex.mBanking.models.UndueLiabilities;
import rs.seldedex.mBanking.util.Helper;

/**
 * The undue liabilities of an account: amount in the original currency and place of sale, then
 * transaction and due dates.
 */
public class UndueLiabilitiesAdapter extends TwoLineAdapter<UndueLiabilities> {

    public UndueLiabilitiesAdapter(Context context, List<UndueLiabilities> undueLiabilities) {
        super(context, undueLiabilities);
    }

    @Override
    String title(UndueLiabilities item) {
        return Helper.formatPriceWithDecimal(item.getOriginalCurrencyAmount(), getContext()) + " "
                + item.getOriginalCurrencyCode() + (item.getSalesLocation() != null ? "  " + item.getSalesLocation() : "");
    }

    @Override
    String detail(UndueLiabilities item) {
        return date(item.getTransactionDate()) + " - " + date(item.getDueDate());
    }
}
