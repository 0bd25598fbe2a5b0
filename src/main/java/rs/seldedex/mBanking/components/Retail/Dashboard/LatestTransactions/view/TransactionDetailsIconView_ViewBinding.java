/*
 * Binds the two ImageView fields of TransactionDetailsIconView. The constructor finds each
 * required view by id in source and assigns it to the target, and unbind clears both fields.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class TransactionDetailsIconView_ViewBinding implements Unbinder {
    private TransactionDetailsIconView target;

    @UiThread
    public TransactionDetailsIconView_ViewBinding(TransactionDetailsIconView target) {
        // Uses the target view itself as the place to search for children.
        this(target, target);
    }

    @UiThread
    public TransactionDetailsIconView_ViewBinding(TransactionDetailsIconView target, View source) {
        this.target = target;

        target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.transaction_details_bg_imageView, StringLookup.get(53942), ImageView.class);
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.transaction_details_icon_imageView, StringLookup.get(53943), ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionDetailsIconView target = this.target;
        // The target is set to null below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException( StringLookup.get(53944));
        this.target = null;

        target.mBackgroundImageView = null;
        target.mIconImageView = null;
    }
}
