/*
 * View contract for the digital-commerce dashboard: the load/content/error flow for a list of
 * offers, plus loader control and both outcomes of the user-info request.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce;

import java.util.List;

import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface DashboardDigitalCommerceView extends MvpLceView<List<Offers>> {

    void showLoader();

    void dismissLoader();

    void onGetUserInfoSuccess(UserInfo data);

    void onGetUserInfoFailure(String message);

}
