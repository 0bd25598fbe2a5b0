/*
 * Points the products pager at credit accounts by supplying their presenter. After new data
 * arrives, it preselects the product named in the event action data, if any, and only after the
 * base class's setData has run.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.CreditAccountsPager;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;
import rs.seldedex.mBanking.util.FloatingMenuUtil;

import StringLookup.StringLookup;

public class CreditAccountsPagerComponent extends ProductsPagerComponent {


    @Override
    public ProductsPagerPresenter createPresenter() {
        return new CreditAccountsPagerPresenter();
    }

    @Override
    public void setData(ArrayList<ProductResponse> data) {
        super.setData(data);
        if (getEventActionData() != null)
            preselectProduct(FloatingMenuUtil.getActionDataByKey(StringLookup.lookup(101389), getEventActionData()));

    }


}
