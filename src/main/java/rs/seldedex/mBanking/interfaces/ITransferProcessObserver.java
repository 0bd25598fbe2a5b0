/*
 * Receives the stage results of a transfer order flow: the prepared id, core and local
 * persistence, commission data, and errors as one message string.
 */
package rs.seldedex.mBanking.interfaces;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;

public interface ITransferProcessObserver {
    void onPreposessIDbyOrderType(String preparedOrderId);

    void onPersistOrderInCoreSystem(TransactionResult tr);

    void onPersistOrderInOurSystem();

    void onCommissionForOrderSending(JSONObject data);

    void showError(String error);
}
