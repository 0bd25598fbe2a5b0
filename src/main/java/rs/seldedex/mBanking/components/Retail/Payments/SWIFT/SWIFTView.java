/*
 * Callbacks the SWIFT presenter uses to drive the screen: showing and hiding the loader around the
 * list and document requests, plus a success and failure pair for each of the three requests.
 * SWIFTComponent implements it and turns every failure into a blocking error dialog.
 */
package rs.seldedex.mBanking.components.Retail.Payments.SWIFT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.api.domain.SwiftByReference;
import rs.seldedex.mBanking.api.domain.SwiftList;
import rs.seldedex.mBanking.mvp.MvpView;

public interface SWIFTView
extends MvpView {
    void showLoader();

    void dismissLoader();

    void onGetSwiftListSuccess(List<SwiftList> swiftList);

    void onGetSwiftListFailure(String errorMessage);

    void onGetSwiftByReferenceSuccess(List<SwiftByReference> swiftByReference);

    void onGetSwiftByReferenceFailure(String errorMessage);

    void onGetAuthorizedAccountsForOrderPreviewSuccess(ArrayList<HashMap<String, String>> data);

    void onGetAuthorizedAccountsForOrderPreviewFailure(String errorMessage);
}
