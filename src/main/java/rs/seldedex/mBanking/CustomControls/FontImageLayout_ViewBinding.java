/*
 * Acts as a ButterKnife Unbinder that fills FontImageLayout's four view fields from a source view
 * and clears them again on unbind. The single-argument constructor uses the layout itself as the
 * source, and a second unbind throws.
 */
package rs.seldedex.mBanking.CustomControls;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;

import strings.StringLookup;

public class FontImageLayout_ViewBinding implements Unbinder {
  private FontImageLayout target;

  public FontImageLayout_ViewBinding(FontImageLayout target) {
    // The layout serves both as the target whose fields are set and as the view searched for the
    // children.
    this(target, target);
  }

  public FontImageLayout_ViewBinding(FontImageLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, and its
    // message carries the looked-up field description.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, StringLookup.lookup(104422), LinearLayout.class);
    target.tvVerticalBorder = Utils.findRequiredViewAsType(source, eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvVerticalBorder, StringLookup.lookup(104423), TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, eu.newfrontier.iBanking.mobile.RZBKS.R.id.textView, StringLookup.lookup(104424), TextView.class);
    target.tvFont = Utils.findRequiredViewAsType(source, eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvFont, StringLookup.lookup(104425), TextView.class);
  }

  @Override
  public void unbind() {
    FontImageLayout target = this.target;
    // target is nulled on the first call, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(104426));
    this.target = null;

    target.container = null;
    target.tvVerticalBorder = null;
    target.textView = null;
    target.tvFont = null;
  }
}
