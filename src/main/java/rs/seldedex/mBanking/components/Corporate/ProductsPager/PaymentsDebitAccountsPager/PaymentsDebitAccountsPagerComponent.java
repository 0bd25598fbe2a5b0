/*
 * Debit-side counterpart of the credit pager component: it plugs in the debit presenter and, after
 * the base class stores the loaded products, preselects the product taken from the event action
 * data under its own lookup key.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.PaymentsDebitAccountsPager;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;
import rs.seldedex.mBanking.util.FloatingMenuUtil;

import StringLookup.StringLookup;

public class PaymentsDebitAccountsPagerComponent extends ProductsPagerComponent {

    @Override
    public ProductsPagerPresenter createPresenter() {
        return new PaymentsDebitAccountsPagerPresenter();
    }

    @Override
    public void setData(ArrayList<ProductResponse> productResponses) {
        super.setData(productResponses);
        // Runs after super.setData so the preselection applies to the list just installed. It is
        // skipped when there is no event action data.
        if (getEventActionData() != null)
            preselectProduct(FloatingMenuUtil.getActionDataByKey(StringLookup.get(98938), getEventActionData()));
    }
}
