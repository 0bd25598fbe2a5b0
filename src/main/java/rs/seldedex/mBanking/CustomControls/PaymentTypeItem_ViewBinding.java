/*
 * Binds PaymentTypeItem's two view fields to views in source, found by id and checked by type, and
 * releases them in unbind().
 */
package rs.seldedex.mBanking.CustomControls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class PaymentTypeItem_ViewBinding implements Unbinder {
  private PaymentTypeItem target;

  public PaymentTypeItem_ViewBinding(PaymentTypeItem target) {
    this(target, target);
  }

  public PaymentTypeItem_ViewBinding(PaymentTypeItem target, View source) {
    this.target = target;

    // The looked-up string names the field in the error Utils raises when the view is missing or
    // has the wrong type.
    target.ivPaymentTypeIcon = Utils.findRequiredViewAsType(source, R.id.ivPaymentTypeIcon, StringLookup.get(78738), ImageView.class);
    target.tvPaymentTypeName = Utils.findRequiredViewAsType(source, R.id.tvPaymentTypeName, StringLookup.get(78739), TextView.class);
  }

  @Override
  public void unbind() {
    PaymentTypeItem target = this.target;
    // A second unbind() throws, since the first one clears target.
    if (target == null) throw new IllegalStateException(StringLookup.get(78740));
    this.target = null;

    target.ivPaymentTypeIcon = null;
    target.tvPaymentTypeName = null;
  }
}
