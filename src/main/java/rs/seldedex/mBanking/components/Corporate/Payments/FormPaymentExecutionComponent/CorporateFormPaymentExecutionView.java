/*
 * Payment process view plus a callback for failed attachment requests.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.FormPaymentExecutionComponent;

public interface CorporateFormPaymentExecutionView extends CorporatePaymentProcessView {
   void onAttachmentFailure();
}
