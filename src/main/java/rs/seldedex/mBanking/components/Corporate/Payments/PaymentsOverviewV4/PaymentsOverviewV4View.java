/*
 * Callbacks the presenter uses to push results to the screen. The order list arrives through the
 * inherited MvpLceView data and content methods, and the other results each have their own method
 * below. The loader toggles are kept separate from the inherited loading state.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.TrackPaymentData;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

/**
 * View which shows Payments Overview
 */
public interface PaymentsOverviewV4View extends MvpLceView<List<PaymentsOverview>> {
    void dismissLoader();

    /**
     * The list receives null when loading fails. Otherwise its first entry is the synthetic
     * all-accounts item.
     */
    void populateAccountsSpinner(ArrayList<HashMap<String, String>> accounts);

    /**
     * Receives null when there is no receipt or it could not be saved.
     */
    void showDetails(Uri imageUri);

    void showLoader();

    void onGetTransactionRequestSuccess(TrackPaymentData trackPaymentData);

    void onGetTransactionRequestFailure(String error);
}
