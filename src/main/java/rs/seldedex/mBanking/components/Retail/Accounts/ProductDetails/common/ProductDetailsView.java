/*
 * View contract whose loaded data is a list of product detail entries.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

import java.util.ArrayList;

import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface ProductDetailsView extends MvpLceView<ArrayList<ProductDetailsEntry>> {

}
