/*
 * Empty marker event; posting it makes KYCComponent close the dialog.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.event;

public class KYCCloseEvent {
}
