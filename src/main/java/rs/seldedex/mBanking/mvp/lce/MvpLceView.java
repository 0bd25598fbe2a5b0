package rs.seldedex.mBanking.mvp.lce;

import rs.seldedex.mBanking.mvp.MvpView;

/**
 * A view that shows one of three states: loading, content (model M) or an error message.
 */
public interface MvpLceView<M> extends MvpView {

    void showLoading(boolean pullToRefresh);

    void showContent();

    void showError(String errorMessage, boolean pullToRefresh);

    void setData(M data);

    void loadData(boolean pullToRefresh);
}
