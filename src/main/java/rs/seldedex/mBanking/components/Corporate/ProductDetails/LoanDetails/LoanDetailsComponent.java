/*
 * Hooks the corporate loan details screen to the corporate LoanDetailsPresenter, passing the
 * activity and the component's product details state.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.LoanDetails;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;

public class LoanDetailsComponent extends ProductDetailsComponent {
    @Override
    public ProductDetailsPresenter createPresenter() {
        return new LoanDetailsPresenter(getActivity(), getState());
    }
}
