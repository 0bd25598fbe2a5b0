/*
 * Receives each stage result of a payment order flow: the prepared order id, the core-system
 * persistence result, local persistence with or without data, a generated document, upload and
 * commission responses, an attachment as Base64, and errors flagged by whether they concern the
 * connection.
 */
package rs.seldedex.mBanking.interfaces;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;

public interface IPaymentProcessObserver {
    void onPrePossessIDbyOrderType(String preparedOrderId);

    void onPersistOrderInCoreSystem(TransactionResult tr);

    void onPersistOrderInOurSystem();

    void onPersistOrderInOurSystem(JSONObject data);

    void onGenerateXmlEntityDictionaryDocument(JSONObject document);

    void onUploadDocumentsV4(JSONObject data);

    void onCommissionForOrderSending(JSONObject data);

    void showError(Boolean isInternetConnection, String message);

    void onBase64ForUploadedAttachment(String base64);
}
