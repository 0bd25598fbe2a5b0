/*
 * Marker event with no fields; its type alone carries the message.
 */
package rs.seldedex.mBanking.components.Retail.Offers.event;

public class ExitProcess {
}
