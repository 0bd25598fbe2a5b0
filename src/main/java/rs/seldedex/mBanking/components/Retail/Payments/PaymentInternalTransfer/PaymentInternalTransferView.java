/*
 * Declares the callbacks a presenter uses to drive the internal-transfer screen: toggling a
 * loader, showing a fee confirmation, setting the order ID and converted amount, and reporting
 * completion or error.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpView;

public interface PaymentInternalTransferView extends MvpView {

    void showLoader();

    void dismissLoader();

    void showConfirmationDialog(JSONObject data);

    void setOrderID(String orderID);

    void setOutputAmountAndRate(Double amount, String rate);

    void transferCompleted(TransactionResult transactionResult);

    void onError();
}
