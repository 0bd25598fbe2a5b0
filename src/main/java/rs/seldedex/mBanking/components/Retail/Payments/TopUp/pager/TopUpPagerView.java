package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

/**
 * MVP view for retail products
 * component.
 */
public interface TopUpPagerView extends MvpLceView<ArrayList<ProductResponse>> {
	
}
