/*
 * Wires the views of a SelectFundPreferencesComponent. The constructor looks up 17 views in source
 * by id and assigns them to the component's fields. unbind sets the same fields back to null so
 * the component stops holding them. The two are meant to be paired, one construction and one
 * unbind, both on the UI thread.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.fundbuyprocess;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;

import StringLookup.StringLookup;

public class SelectFundPreferencesComponent_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect a second call.
   */
  private SelectFundPreferencesComponent target;

  /**
   * Lookups run in field order, and the first missing view aborts the constructor, leaving later
   * fields unassigned.
   */
  @UiThread
  public SelectFundPreferencesComponent_ViewBinding(SelectFundPreferencesComponent target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and it uses the looked-up text as the description in that error. Because this class assigns
    // the fields directly, none of them can be private in the component.
    target.investmentTypesRg = Utils.findRequiredViewAsType(source, R.id.investment_type_rg, StringLookup.get(29828), RadioGroup.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.tv_amount, StringLookup.get(29829), LabelEditText.class);
    target.dateDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_date, StringLookup.get(29830), StyleableTextView.class);
    target.tvTermsCondition = Utils.findRequiredViewAsType(source, R.id.terms_condition, StringLookup.get(29831), StyleableTextView.class);
    target.unitPriceDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, StringLookup.get(29832), StyleableTextView.class);
    target.fundPerfDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_funds_perf, StringLookup.get(29833), StyleableTextView.class);
    target.fundDetailsConstraint = Utils.findRequiredViewAsType(source, R.id.const_fund_details, StringLookup.get(29834), ConstraintLayout.class);
    target.continueBuying = Utils.findRequiredViewAsType(source, R.id.btn_continue, StringLookup.get(29835), StyleableButton.class);
    target.detailsActionConst = Utils.findRequiredViewAsType(source, R.id.const_details_action, StringLookup.get(29836), ConstraintLayout.class);
    target.detailsLoadProgress = Utils.findRequiredViewAsType(source, R.id.pb_details_load, StringLookup.get(29837), ProgressBar.class);
    target.cbSaveTemplate = Utils.findRequiredViewAsType(source, R.id.save_template, StringLookup.get(29838), CheckBox.class);
    target.cbTermsCondition = Utils.findRequiredViewAsType(source, R.id.fund_terms_conditions, StringLookup.get(29839), CheckBox.class);
    target.errorDetailsText = Utils.findRequiredViewAsType(source, R.id.error_details_msg, StringLookup.get(29840), StyleableTextView.class);
    target.amountCurrency = Utils.findRequiredViewAsType(source, R.id.amount_currency, StringLookup.get(29841), StyleableTextView.class);
    target.invTypesScroll = Utils.findRequiredViewAsType(source, R.id.scoll_inv_types, StringLookup.get(29842), HorizontalScrollView.class);
    target.minAmountConstraint = Utils.findRequiredViewAsType(source, R.id.min_amount_const, StringLookup.get(29843), ConstraintLayout.class);
    target.minAmountTv = Utils.findRequiredViewAsType(source, R.id.min_amount_tv, StringLookup.get(29844), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFundPreferencesComponent target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException(StringLookup.get(29845));
    this.target = null;

    // After this the component's view fields are null, and code that touches them after unbind
    // would hit a NullPointerException.
    target.investmentTypesRg = null;
    target.amountEditText = null;
    target.dateDetailTv = null;
    target.tvTermsCondition = null;
    target.unitPriceDetailTv = null;
    target.fundPerfDetailTv = null;
    target.fundDetailsConstraint = null;
    target.continueBuying = null;
    target.detailsActionConst = null;
    target.detailsLoadProgress = null;
    target.cbSaveTemplate = null;
    target.cbTermsCondition = null;
    target.errorDetailsText = null;
    target.amountCurrency = null;
    target.invTypesScroll = null;
    target.minAmountConstraint = null;
    target.minAmountTv = null;
  }
}
