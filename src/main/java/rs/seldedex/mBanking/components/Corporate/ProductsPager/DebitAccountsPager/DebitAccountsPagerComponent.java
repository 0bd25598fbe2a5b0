/*
 * Corporate debit-account pager that reuses the generic pager component and only swaps in
 * DebitAccountsPagerPresenter.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.DebitAccountsPager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;

public class DebitAccountsPagerComponent extends ProductsPagerComponent {
    @Override
    public ProductsPagerPresenter createPresenter() {
        return new DebitAccountsPagerPresenter();
    }
}
