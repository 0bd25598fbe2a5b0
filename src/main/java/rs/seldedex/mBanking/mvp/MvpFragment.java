package rs.seldedex.mBanking.mvp;

import android.os.Bundle;
import android.view.View;

import rs.seldedex.mBanking.BaseComponent;

/**
 * A component with a presenter: the presenter is created with createPresenter() once the view
 * exists, attached to this fragment, and detached when the view is destroyed. A subclass may set
 * its own presenter before that with setPresenter().
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseComponent implements MvpView {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.attachView(getMvpView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView(getRetainInstance());
        }
    }
}
