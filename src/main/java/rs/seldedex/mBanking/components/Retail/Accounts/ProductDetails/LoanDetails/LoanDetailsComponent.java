/*
 * Loan variant of the product-details screen: it swaps in a LoanDetailsPresenter built from the
 * hosting activity and this component's state.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.LoanDetails;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;

public class LoanDetailsComponent extends ProductDetailsComponent
{
    @Override
    public ProductDetailsPresenter createPresenter()
    {
        return new LoanDetailsPresenter(getActivity(), getState());
    }
}
