/*
 * Notification with no arguments that a payment has completed.
 */
package rs.seldedex.mBanking.interfaces;

public interface IPaymentCompleted {
    void onPaymentCompleted();
}
