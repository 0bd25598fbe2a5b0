/*
 * View contract for offer lists, built on the LCE view, that adds loader control and callbacks for
 * the result of the user-info request.
 */
package rs.seldedex.mBanking.components.Retail.Offers;

import java.util.List;

import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface OffersView extends MvpLceView<List<Offers>> {

    /**
     * Loader calls come from the presenter around an offer request.
     */
    void showLoader();

    void dismissLoader();

    void onGetUserInfoSuccess(UserInfo userInfo);

    void onGetUserInfoFailure(String errorMessage);
}
