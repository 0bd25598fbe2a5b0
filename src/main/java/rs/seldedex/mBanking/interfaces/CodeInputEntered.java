/*
 * Callback that receives the CodeInput control whose input was entered.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.CustomControls.CodeInput;

public interface CodeInputEntered {
	public void onInputEntered(CodeInput inputField);
}
