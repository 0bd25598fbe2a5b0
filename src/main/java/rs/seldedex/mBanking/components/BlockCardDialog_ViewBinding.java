/*
 * Connects BlockCardDialog's view fields to the views in its layout and releases them again. The
 * constructor looks up each id in the given root view and stores each view directly in the
 * dialog's fields. unbind nulls the same fields, so the dialog holds no views after dismiss. One
 * instance binds one dialog once: unbind clears the stored target, so a second call throws.
 */
package rs.seldedex.mBanking.components;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class BlockCardDialog_ViewBinding implements Unbinder {
    private BlockCardDialog target;

    public BlockCardDialog_ViewBinding(BlockCardDialog target) {
        // Without an explicit root, the search uses the dialog window's decor view, so the
        // dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BlockCardDialog_ViewBinding(BlockCardDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is missing or the view
        // has another type. The looked-up string names the field in that message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.block_card_title, StringLookup.get(29974), TextView.class);
        target.mReasonLabel = Utils.findRequiredViewAsType(source, R.id.block_card_reason_label, StringLookup.get(29975), TextView.class);
        target.mStolen = Utils.findRequiredViewAsType(source, R.id.block_card_stolen, StringLookup.get(29976), RadioButton.class);
        target.mLost = Utils.findRequiredViewAsType(source, R.id.block_card_lost, StringLookup.get(29977), RadioButton.class);
        target.mDataLabel = Utils.findRequiredViewAsType(source, R.id.block_card_data_label, StringLookup.get(29978), TextView.class);
        target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.block_card_name_label, StringLookup.get(29979), TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.block_card_name, StringLookup.get(29980), TextView.class);
        target.mDateLabel = Utils.findRequiredViewAsType(source, R.id.block_card_lost_date_label, StringLookup.get(29981), TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.block_card_lost_date, StringLookup.get(29982), TextView.class);
        target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.block_card_lost_time_label, StringLookup.get(29983), TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.block_card_lost_time, StringLookup.get(29984), TextView.class);
        target.mNumberLabel = Utils.findRequiredViewAsType(source, R.id.block_card_number_label, StringLookup.get(29985), TextView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.block_card_number, StringLookup.get(29986), TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.block_card_back, StringLookup.get(29987), TextView.class);
        target.mOk = Utils.findRequiredViewAsType(source, R.id.block_card_ok, StringLookup.get(29988), TextView.class);
        // The loading view is bound as a plain View, so any view type in the layout fits.
        target.mLoadingView = Utils.findRequiredView(source, R.id.block_card_loading_view, StringLookup.get(29989));
    }

    @Override
    public void unbind() {
        BlockCardDialog target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) {
            throw new IllegalStateException(StringLookup.get(29990));
        }
        // Clearing target before the fields makes a repeated unbind fail at the check above
        // instead of touching the dialog again.
        this.target = null;

        // Every field set in the constructor is nulled here, which is why BlockCardDialog's
        // promise callbacks check mLoadingView for null.
        target.mTitle = null;
        target.mReasonLabel = null;
        target.mStolen = null;
        target.mLost = null;
        target.mDataLabel = null;
        target.mNameLabel = null;
        target.mName = null;
        target.mDateLabel = null;
        target.mDate = null;
        target.mTimeLabel = null;
        target.mTime = null;
        target.mNumberLabel = null;
        target.mNumber = null;
        target.mBack = null;
        target.mOk = null;
        target.mLoadingView = null;
    }
}
