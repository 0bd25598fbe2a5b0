/*
 * Connects the corporate payment form to PaymentControllerCorporateV4. The order and attachment
 * request methods show the view's loader and call the controller. Most observer methods then
 * dismiss the loader and pass results to the view if one is still attached.
 * preposessIDForOrderCreatingV4 must run first, since it hands this presenter to the controller
 * and stores the order type that later calls use. A shared isAttachment flag lets showError report
 * attachment requests separately. Predefined-creditor requests post JSON through their own
 * CorporateMobileService task instead.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.FormPaymentExecutionComponent;

import android.os.AsyncTask;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.controllers.PaymentControllerCorporateV4;
import rs.seldedex.mBanking.interfaces.ICorporatePaymentProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class CorporateFormPaymentExecutionPresenterImpl extends MvpBasePresenter<CorporateFormPaymentExecutionView> implements CorporateFormPaymentExecutionPresenter, ICorporatePaymentProcessObserver {
   /**
    * Set by the three attachment requests and cleared by their callbacks. While it is true, a
    * reported error goes to onAttachmentFailure instead of the generic showError.
    */
   private boolean isAttachment = false;

   /**
    * Null until preposessIDForOrderCreatingV4 stores it. createPredefinedCreditor uses it both as
    * a map key and as a request parameter.
    */
   String orderType;

   private PaymentControllerCorporateV4 paymentController;

   public CorporateFormPaymentExecutionPresenterImpl(PaymentControllerCorporateV4 paymentController) {
      this.paymentController = paymentController;
   }

   /**
    * Starts an order flow. init receives orderType and this presenter before the request is
    * issued, and it is the one place where the presenter is handed to the controller.
    */
   public void preposessIDForOrderCreatingV4(String orderType) {
      this.paymentController.init(orderType, this);
      showLoader();
      this.paymentController.preposessIDForOrderCreatingV4();
      // Stored after the request is issued; later calls such as createPredefinedCreditor read it.
      this.orderType = orderType;
   }

   public void getCommissionForOrderSendingV4(String orderXML) {
      showLoader();
      this.paymentController.getCommissionForOrderSendingV4(orderXML);
   }

   public void sendClientOrderV4(String id, String clientID) {
      showLoader();
      this.paymentController.sendClientOrderV4(id, clientID);
   }

   public void onPreposessIDForOrderCreatingV4(String s) {
      dismissLoader();
      if (isViewAttached())
         getView().onPreposessIDForOrderCreatingV4(s);
   }

   public void onCommissionForOrderSendingV4(JSONObject jsonObject) {
      dismissLoader();
      if (isViewAttached())
         getView().onCommissionForOrderSendingV4(jsonObject);
   }

   public void onSendClientOrderV4(TransactionResult transactionResult) {
      dismissLoader();
      if (isViewAttached())
         getView().onSendClientOrderV4(transactionResult);
   }

   /**
    * dismissLoader runs on every path. With a view attached, a pending attachment request resets
    * the flag and reports onAttachmentFailure, ignoring showMessage and message. With no view
    * attached the flag stays set, so the next error seen by an attached view becomes an attachment
    * failure.
    */
   public void showError(Boolean showMessage, String message) {
      dismissLoader();
      if (isViewAttached())
         if (this.isAttachment) {
            this.isAttachment = false;
            getView().onAttachmentFailure();
         } else {
            getView().showError(showMessage, message);
         }
   }

   /**
    * Both loader helpers do nothing without an attached view, so they can run after the view is
    * detached.
    */
   private void showLoader() {
      if (isViewAttached())
         getView().showLoader();
   }

   private void dismissLoader() {
      if (isViewAttached())
         getView().dismissLoader();
   }

   /**
    * Builds the request from the session ticket, an envelope generated from fields and the stored
    * orderType, then posts it. Expects preposessIDForOrderCreatingV4 to have set orderType first.
    * An error while building is only printed, and no request is sent.
    */
   public void createPredefinedCreditor(JSONObject fields) {
      JSONObject request = new JSONObject();
      JSONObject params = new JSONObject();
      JSONObject map = new JSONObject();
      try {
         // A null orderType makes this put throw, and the catch below stops the method before any
         // request is sent.
         map.put(this.orderType, StringLookup.lookup(72218));
         request.put(StringLookup.lookup(72219), Helper.legalEntity.getTicket());
         String envelope = generateEnvelopeForCreateTemplate(fields);
         if (envelope == null)
            return;
         params.put(StringLookup.lookup(72220), envelope);
         // fields must hold a nested object with a string member under these keys. Otherwise
         // getJSONObject or getString throws into the catch.
         params.put(StringLookup.lookup(72221), fields.getJSONObject(StringLookup.lookup(72222)).getString(StringLookup.lookup(72223)));
         params.put(StringLookup.lookup(72224), orderType);
         request.put(StringLookup.lookup(72225), params);
         request.put(StringLookup.lookup(72226), map);
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }
      CorporateMobileService router = new CorporateMobileService();
      Promise promise = router.getPromise();
      // Each call creates its own service task. THREAD_POOL_EXECUTOR lets it run alongside other
      // AsyncTasks rather than on the default serial executor.
      router.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { StringLookup.lookup(72227),
              request.toString() });
      promise.done(new DoneCallback() {
         public void onDone(Object result) {
            try {
               JSONObject response = new JSONObject(result.toString());
               JSONObject jsonObject = response.getJSONObject(StringLookup.lookup(66120));
            } catch (JSONException e) {
               return;
            }
         }
      }).fail(new FailCallback() {
         public void onFail(Object rejection) {}
      });
   }

   /**
    * Builds an envelope string from the first element of the items array in responseJSON. null
    * is returned when that element cannot be parsed, and the caller then sends nothing. result
    * starts as the value compared against the element's ok field.
    */
   private String generateEnvelopeForCreateTemplate(JSONObject responseJSON) {
      rs.seldedex.mBanking.util.json_java.JSONObject xmlJSONObj;
      String templateName = StringLookup.lookup(72177);
      String revision = StringLookup.lookup(72178);
      String partialName = StringLookup.lookup(72179);
      String ok = StringLookup.lookup(72180);
      String items = StringLookup.lookup(72181);
      String result = StringLookup.lookup(72182);
      String txt;
      try {
         // A missing items array, an empty array or a missing member makes the org.json getters
         // throw, which gives null. The parsed object feeds every later read of the xml element.
         xmlJSONObj = XML.toJSONObject(responseJSON.getJSONArray(items)

                 .getJSONObject(0)
                 .getString(StringLookup.lookup(72183)));
         txt = StringLookup.lookup(72184);
      } catch (JSONException jSONException) {
         return null;
      }
      boolean isOK;
      try {
         // txt is reassigned before the check. If reading ok fails, the method returns this text
         // rather than null, and the caller sends it as the envelope.
         txt = StringLookup.lookup(72185);
         isOK = responseJSON.getJSONArray(items).getJSONObject(0).getString(ok).equals(result);
      } catch (JSONException jSONException) {
         return txt;
      }
      String suffix = StringLookup.lookup(72186);
      String m = StringLookup.lookup(72187);
      String xml = StringLookup.lookup(72188);
      String prefix = StringLookup.lookup(72189);
      try {
         // With isOK true, result becomes prefix, then the value of m under xml, then suffix.
         // Otherwise the ok field's own value takes m's place. A failure here also returns txt.
         result = (isOK) ? (prefix + xmlJSONObj.getJSONObject(xml).get(m).toString() + suffix) : (prefix +
                 responseJSON.getJSONArray(items).getJSONObject(0).getString(ok) + suffix);
      } catch (JSONException jSONException) {
         return txt;
      }
      // No local catch covers the rest, so an exception propagates to createPredefinedCreditor,
      // whose catch prints it and sends nothing. partialName here and revision below each pick
      // between a wrapped value and a fixed fallback text.
      result = xmlJSONObj.getJSONObject(xml).has(partialName)
              ? result + StringLookup.lookup(72190) + xmlJSONObj.getJSONObject(xml).getString(partialName) + StringLookup.lookup(72191)
              : result + StringLookup.lookup(72192);
      result += StringLookup.lookup(72193) + xmlJSONObj.getJSONObject(xml).getString(StringLookup.lookup(72194)) + StringLookup.lookup(72195);
      result = xmlJSONObj.getJSONObject(xml).has(revision)
              ? result + StringLookup.lookup(72196) + xmlJSONObj.getJSONObject(xml).getString(revision) + StringLookup.lookup(72197)
              : result + StringLookup.lookup(72198);
      // The templateName value is written twice, each time between its own pair of fixed strings.
      result += StringLookup.lookup(72199) + xmlJSONObj.getJSONObject(xml).get(templateName).toString() + StringLookup.lookup(72200);
      result += StringLookup.lookup(72201) + xmlJSONObj.getJSONObject(xml).get(templateName).toString() + StringLookup.lookup(72202);
      result += StringLookup.lookup(72203);
      result += StringLookup.lookup(72204) + xmlJSONObj.getJSONObject(xml).get(m).toString() + StringLookup.lookup(72205);
      result += StringLookup.lookup(72206);
      result += StringLookup.lookup(72207);
      result += StringLookup.lookup(72208);
      result += StringLookup.lookup(72209);
      result += StringLookup.lookup(72210);
      result += StringLookup.lookup(72211);
      result += StringLookup.lookup(72212);
      result += StringLookup.lookup(72213);
      result += StringLookup.lookup(72214);
      result += StringLookup.lookup(72215);
      result += StringLookup.lookup(72216);
      return result;
   }

   /**
    * Unlike createPredefinedCreditor, this sends fields as given, with no ticket, envelope or
    * orderType added and no loader shown. A null fields throws before any task starts.
    */
   public void addToExistPredefinedCreditor(JSONObject fields) {
      CorporateMobileService router = new CorporateMobileService();
      Promise promise = router.getPromise();
      router.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { StringLookup.lookup(72217),
              fields.toString() });
      promise.done(new DoneCallback() {
         public void onDone(Object result) {
            try {
               JSONObject response = new JSONObject(result.toString());
               JSONObject jsonObject = response.getJSONObject(StringLookup.lookup(66077));
            } catch (JSONException e) {
               return;
            }
         }
      }).fail(new FailCallback() {
         public void onFail(Object rejection) {}
      });
   }

   /**
    * Attachment requests set isAttachment after showing the loader, so an error reported while one
    * is pending reaches onAttachmentFailure.
    */
   public void getBase64FromUploadedAttachment(String attachmentName) {
      showLoader();
      this.isAttachment = true;
      this.paymentController.getBase64FromUploadedAttachment(attachmentName);
   }

   public void generateXmlEntityDictionaryDocument(JSONObject params) {
      showLoader();
      this.isAttachment = true;
      this.paymentController.generateXmlEntityDictionaryDocument(params);
   }

   public void uploadDocumentsV4(JSONObject staticData, JSONObject attachments) {
      showLoader();
      this.isAttachment = true;
      this.paymentController.uploadDocumentsV4(staticData, attachments);
   }

   /**
    * Clearing the flag sends later errors back to the generic showError.
    */
   public void onBase64ForUploadedAttachment(String base64) {
      this.isAttachment = false;
      if (isViewAttached())
         getView().onBase64ForUploadedAttachment(base64);
   }

   public void onGenerateXmlEntityDictionaryDocument(JSONObject document) {
      dismissLoader();
      this.isAttachment = false;
      if (isViewAttached())
         getView().onGenerateXmlEntityDictionaryDocument(document);
   }

   public void onUploadDocumentsV4(JSONObject dictionaryDocument) {
      dismissLoader();
      this.isAttachment = false;
      if (isViewAttached())
         getView().onUploadDocumentsV4(dictionaryDocument);
   }
}
