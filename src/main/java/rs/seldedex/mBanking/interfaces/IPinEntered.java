/*
 * Callback that receives the PinControl whose PIN was entered.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.CustomControls.PinControl;

public interface IPinEntered {
	public void onPinEntered(PinControl inputField);
}
