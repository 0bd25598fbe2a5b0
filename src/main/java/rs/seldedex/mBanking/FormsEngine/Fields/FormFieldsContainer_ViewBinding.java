/*
 * Binds and releases the two views of a FormFieldsContainer for ButterKnife. The constructor finds
 * tvContainerTitle and llFieldsContainer in the source view by id and assigns them to the target,
 * failing if either is absent, and unbind sets both back to null.
 */
package rs.seldedex.mBanking.FormsEngine.Fields;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class FormFieldsContainer_ViewBinding implements Unbinder {
  private FormFieldsContainer target;

  public FormFieldsContainer_ViewBinding(FormFieldsContainer target) {
    // Uses the container itself as the view to search.
    this(target, target);
  }

  public FormFieldsContainer_ViewBinding(FormFieldsContainer target, View source) {
    this.target = target;

    target.tvContainerTitle = Utils.findRequiredViewAsType(source, R.id.tvContainerTitle, StringLookup.lookup(85039), TextView.class);
    target.llFieldsContainer = Utils.findRequiredViewAsType(source, R.id.llFieldsContainer, StringLookup.lookup(85040), LinearLayout.class);
  }

  @Override
  public void unbind() {
    FormFieldsContainer target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(85041));
    this.target = null;

    target.tvContainerTitle = null;
    target.llFieldsContainer = null;
  }
}
