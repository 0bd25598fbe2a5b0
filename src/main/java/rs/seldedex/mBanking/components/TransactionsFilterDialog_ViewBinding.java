/*
 * Connects each view field of a TransactionsFilterDialog to its view in the dialog's layout, and
 * clears those fields again on unbind. The one-argument constructor searches the dialog window's
 * decor view and then hands off to the two-argument constructor, which fills every field in turn.
 * Each lookup is required, so a missing ID or a view of another class makes findRequiredViewAsType
 * throw before the dialog can be used. Because unbind sets the target to null before it clears the
 * views, a second unbind on the same binding throws IllegalStateException.
 */
package rs.seldedex.mBanking.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class TransactionsFilterDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields get filled; it is set to null on unbind, which marks this binding as
   * used up.
   */
  private TransactionsFilterDialog target;

  public TransactionsFilterDialog_ViewBinding(TransactionsFilterDialog target) {
    // The decor view only holds these IDs after the dialog's content view is set, so this
    // constructor must run after setContentView or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public TransactionsFilterDialog_ViewBinding(TransactionsFilterDialog target, View source) {
    this.target = target;

    // The string passed with each lookup is the description Utils puts in the exception message
    // when the view is missing or has the wrong type.
    target.mTransactionsFilterLayout = Utils.findRequiredViewAsType(source, R.id.transactions_filter_layout, StringLookup.get(69581), ViewGroup.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.transactions_filter_title, StringLookup.get(69582), TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.transactions_filter_cancel_btn, StringLookup.get(69583), ImageView.class);
    target.mApplyBtn = Utils.findRequiredViewAsType(source, R.id.transactions_filter_apply_btn, StringLookup.get(69584), ImageView.class);
    target.mFromDate = Utils.findRequiredViewAsType(source, R.id.transactions_filter_date_from, StringLookup.get(69585), TextView.class);
    target.mToDate = Utils.findRequiredViewAsType(source, R.id.transactions_filter_date_to, StringLookup.get(69586), TextView.class);
    target.mShowAllAmounts = Utils.findRequiredViewAsType(source, R.id.transactions_filter_show_all_amounts, StringLookup.get(69587), Switch.class);
    target.mFromAmount = Utils.findRequiredViewAsType(source, R.id.transactions_filter_from_amount, StringLookup.get(69588), EditText.class);
    target.mToAmount = Utils.findRequiredViewAsType(source, R.id.transactions_filter_to_amount, StringLookup.get(69589), EditText.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.transactions_filter_type, StringLookup.get(69590), TextView.class);
    target.mFilterByDateLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_by_date_label, StringLookup.get(69591), TextView.class);
    target.mFromDateLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_from_date_label, StringLookup.get(69592), TextView.class);
    target.mToDateLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_to_date_label, StringLookup.get(69593), TextView.class);
    target.mFilterByAmountLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_by_amount_label, StringLookup.get(69594), TextView.class);
    target.mShowAllAmountsLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_show_all_amounts_label, StringLookup.get(69595), TextView.class);
    target.mFromAmountLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_from_amount_label, StringLookup.get(69596), TextView.class);
    target.mToAmountLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_to_amount_label, StringLookup.get(69597), TextView.class);
    target.mFilterByTypeLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_by_type_label, StringLookup.get(69598), TextView.class);
    target.mTypeLabel = Utils.findRequiredViewAsType(source, R.id.transactions_filter_type_label, StringLookup.get(69599), TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, StringLookup.get(69600), LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransactionsFilterDialog target = this.target;
    // The field is copied to a local and cleared first, so the dialog stays reachable through the
    // local while its view fields are nulled below.
    if (target == null) throw new IllegalStateException(StringLookup.get(69601));
    this.target = null;

    // After this, any dialog code that reads these fields sees null, so dialog code that can run
    // after unbind has to check them for null.
    target.mTransactionsFilterLayout = null;
    target.mTitleTV = null;
    target.mCancelBtn = null;
    target.mApplyBtn = null;
    target.mFromDate = null;
    target.mToDate = null;
    target.mShowAllAmounts = null;
    target.mFromAmount = null;
    target.mToAmount = null;
    target.mType = null;
    target.mFilterByDateLabel = null;
    target.mFromDateLabel = null;
    target.mToDateLabel = null;
    target.mFilterByAmountLabel = null;
    target.mShowAllAmountsLabel = null;
    target.mFromAmountLabel = null;
    target.mToAmountLabel = null;
    target.mFilterByTypeLabel = null;
    target.mTypeLabel = null;
    target.llHeader = null;
  }
}
