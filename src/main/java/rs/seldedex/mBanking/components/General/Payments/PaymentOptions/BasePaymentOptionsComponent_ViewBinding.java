/*
 * Binds the views of a BasePaymentOptionsComponent from an inflated layout in the Butter Knife
 * pattern. The constructor looks up each required view by id, writes it into the target's fields
 * and hooks the two image buttons to the target's click handlers. unbind reverses all of this. The
 * binding keeps the target and the two clickable views as its own state so unbind can detach their
 * listeners. Construction must come first, and unbind may run only once because a second call
 * throws.
 */
package rs.seldedex.mBanking.components.General.Payments.PaymentOptions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.AutoCompleteLabelEditText;

import StringLookup.StringLookup;

public class BasePaymentOptionsComponent_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value here marks the binding as already released.
   */
  private BasePaymentOptionsComponent target;

  private View ibBeneficiariesView;

  private View ibTemplatesView;

  public BasePaymentOptionsComponent_ViewBinding(BasePaymentOptionsComponent target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // a layout change fails at bind time rather than at first use.
    target.llPaymentTypesContainer = Utils.findRequiredViewAsType(source, R.id.llPaymentTypesContainer, StringLookup.get(21833), LinearLayout.class);
    target.acletBeneficiaries = Utils.findRequiredViewAsType(source, R.id.acletBeneficiaries, StringLookup.get(21834), AutoCompleteLabelEditText.class);
    target.acletTemplates = Utils.findRequiredViewAsType(source, R.id.acletTemplates, StringLookup.get(21835), AutoCompleteLabelEditText.class);
    target.llTemplatesContainer = Utils.findRequiredViewAsType(source, R.id.llTemplatesContainer, StringLookup.get(21836), LinearLayout.class);
    target.llBeneficiariesContainer = Utils.findRequiredViewAsType(source, R.id.llBeneficiariesContainer, StringLookup.get(21837), LinearLayout.class);
    target.llPaymentTypesGroup = Utils.findRequiredViewAsType(source, R.id.llPaymentTypesGroup, StringLookup.get(21838), LinearLayout.class);
    View view;
    // The button is fetched as a plain View first so the same reference can be cast into the
    // target field and also kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.ibBeneficiaries, StringLookup.get(21839));
    target.ibBeneficiaries = Utils.castView(view, R.id.ibBeneficiaries, StringLookup.get(21840), ImageButton.class);
    ibBeneficiariesView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap calls
    // onBeneficiariesClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBeneficiariesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibTemplates, StringLookup.get(21841));
    target.ibTemplates = Utils.castView(view, R.id.ibTemplates, StringLookup.get(21842), ImageButton.class);
    ibTemplatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTemplatesClick();
      }
    });
  }

  @Override
  public void unbind() {
    BasePaymentOptionsComponent target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.get(21843));
    // Nulling the field before clearing the views means any second unbind call hits the check
    // above and throws.
    this.target = null;

    target.llPaymentTypesContainer = null;
    target.acletBeneficiaries = null;
    target.acletTemplates = null;
    target.llTemplatesContainer = null;
    target.llBeneficiariesContainer = null;
    target.llPaymentTypesGroup = null;
    target.ibBeneficiaries = null;
    target.ibTemplates = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the target.
    ibBeneficiariesView.setOnClickListener(null);
    ibBeneficiariesView = null;
    ibTemplatesView.setOnClickListener(null);
    ibTemplatesView = null;
  }
}
