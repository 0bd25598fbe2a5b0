/*
 * Receives each stage result of a corporate order flow: the prepared order id, the send result, a
 * generated document, upload and commission responses, an attachment as Base64, and errors flagged
 * by whether they concern the connection.
 */
package rs.seldedex.mBanking.interfaces;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;

public interface ICorporatePaymentProcessObserver {
    void onPreposessIDForOrderCreatingV4(String orderId);

    void onSendClientOrderV4(TransactionResult tr);

    void onGenerateXmlEntityDictionaryDocument(JSONObject document);

    void onUploadDocumentsV4(JSONObject data);

    void onCommissionForOrderSendingV4(JSONObject data);

    void showError(Boolean isInternetConnection, String message);

    void onBase64ForUploadedAttachment(String base64);
}
