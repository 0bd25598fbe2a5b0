/*
 * Reports the acquired theme as a Boolean that says whether it is light.
 */
package rs.seldedex.mBanking.interfaces;

public interface IThemeAcquired {
    void onThemeAcquired(Boolean isLight);
}
