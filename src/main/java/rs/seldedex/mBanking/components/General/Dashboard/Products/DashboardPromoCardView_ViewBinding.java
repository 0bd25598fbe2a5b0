/*
 * Binds a DashboardPromoCardView to its image, description, title and action views by resource id,
 * storing each in a field of the card. The action view gets a debounced click listener that calls
 * onPromoClick with the view cast to TextView. unbind clears those fields and removes the
 * listener, and a second call throws.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Products;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class DashboardPromoCardView_ViewBinding implements Unbinder {
  private DashboardPromoCardView target;

  /**
   * Kept only so unbind can remove the listener set on the action view.
   */
  private View actionView;

  public DashboardPromoCardView_ViewBinding(DashboardPromoCardView target) {
    this(target, target);
  }

  public DashboardPromoCardView_ViewBinding(final DashboardPromoCardView target, View source) {
    this.target = target;

    View view;
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.dashboard_promo_image, StringLookup.lookup(47718), ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.dashboard_promo_desc, StringLookup.lookup(47719), TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dashboard_promo_title, StringLookup.lookup(47720), TextView.class);
    // Fetched as a plain View and cast afterwards, so the same reference can receive the listener
    // and be kept in actionView.
    view = Utils.findRequiredView(source, R.id.dashboard_promo_action, StringLookup.lookup(47721));
    target.mAction = Utils.castView(view, R.id.dashboard_promo_action, StringLookup.lookup(47722), TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoClick(Utils.castParam(v, StringLookup.lookup(9821), 0, StringLookup.lookup(9822), 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared after the field is nulled; a null target
    // means this binding was already unbound.
    DashboardPromoCardView target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.lookup(47723));
    this.target = null;

    target.mBackground = null;
    target.mDesc = null;
    target.mTitle = null;
    target.mAction = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
