/*
 * Callbacks the presenter uses to push results: the order list through the inherited setData and
 * showContent, account maps for the spinner, loader visibility, and a document URI or null.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface PaymentsOverviewV4View extends MvpLceView<List<PaymentsOverview>> {
    void populateAccountsSpinner(ArrayList<HashMap<String, String>> data);
    void showLoader();
    void dismissLoader();
    void showDetails(Uri uri);
}
