/*
 * Declares loader control and a success dialog for the bill subscriptions screen, on top of the
 * setData and showContent calls from MvpLceView.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsPreview;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface PaymentBillSubscriptionsView extends MvpLceView<ArrayList<PaymentBillSubscription>> {
    void dismissLoader();
    void showLoader();
    void showSuccessDialog();
}
