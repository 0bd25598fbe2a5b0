/*
 * View contract for the details screen, built on the load-content-error view for a list of
 * subscriptions. It adds a loader to show and hide, an error or success message, and one callback
 * each for the commission, persist and ID pre-processing requests, carrying JSON or a transaction
 * result.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsDetails;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface PaymentBillSubstrictionsDetailsView extends MvpLceView<ArrayList<PaymentBillSubscription>> {

    void showLoader();

    void dismissLoader();

    void showError(Boolean isSuccess, String message);

    void onCommissionForOrderSending(JSONObject jsonObject);

    void onPersistOrderInOurSystem(JSONObject jsonObject);

    void onPreposessIDbyOrderType(String id);

    void onPersistOrderInCoreSystem(TransactionResult transactionResult);
}
