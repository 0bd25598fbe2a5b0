/*
 * Binds ProductLayout's six child views: the constructor finds each required view by id in the
 * source view and stores it in the target's package-private fields, and unbind clears those fields
 * again.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class ProductLayout_ViewBinding implements Unbinder {
  private ProductLayout target;

  public ProductLayout_ViewBinding(ProductLayout target) {
    // When only the target is given, the target view itself is the source searched for child ids.
    this(target, target);
  }

  public ProductLayout_ViewBinding(ProductLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // argument is the description used in that error.
    target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.products_pager_name_label, StringLookup.get(82956), TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.products_pager_product_name, StringLookup.get(82957), TextView.class);
    target.mBalanceLabel = Utils.findRequiredViewAsType(source, R.id.products_pager_balance_label, StringLookup.get(82958), TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.products_pager_balance, StringLookup.get(82959), TextView.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, R.id.products_pager_currency, StringLookup.get(82960), TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.products_pager_product_icon, StringLookup.get(82961), ImageView.class);
  }

  @Override
  public void unbind() {
    ProductLayout target = this.target;
    // Once unbound, the target is null, so a second unbind throws IllegalStateException and each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException(StringLookup.get(82962));
    this.target = null;

    target.mNameLabel = null;
    target.mName = null;
    target.mBalanceLabel = null;
    target.mBalance = null;
    target.mCurrency = null;
    target.mIcon = null;
  }
}
