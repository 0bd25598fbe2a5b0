/*
 * Hook the confirmation dialog calls when confirm is pressed.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer;

public interface IConfirmPayment {

    void confirmPayment();
}
