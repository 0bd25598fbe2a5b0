/*
 * LCE view whose content data is the list of products to page through.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import java.util.ArrayList;

import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface ProductsPagerView extends MvpLceView<ArrayList<ProductResponse>> {

}
