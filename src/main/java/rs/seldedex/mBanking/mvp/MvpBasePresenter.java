package rs.seldedex.mBanking.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so a presenter whose answer arrives late keeps no destroyed
 * fragment alive. Callers check isViewAttached() before they use getView().
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    /**
     * The attached view, or null once it is detached or collected.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
