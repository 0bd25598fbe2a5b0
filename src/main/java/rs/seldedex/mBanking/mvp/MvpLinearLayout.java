package rs.seldedex.mBanking.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout with a presenter: created with createPresenter() and attached when the layout is
 * attached to a window, detached when it leaves it.
 */
public abstract class MvpLinearLayout<V extends MvpView, P extends MvpPresenter<V>> extends LinearLayout implements MvpView {

    protected P presenter;

    public MvpLinearLayout(Context context) {
        super(context);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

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

    /** Whether the presenter outlives a detach (e.g. a configuration change). */
    public abstract boolean shouldInstanceBeRetained();

    public abstract void setRetainInstance(boolean retainingInstance);

    public abstract boolean isRetainInstance();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.attachView(getMvpView());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView(shouldInstanceBeRetained());
        }
    }
}
