/*
 * Connects each TopUpPagerLayout view field to its view in the inflated layout and clears them
 * again on unbind. ButterKnife.bind returns this object, and dispose calls its unbind.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, and its message uses
 * the string-table description given for that field. unbind works only once; a second call throws
 * IllegalStateException.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringTable;

public class TopUpPagerLayout_ViewBinding implements Unbinder {
  private TopUpPagerLayout target;

  public TopUpPagerLayout_ViewBinding(TopUpPagerLayout target) {
    // Uses the layout itself as the search root, since the page inflates its item into itself.
    this(target, target);
  }

  public TopUpPagerLayout_ViewBinding(TopUpPagerLayout target, View source) {
    this.target = target;

    target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.products_pager_name_label, StringTable.get(20273), TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.products_pager_product_name, StringTable.get(20274), TextView.class);
    target.mBalanceLabel = Utils.findRequiredViewAsType(source, R.id.products_pager_balance_label, StringTable.get(20275), TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.products_pager_balance, StringTable.get(20276), TextView.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, R.id.products_pager_currency, StringTable.get(20277), TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.products_pager_product_icon, StringTable.get(20278), ImageView.class);
  }

  @Override
  public void unbind() {
    TopUpPagerLayout target = this.target;
    if (target == null) throw new IllegalStateException(StringTable.get(20279));
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mNameLabel = null;
    target.mName = null;
    target.mBalanceLabel = null;
    target.mBalance = null;
    target.mCurrency = null;
    target.mIcon = null;
  }
}
