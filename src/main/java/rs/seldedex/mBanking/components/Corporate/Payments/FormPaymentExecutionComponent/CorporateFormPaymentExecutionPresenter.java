/*
 * Operations the payment form's view can ask of its presenter. They reserve an order ID for an
 * order type, fetch the commission for an order and send it. They also manage predefined creditors
 * and fetch, generate or upload attachment documents.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.FormPaymentExecutionComponent;

import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface CorporateFormPaymentExecutionPresenter extends MvpPresenter<CorporateFormPaymentExecutionView> {
   void preposessIDForOrderCreatingV4(String param1);

   void getCommissionForOrderSendingV4(String param1);

   void sendClientOrderV4(String param1, String param2);

   void createPredefinedCreditor(JSONObject param1);

   void addToExistPredefinedCreditor(JSONObject param1);

   void getBase64FromUploadedAttachment(String param1);

   void generateXmlEntityDictionaryDocument(JSONObject param1);

   void uploadDocumentsV4(JSONObject param1, JSONObject param2);
}
