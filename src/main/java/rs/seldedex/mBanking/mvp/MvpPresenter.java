package rs.seldedex.mBanking.mvp;

/**
 * A presenter that a view attaches itself to once it exists and detaches from when it goes away.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    /**
     * @param retainInstance true when the view is only recreated (the presenter lives on), false
     *                       when it is destroyed for good
     */
    void detachView(boolean retainInstance);
}
