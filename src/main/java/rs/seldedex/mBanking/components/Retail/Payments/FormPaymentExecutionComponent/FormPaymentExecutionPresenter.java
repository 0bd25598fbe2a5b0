/*
 * Presenter contract for the form payment flow. Each method starts one backend step, and the view
 * gets the outcome through a matching callback, for example preposessIDbyOrderType answered by
 * onPrePossessIDbyOrderType.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent;

import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface FormPaymentExecutionPresenter extends MvpPresenter<FormPaymentExecutionView> {
    void preposessIDbyOrderType(String orderType);
    void getCommissionForOrderSending(String orderEnvelope);
    void persistOrderInOurSystem(String language);
    void getBase64FromUploadedAttachment(String attachmentId);
    void uploadDocumentsV4(JSONObject data, JSONObject currData);
    void persistOrderInCoreSystem(String authResult);
    void createPredefinedCreditor(JSONObject data);
    void addToExistPredefinedCreditor(JSONObject data);
    void generateXmlEntityDictionaryDocument(JSONObject jsonObject);
}
