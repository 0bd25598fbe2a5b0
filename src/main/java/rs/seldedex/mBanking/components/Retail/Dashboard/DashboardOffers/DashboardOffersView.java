/*
 * Callbacks the presenter uses to control the loader and to deliver user information or its error,
 * in addition to the inherited content methods.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers;

import java.util.List;

import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface DashboardOffersView extends MvpLceView<List<Offers>> {
    void dismissLoader();
    void showLoader();
    void onGetUserInfoSuccess(UserInfo response);

    void onGetUserInfoFailure(String error);
}
