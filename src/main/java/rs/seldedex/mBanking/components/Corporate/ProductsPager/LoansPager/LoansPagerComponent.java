/*
 * Corporate loan pager that reuses the generic pager component with its own presenter and a custom
 * share text.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.LoansPager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LoansPagerComponent extends ProductsPagerComponent {
    @Override
    public ProductsPagerPresenter createPresenter() {
        return new LoansPagerPresenter();
    }

    @Override
    protected String provideShareString() {
        // Unlike the deposit pager, the share text ends with the selected loan's name rather than
        // its product id.
        return Helper.legalEntity.getFullName() + StringLookup.get(13528) + getSelectedProduct().getName();
    }
}
