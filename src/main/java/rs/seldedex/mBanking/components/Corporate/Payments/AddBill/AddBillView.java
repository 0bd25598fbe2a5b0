/*
 * View contract adding a success dialog and loader control to the list's load/content/error
 * states.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.AddBill;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface AddBillView extends MvpLceView<ArrayList<TreasuryData>> {

    void showSuccessDialog();

    void dismissLoader();
    void showLoader();
}
