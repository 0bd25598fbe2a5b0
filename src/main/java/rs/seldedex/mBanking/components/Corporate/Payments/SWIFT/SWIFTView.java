/*
 * Callbacks SWIFTPresenterImpl uses to drive the SWIFT screen: loader control plus a success and
 * failure pair for each of the three requests. The presenter delivers them only while the view is
 * attached.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.api.domain.SwiftByReference;
import rs.seldedex.mBanking.api.domain.SwiftList;
import rs.seldedex.mBanking.mvp.MvpView;

public interface SWIFTView extends MvpView {
    void showLoader();

    void dismissLoader();

    void onGetSwiftListSuccess(List<SwiftList> result);

    void onGetSwiftListFailure(String error);

    void onGetSwiftByReferenceSuccess(List<SwiftByReference> result);

    void onGetSwiftByReferenceFailure(String error);

    /**
     * The presenter's list starts with a notice row, followed by one map per authorized account.
     */
    void onGetAuthorizedAccountsForOrderPreviewSuccess(ArrayList<HashMap<String, String>> result);

    void onGetAuthorizedAccountsForOrderPreviewFailure(String error);
}
