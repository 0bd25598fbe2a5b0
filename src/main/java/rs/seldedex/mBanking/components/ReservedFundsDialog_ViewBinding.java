/*
 * Fills the six @BindView fields of ReservedFundsDialog by view id, using ButterKnife's required
 * lookups, which fail if a view is missing. Each lookup passes a description string from
 * StringLookup. unbind later clears those fields and the stored target.
 */
package rs.seldedex.mBanking.components;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class ReservedFundsDialog_ViewBinding implements Unbinder {
    private ReservedFundsDialog target;

    public ReservedFundsDialog_ViewBinding(ReservedFundsDialog target) {
        // Uses the dialog window's decor view as the root, so the dialog's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ReservedFundsDialog_ViewBinding(ReservedFundsDialog target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.reserved_funds_title, StringLookup.lookup(9823), TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reserved_funds_swipe_refresh, StringLookup.lookup(9824), SwipeRefreshLayout.class);
        target.mReservedFundsList = Utils.findRequiredViewAsType(source, R.id.reserved_funds_list, StringLookup.lookup(9825), RecyclerView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.reserved_funds_loading_view, StringLookup.lookup(9826));
        target.mErrorView = Utils.findRequiredView(source, R.id.reserved_funds_error_view, StringLookup.lookup(9827));
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btnBack, StringLookup.lookup(9828), Button.class);
    }

    @Override
    public void unbind() {
        ReservedFundsDialog target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException(StringLookup.lookup(9829));
        this.target = null;

        target.mTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mReservedFundsList = null;
        target.mLoadingView = null;
        target.mErrorView = null;
        target.mBack = null;
    }
}
