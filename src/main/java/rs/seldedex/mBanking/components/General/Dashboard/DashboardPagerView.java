/*
 * View contract for the dashboard pager. It is an MvpLceView whose data type is an ArrayList of
 * ProductResponse, so a presenter delivers product lists to it.
 */
package rs.seldedex.mBanking.components.General.Dashboard;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface DashboardPagerView extends MvpLceView<ArrayList<ProductResponse>> {
}
