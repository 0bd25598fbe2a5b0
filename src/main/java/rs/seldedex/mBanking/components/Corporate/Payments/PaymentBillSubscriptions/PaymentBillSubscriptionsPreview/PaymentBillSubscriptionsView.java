/*
 * Screen callbacks the bill-subscription presenter drives: list data and content state inherited
 * from the LCE view, plus a success dialog and showing and dismissing a loader.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsPreview;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface PaymentBillSubscriptionsView extends MvpLceView<ArrayList<PaymentBillSubscription>> {
    void showSuccessDialog();

    void showLoader();

    void dismissLoader();
}
