/*
 * Binds the bound view fields of InvestmentFundsPagerLayout to views found by id and clears them
 * again on unbind. The constructor looks up each required view in the source, checks its type and
 * stores it on the target. unbind nulls the target and every field, and it throws if called twice.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class InvestmentFundsPagerLayout_ViewBinding implements Unbinder {
  private InvestmentFundsPagerLayout target;

  public InvestmentFundsPagerLayout_ViewBinding(InvestmentFundsPagerLayout target) {
    // Uses the layout itself as the view tree to search.
    this(target, target);
  }

  public InvestmentFundsPagerLayout_ViewBinding(InvestmentFundsPagerLayout target, View source) {
    this.target = target;

    // The looked-up string is the description ButterKnife puts in its error if the view is missing
    // or of the wrong type.
    target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.products_pager_name_label, StringLookup.lookup(64540), TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.products_pager_product_name, StringLookup.lookup(64541), TextView.class);
    target.mBalanceLabel = Utils.findRequiredViewAsType(source, R.id.products_pager_balance_label, StringLookup.lookup(64542), TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.products_pager_balance, StringLookup.lookup(64543), TextView.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, R.id.products_pager_currency, StringLookup.lookup(64544), TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.products_pager_product_icon, StringLookup.lookup(64545), ImageView.class);
  }

  @Override
  public void unbind() {
    InvestmentFundsPagerLayout target = this.target;
    // A null target means unbind already ran, so repeat calls are rejected.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(64546));
    this.target = null;

    target.mNameLabel = null;
    target.mName = null;
    target.mBalanceLabel = null;
    target.mBalance = null;
    target.mCurrency = null;
    target.mIcon = null;
  }
}
