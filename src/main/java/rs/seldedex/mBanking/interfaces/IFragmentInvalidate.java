/*
 * Pair of hooks that the implementer runs on resume and on pause.
 */
package rs.seldedex.mBanking.interfaces;

public interface IFragmentInvalidate {
    void invalidateOnResume();
    void invalidateOnPause();
}
