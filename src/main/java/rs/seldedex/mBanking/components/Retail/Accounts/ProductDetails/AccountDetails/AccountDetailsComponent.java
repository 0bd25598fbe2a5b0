/*
 * Account-details screen built on the shared product-details component: it creates an account
 * presenter from the hosting activity and the component's state, and uses the base floating-menu
 * filtering unchanged.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.AccountDetails;

import android.os.Bundle;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;

public class AccountDetailsComponent extends ProductDetailsComponent {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ProductDetailsPresenter createPresenter() {
        return new AccountDetailsPresenter(getActivity(), getState());
    }

    @Override
    public void filterFloatingMenu() {
        // Only the base filtering of floating action items runs, so no account-specific buttons
        // are hidden.
        filterFloatingActionItems();
    }


}
