/*
 * Connects each view field of an UnblockCardDialog to its view in the dialog_unblock_card layout,
 * and clears those fields on unbind. The one-argument constructor searches the window's decor
 * view, so it has to run after setContentView. Most fields are looked up with a type check.
 * mDivider and mLoadingView are fetched with findRequiredView as plain Views, so only a missing ID
 * makes those two fail. Because unbind sets the target to null first, a second unbind on the same
 * binding throws, and the dialog's dismiss guards against that by dropping its Unbinder after the
 * first call.
 */
package rs.seldedex.mBanking.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class UnblockCardDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; it is null once unbind has run.
   */
  private UnblockCardDialog target;

  public UnblockCardDialog_ViewBinding(UnblockCardDialog target) {
    // getWindow must already hold the dialog's content, otherwise every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public UnblockCardDialog_ViewBinding(UnblockCardDialog target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.unblock_card_layout, StringLookup.get(71409), LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.unblock_card_title, StringLookup.get(71410), TextView.class);
    target.mDataLabel = Utils.findRequiredViewAsType(source, R.id.unblock_card_data_label, StringLookup.get(71411), TextView.class);
    target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.unblock_card_name_label, StringLookup.get(71412), TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.unblock_card_name, StringLookup.get(71413), TextView.class);
    target.mNumberLabel = Utils.findRequiredViewAsType(source, R.id.unblock_card_number_label, StringLookup.get(71414), TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.unblock_card_number, StringLookup.get(71415), TextView.class);
    // No class is checked here, since the dialog field is a plain View.
    target.mDivider = Utils.findRequiredView(source, R.id.unblock_divider, StringLookup.get(71416));
    target.mBack = Utils.findRequiredViewAsType(source, R.id.unblock_card_back, StringLookup.get(71417), TextView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.unblock_card_ok, StringLookup.get(71418), TextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.unblock_card_loading_view, StringLookup.get(71419));
  }

  @Override
  public void unbind() {
    UnblockCardDialog target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.get(71420));
    this.target = null;

    // The dialog's callbacks check mLoadingView for null because this line can run before they do.
    target.mLayout = null;
    target.mTitle = null;
    target.mDataLabel = null;
    target.mNameLabel = null;
    target.mName = null;
    target.mNumberLabel = null;
    target.mNumber = null;
    target.mDivider = null;
    target.mBack = null;
    target.mOk = null;
    target.mLoadingView = null;
  }
}
