/*
 * Callback that receives the PinControlLogin whose PIN was entered.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.CustomControls.PinControlLogin;

public interface IPinLoginEntered {
	public void onPinEntered(PinControlLogin inputField);
}
