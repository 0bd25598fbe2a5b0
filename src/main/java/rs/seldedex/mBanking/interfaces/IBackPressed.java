/*
 * Callback with no arguments that lets the implementer handle a back press.
 */
package rs.seldedex.mBanking.interfaces;

public interface IBackPressed {
    void onBackPressed();
}
