/*
 * Connects a TokenMenuViewHolder's five view fields to views in its item layout, and clears those
 * fields again on unbind.
 */
package rs.seldedex.mBanking.components.General.Token.TokenMenuComponent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import strings.StringLookup;

public class TokenMenuRecyclerViewAdapter$TokenMenuViewHolder_ViewBinding implements Unbinder {
  private TokenMenuRecyclerViewAdapter.TokenMenuViewHolder target;

  /**
   * Each lookup finds the view by id and casts it to the field's type; a missing or wrongly typed
   * view fails with an exception whose text includes the description string.
   */
  public TokenMenuRecyclerViewAdapter$TokenMenuViewHolder_ViewBinding(TokenMenuRecyclerViewAdapter.TokenMenuViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, StringLookup.get(3734), ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, StringLookup.get(3735), TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, StringLookup.get(3736), TextView.class);
    target.rlContentContainer = Utils.findRequiredViewAsType(source, R.id.rlContentContainer, StringLookup.get(3737), RelativeLayout.class);
    target.rlContentContainerButton = Utils.findRequiredViewAsType(source, R.id.rlContentContainerButton, StringLookup.get(3738), LinearLayout.class);
  }

  /**
   * A second call throws because the target has already been cleared. Nulling the fields lets the
   * holder drop its views.
   */
  @Override
  public void unbind() {
    TokenMenuRecyclerViewAdapter.TokenMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.get(3739));
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.rlContentContainer = null;
    target.rlContentContainerButton = null;
  }
}
