/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentOptions.event;

public class SWIFTEvent {
}
