/*
 * Binds the tab menu component's RecyclerView field to its view inside a given root view, and
 * clears that field again on unbind so the component no longer holds the view.
 */
package rs.seldedex.mBanking.components.General.MaterialTabMenuComponent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class MaterialTabMenuComponent_ViewBinding implements Unbinder {
  private MaterialTabMenuComponent target;

  public MaterialTabMenuComponent_ViewBinding(MaterialTabMenuComponent target, View source) {
    this.target = target;

    target.rvMenuList = Utils.findRequiredViewAsType(source, R.id.rvMenuList, StringLookup.get(88941), RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialTabMenuComponent target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException(StringLookup.get(88942));
    this.target = null;

    target.rvMenuList = null;
  }
}
