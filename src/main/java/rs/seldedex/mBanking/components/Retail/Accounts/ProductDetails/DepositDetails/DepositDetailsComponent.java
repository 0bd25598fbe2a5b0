/*
 * Deposit-details screen on the shared product-details component; it only swaps in a deposit
 * presenter and keeps every other base behaviour.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.DepositDetails;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;

public class DepositDetailsComponent extends ProductDetailsComponent {

    @Override
    public ProductDetailsPresenter createPresenter() {
        return new DepositDetailsPresenter(getActivity(), getState());
    }


}
