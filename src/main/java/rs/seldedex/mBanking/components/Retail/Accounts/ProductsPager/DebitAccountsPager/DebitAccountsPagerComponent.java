/*
 * Points the products pager at debit accounts through their presenter. When event action data is
 * present, it preselects the product it names after the base class has set the new list.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.DebitAccountsPager;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;
import rs.seldedex.mBanking.util.FloatingMenuUtil;

import StringLookup.StringLookup;

public class DebitAccountsPagerComponent extends ProductsPagerComponent {



    @Override
    public ProductsPagerPresenter createPresenter() {
        return new DebitAccountsPagerPresenter();
    }

    @Override
    public void setData(ArrayList<ProductResponse> data) {
        super.setData(data);
        // Without event action data, selection is left to the base class.
        if (getEventActionData() != null)
            preselectProduct(FloatingMenuUtil.getActionDataByKey(StringLookup.lookup(29295), getEventActionData()));
    }
}
