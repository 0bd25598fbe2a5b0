/*
 * Callbacks the QR bill-payment presenter makes on its screen. The invoice list is delivered
 * through the load-content-error base view; the other callbacks carry the result of each order
 * step, errors flagged as JSON or plain text, and loader visibility.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsQRPay;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface PaymentBillSubstrictionsQRPayView extends MvpLceView<ArrayList<PaymentBillSubscription>> {

    void onPreposessIDbyOrderType(String OrderID);

    void onCommissionForOrderSending(JSONObject jsonCommision);

    void onPersistOrderInOurSystem(JSONObject jsonOrder);

    void onPersistOrderInCoreSystem(TransactionResult transactionResult);

    void showError(Boolean isJSONFormat, String msg);

    void showLoader();

    void dismissLoader();
}
