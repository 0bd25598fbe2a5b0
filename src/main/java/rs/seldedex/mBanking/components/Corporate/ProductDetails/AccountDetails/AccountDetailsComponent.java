/*
 * Corporate account details screen built on ProductDetailsComponent, which supplies three pieces.
 * The first is an AccountDetailsPresenter made from the host activity and the component's current
 * state. The second is a floating-menu filter that delegates to the inherited
 * filterFloatingActionItems. The third is a CorporateAccountsDetailsAdapter, which narrows the
 * shown details to a fixed set of entries.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.AccountDetails;

import android.app.Activity;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;

public class AccountDetailsComponent extends ProductDetailsComponent {
    @Override
    public ProductDetailsPresenter createPresenter() {
        return new AccountDetailsPresenter(getActivity(), getState());
    }

    @Override
    public void filterFloatingMenu() {
        filterFloatingActionItems();

    }

    @Override
    protected ProductDetailsAdapter provideProductDetailsAdapter(Activity activity, ArrayList<ProductDetailsEntry> data, ProductDetailsState productDetailsState) {
        // The corporate adapter is swapped in here so the base component needs no corporate logic.
        return new CorporateAccountsDetailsAdapter(activity, data, productDetailsState);
    }
}
