/*
 * Contract for loading a pager's products, optionally scoped by master product and category.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface ProductsPagerPresenter extends MvpPresenter<ProductsPagerView> {

    void getProducts(ProductWidgetState state, String masterProductId, String categoryCode, boolean pullToRefresh);
}
