/*
 * Hooks the corporate deposit details screen to its own presenter, which gets the activity and the
 * component's shared product details state.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.DepositDetails;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;

public class DepositDetailsComponent extends ProductDetailsComponent {
    @Override
    public ProductDetailsPresenter createPresenter() {
        return new DepositDetailsPresenter(getActivity(), getState());
    }
}
