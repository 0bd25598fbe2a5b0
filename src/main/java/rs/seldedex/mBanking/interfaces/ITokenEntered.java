/*
 * Callback that receives the TokenInput control whose token was entered.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.CustomControls.TokenInput;

public interface ITokenEntered {
	public void onTokenEntered(TokenInput inputField);
}
