/*
 * Empty marker event that KYCComponent posts after handling KYCCloseEvent.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.event;

public class KYCDoneEvent {
}
