/*
 * Declares what the card payment presenter can do to its screen: fill the card list, toggle a
 * loader, show a fee confirmation, set the order ID and converted amount, and report the payment
 * result.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpView;

public interface PaymentPayCardView extends MvpView {

    void setCardsList(ArrayList<CardProduct> cardProducts);

    void showLoader();

    void dismissLoader();

    void showConfirmationDialog(JSONObject data);

    void setOrderID(String orderID);

    void setOutputAmountAndRate(Double amount, String rate);

    void cardPayCompleted(TransactionResult transactionResult);
}
