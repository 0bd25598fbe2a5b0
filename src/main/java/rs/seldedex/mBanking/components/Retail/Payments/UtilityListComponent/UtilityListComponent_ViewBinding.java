/*
 * Binds the fragment's two annotated view fields to views found by id under the given root, and
 * unbind clears them again. Utils.findRequiredViewAsType requires each view to exist and to have
 * the given type.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityListComponent;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.AutoCompleteLabelEditText;

import StringLookup.StringLookup;

public class UtilityListComponent_ViewBinding implements Unbinder {
  private UtilityListComponent target;

  public UtilityListComponent_ViewBinding(UtilityListComponent target, View source) {
    this.target = target;

    target.acletUtilityList = Utils.findRequiredViewAsType(source, R.id.acletUtilityList, StringLookup.lookup(62206), AutoCompleteLabelEditText.class);
    target.ibUtilityList = Utils.findRequiredViewAsType(source, R.id.ibUtilityList, StringLookup.lookup(62207), ImageButton.class);
  }

  @Override
  public void unbind() {
    UtilityListComponent target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(62208));
    this.target = null;

    target.acletUtilityList = null;
    target.ibUtilityList = null;
  }
}
