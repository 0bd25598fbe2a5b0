/*
 * Declares one callback, onBackKey, for reacting to a back-key press.
 */
package rs.seldedex.mBanking.CustomControls.Wizard;

public interface BackKeyBehaviour {
    public void onBackKey();
}
