/*
 * Add-bill screen contract: beyond showing a TreasuryData list, it offers loader control and a
 * success dialog for completed subscriptions.
 */
package rs.seldedex.mBanking.components.Retail.Payments.AddBill;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface AddBillView extends MvpLceView<ArrayList<TreasuryData>> {
    void showLoader();
    void dismissLoader();
    void showSuccessDialog();
}
