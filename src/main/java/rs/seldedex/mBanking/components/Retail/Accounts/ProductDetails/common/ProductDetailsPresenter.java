/*
 * Contract for the presenter that loads a selected product's detail entries for a
 * ProductDetailsView, with the fragment's pull-to-refresh flag passed through.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

import android.app.Activity;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface ProductDetailsPresenter extends MvpPresenter<ProductDetailsView> {
    void getTransactions(Activity activity, ProductResponse mSelectedProduct, boolean pullToRefresh);
}
