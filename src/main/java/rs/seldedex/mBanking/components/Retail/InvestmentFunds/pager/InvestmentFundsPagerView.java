/*
 * Load-content-error view whose content is the list of ProductResponse objects the presenter
 * loads.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface InvestmentFundsPagerView extends MvpLceView<ArrayList<ProductResponse>>{

}
