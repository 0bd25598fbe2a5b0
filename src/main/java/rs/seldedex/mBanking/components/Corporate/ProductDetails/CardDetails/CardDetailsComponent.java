/*
 * Customizes the shared product-details screen for corporate cards. It builds a
 * CardDetailsPresenter over the component's activity and state, hides one floating-menu action
 * after the base filtering has run, and supplies a CorporateCardsDetailsAdapter for the list of
 * detail entries.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.CardDetails;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;

import StringLookup.StringLookup;

public class CardDetailsComponent extends ProductDetailsComponent {

    @Override
    public ProductDetailsPresenter createPresenter() {
        // The presenter is bound to the activity and state that are available when the base class
        // asks for it.
        return new CardDetailsPresenter(getActivity(), getState());
    }

    @Override
    public void filterFloatingMenu() {
        // Base filtering runs first, and this override only sets a button to GONE, so it can hide
        // more actions but never brings back ones the base removed.
        super.filterFloatingMenu();
        try {
            // If no button carries the looked-up URL, the result is null and nothing changes; any
            // exception is printed and the menu stays as it was.
            FloatingActionButton sendAplication = getFabWithUrl(StringLookup.lookup(72659));
            if (sendAplication != null)
                sendAplication.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ProductDetailsAdapter provideProductDetailsAdapter(Activity activity, ArrayList<ProductDetailsEntry> mValues, ProductDetailsState state) {
        return new CorporateCardsDetailsAdapter(activity,mValues,state);
    }

}
