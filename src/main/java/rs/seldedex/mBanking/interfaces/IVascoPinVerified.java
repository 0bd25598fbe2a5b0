/*
 * Callback that hands over a PIN string once it has been verified.
 */
package rs.seldedex.mBanking.interfaces;

public interface IVascoPinVerified {
    void onVascoPinVerified(String vascoPin);
}
