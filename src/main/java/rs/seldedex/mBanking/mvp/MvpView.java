package rs.seldedex.mBanking.mvp;

/**
 * Marker for the view side of a presenter pair. Fragments, layouts and plain interfaces implement
 * it so that a presenter can be attached to them.
 */
public interface MvpView {
}
