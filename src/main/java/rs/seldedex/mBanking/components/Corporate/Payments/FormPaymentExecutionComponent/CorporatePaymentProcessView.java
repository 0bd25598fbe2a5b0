/*
 * Callbacks a corporate payment presenter uses to report each step's result: order ID, commission
 * JSON, transaction result, attachment data and documents. The presenter also uses them to show or
 * hide the loader and to show errors with a show-message flag.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.FormPaymentExecutionComponent;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpView;

public interface CorporatePaymentProcessView extends MvpView {
   void onPreposessIDForOrderCreatingV4(String paramString);

   void onCommissionForOrderSendingV4(JSONObject paramJSONObject);

   void onSendClientOrderV4(TransactionResult paramTransactionResult);

   void showLoader();

   void dismissLoader();

   void showError(Boolean paramBoolean, String paramString);

   void onBase64ForUploadedAttachment(String paramString);

   void onGenerateXmlEntityDictionaryDocument(JSONObject paramJSONObject);

   void onUploadDocumentsV4(JSONObject paramJSONObject);
}
