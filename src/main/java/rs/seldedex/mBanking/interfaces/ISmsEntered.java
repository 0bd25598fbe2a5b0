/*
 * Delivers an entered SMS code together with a date string.
 */
package rs.seldedex.mBanking.interfaces;

public interface ISmsEntered {
	public void onSmsEntered(String sms, String date);
}
