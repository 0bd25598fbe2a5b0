/*
 * View type for the payment-execution form; it inherits every callback from PaymentProcessView.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent;

public interface FormPaymentExecutionView extends PaymentProcessView {

}
