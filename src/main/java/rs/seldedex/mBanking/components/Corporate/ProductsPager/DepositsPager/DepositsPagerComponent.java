/*
 * Corporate deposit pager that reuses the generic pager component with its own presenter and a
 * custom share text.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.DepositsPager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DepositsPagerComponent extends ProductsPagerComponent {
    @Override
    public ProductsPagerPresenter createPresenter() {
        return new DepositsPagerPresenter();
    }

    @Override
    protected String provideShareString() {
        // The share text joins the legal entity's full name, a looked-up separator and the
        // selected deposit's product id.
        return Helper.legalEntity.getFullName() + StringLookup.get(31820) + getSelectedProduct().getProductId();
    }
}
