/*
 * Notification with no arguments that a payment was confirmed.
 */
package rs.seldedex.mBanking.interfaces;

public interface IPaymentConfirmed {
    void onPaymentConfirmed();
}
