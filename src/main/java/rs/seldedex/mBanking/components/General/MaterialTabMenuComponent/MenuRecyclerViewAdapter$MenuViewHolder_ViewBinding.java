/*
 * Looks up the icon, title and active-page indicator views inside a menu item view and stores them
 * in a MenuViewHolder, then nulls all three on unbind so the holder stops referencing them.
 */
package rs.seldedex.mBanking.components.General.MaterialTabMenuComponent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class MenuRecyclerViewAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private MenuRecyclerViewAdapter.MenuViewHolder target;

  public MenuRecyclerViewAdapter$MenuViewHolder_ViewBinding(MenuRecyclerViewAdapter.MenuViewHolder target,
      View source) {
    this.target = target;

    target.ivPageIcon = Utils.findRequiredViewAsType(source, R.id.ivPageIcon, StringLookup.get(76170), ImageView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, StringLookup.get(76171), TextView.class);
    // The indicator is bound as a plain View, so any view type matches; the lookup only requires
    // that a view with this id exists.
    target.vActivePageIndicator = Utils.findRequiredView(source, R.id.vActivePageIndicator, StringLookup.get(76172));
  }

  @Override
  public void unbind() {
    MenuRecyclerViewAdapter.MenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.get(76173));
    this.target = null;

    target.ivPageIcon = null;
    target.tvPageTitle = null;
    target.vActivePageIndicator = null;
  }
}
