package rs.seldedex.mBanking.mvp.lce;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.mvp.MvpPresenter;

/**
 * A component that loads its model M and shows a loading view, its content view CV or an error
 * view. The three views are found in the component's layout by the ids loadingView, contentView
 * and errorView; a tap on the error view loads again.
 */
public abstract class MvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpFragment<V, P> implements MvpLceView<M> {

    protected View loadingView;
    protected CV contentView;
    protected TextView errorView;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loadingView);
        contentView = (CV) view.findViewById(R.id.contentView);
        errorView = (TextView) view.findViewById(R.id.errorView);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(false);
                }
            });
        }
    }

    /**
     * The text shown for an error message; pullToRefresh tells whether content is already shown.
     */
    protected abstract String getErrorMessage(String errorMessage, boolean pullToRefresh);

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh) {
            LceAnimator.showLoading(loadingView, contentView, errorView);
        }
    }

    @Override
    public void showContent() {
        LceAnimator.showContent(loadingView, contentView, errorView, null);
    }

    /**
     * While refreshing shown content the message goes to a toast and the content stays;
     * otherwise the error view replaces the content.
     */
    @Override
    public void showError(String errorMessage, boolean pullToRefresh) {
        String message = getErrorMessage(errorMessage, pullToRefresh);
        if (pullToRefresh) {
            if (getActivity() != null && message != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (errorView != null) {
                errorView.setText(message);
            }
            LceAnimator.showErrorView(loadingView, contentView, errorView);
        }
    }
}
