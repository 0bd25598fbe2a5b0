/*
 * Callbacks the transfer presenter drives: the prepared order ID, the commission response for
 * confirmation, a converted amount with its rate, completion, and loader visibility.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.InternalTransfer;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpView;

public interface CorporateInternalTransferView extends MvpView{

    void setOrderID(String _orderID);
    void showConfirmationDialog(JSONObject json);
    void setOutputAmountAndRate(Double output, String exchange);
    void transferCompleted(TransactionResult transactionResult);
    void showLoader();
    void dismissLoader();
}
