package rs.seldedex.mBanking.mvp.lce;

import android.view.View;
import android.widget.TextView;

/**
 * Switches between the loading, content and error views of a loading-content-error screen. Any
 * of the views may be null; those are skipped.
 */
public class LceAnimator {

    private LceAnimator() {
    }

    public static void showLoading(View loadingView, View contentView, View errorView) {
        setVisibility(contentView, View.GONE);
        setVisibility(errorView, View.GONE);
        setVisibility(loadingView, View.VISIBLE);
    }

    public static void showErrorView(View loadingView, View contentView, TextView errorView) {
        setVisibility(loadingView, View.GONE);
        setVisibility(contentView, View.GONE);
        setVisibility(errorView, View.VISIBLE);
    }

    /**
     * Shows contentView and hides the others. The fourth argument is the container that the
     * views live in; it is kept visible.
     */
    public static void showContent(View loadingView, View contentView, View errorView, View container) {
        setVisibility(loadingView, View.GONE);
        setVisibility(errorView, View.GONE);
        setVisibility(contentView, View.VISIBLE);
        setVisibility(container, View.VISIBLE);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
