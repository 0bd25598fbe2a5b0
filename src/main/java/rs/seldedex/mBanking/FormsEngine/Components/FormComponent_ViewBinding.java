/*
 * Binds the six layout views that a FormComponent uses into its fields, and clears them on unbind.
 * The constructor looks each view up by id and expected type in the source view. unbind drops the
 * binding's own reference before it nulls the fields, so each binding can be unbound only once.
 */
package rs.seldedex.mBanking.FormsEngine.Components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class FormComponent_ViewBinding implements Unbinder {
  private FormComponent target;

  public FormComponent_ViewBinding(FormComponent target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws an IllegalStateException if the id is absent from the
    // source or the view has another type, and the lookup-helper string is used in that message,
    // so every id must exist in the inflated layout.
    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.llFormContainer, StringLookup.lookup(21818), LinearLayout.class);
    target.llActionsContainer = Utils.findRequiredViewAsType(source, R.id.llActionsContainer, StringLookup.lookup(21819), LinearLayout.class);
    target.stepProgress = Utils.findRequiredViewAsType(source, R.id.stepProgress, StringLookup.lookup(21820), ProgressBar.class);
    target.llStepProgressContainer = Utils.findRequiredViewAsType(source, R.id.llStepProgressContainer, StringLookup.lookup(21821), LinearLayout.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, StringLookup.lookup(21822), TextView.class);
    target.tvStepTitle = Utils.findRequiredViewAsType(source, R.id.tvStepTitle, StringLookup.lookup(21823), TextView.class);
  }

  @Override
  public void unbind() {
    FormComponent target = this.target;
    // A second unbind finds target already null and throws; the local copy keeps the component
    // reachable so its fields can still be cleared after the shared reference is dropped.
    if (target == null) throw new IllegalStateException(StringLookup.lookup(21824));
    this.target = null;

    target.llFormContainer = null;
    target.llActionsContainer = null;
    target.stepProgress = null;
    target.llStepProgressContainer = null;
    target.tvStep = null;
    target.tvStepTitle = null;
  }
}
