/*
 * Card-details screen on the shared product-details component: it creates a card presenter and,
 * after the base floating-menu filtering, hides one more floating action button found by its URL.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.CardDetails;

import android.view.View;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;

import StringLookup.StringLookup;

public class CardDetailsComponent extends ProductDetailsComponent {

    @Override
    public ProductDetailsPresenter createPresenter() {
        return new CardDetailsPresenter(getActivity(), getState());
    }

    @Override
    public void filterFloatingMenu() {
        super.filterFloatingMenu();
        // A lookup failure is printed and ignored, so the menu keeps whatever the base filtering
        // left.
        try {
            FloatingActionButton fabWithUrl = getFabWithUrl(StringLookup.lookup(18266));
            // When no button has that URL, nothing is hidden.
            if (fabWithUrl != null) {
                fabWithUrl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
