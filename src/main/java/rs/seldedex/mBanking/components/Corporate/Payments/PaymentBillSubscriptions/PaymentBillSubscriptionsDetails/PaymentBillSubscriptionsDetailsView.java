/*
 * Callbacks through which the details presenter reports back: loader control, the commission as
 * JSON, the ID prepared for an order type, the TransactionResult of a sent order, and errors
 * flagged by a Boolean with a message.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsDetails;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface PaymentBillSubscriptionsDetailsView extends MvpLceView<ArrayList<PaymentBillSubscription>> {
    void showLoader();

    void dismissLoader();

    void onCommissionForOrderSending(JSONObject commission);

    void onSendClientOrderV4(TransactionResult tr);

    void showError(Boolean isError, String errorMessage);

    void onPreposessIDbyOrderType(String preposessId);
}
