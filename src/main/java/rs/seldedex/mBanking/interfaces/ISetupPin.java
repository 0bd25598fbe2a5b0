/*
 * Delivers a chosen PIN string, or reports that the setup was cancelled.
 */
package rs.seldedex.mBanking.interfaces;

public interface ISetupPin {
    void onSetupPin(String pin);

    void onCancel();
}
