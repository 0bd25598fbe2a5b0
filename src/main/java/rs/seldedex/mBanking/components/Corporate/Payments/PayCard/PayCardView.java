/*
 * Callbacks PayCardPresenterImpl drives: order ID, commission confirmation, converted amount and
 * rate, completion, loader visibility, and the cards parsed from the card query response.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PayCard;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.CardForPayment;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpView;

public interface PayCardView extends MvpView{

    void setOrderID(String _orderID);
    void showConfirmationDialog(JSONObject json);
    void setOutputAmountAndRate(Double output, String exchange);
    void transferCompleted(TransactionResult transactionResult);
    void setCardsList(ArrayList<CardForPayment> cardsList);
    void showLoader();
    void dismissLoader();
}
