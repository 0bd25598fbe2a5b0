/*
 * Binds the corporate payment options component's views from an inflated layout and wires its
 * beneficiaries and templates image buttons to click handlers. The constructor looks up each
 * required view by id and assigns it to a field of the target, so a layout missing any of these
 * ids fails when the binding is created rather than later. unbind clears those fields and the two
 * click listeners. A binder is created for one inflated view and unbound once, after which the
 * target no longer holds view references.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.AutoCompleteLabelEditText;

import ypncmcas.t;

public class BaseCorporatePaymentOptionsComponent_ViewBinding implements Unbinder {
  private BaseCorporatePaymentOptionsComponent target;

  /**
   * Kept only so unbind can remove the click listener after the target's own field has been
   * nulled.
   */
  private View ibBeneficiariesView;

  private View ibTemplatesView;

  public BaseCorporatePaymentOptionsComponent_ViewBinding(
      final BaseCorporatePaymentOptionsComponent target, View source) {
    this.target = target;

    // Reused for the two views that need both a typed field and a click listener.
    View view;
    target.llPaymentTypesContainer = Utils.findRequiredViewAsType(source, R.id.llPaymentTypesContainer, t.a(33669), LinearLayout.class);
    target.acletBeneficiaries = Utils.findRequiredViewAsType(source, R.id.acletBeneficiaries, t.a(33670), AutoCompleteLabelEditText.class);
    target.acletTemplates = Utils.findRequiredViewAsType(source, R.id.acletTemplates, t.a(33671), AutoCompleteLabelEditText.class);
    target.llTemplatesContainer = Utils.findRequiredViewAsType(source, R.id.llTemplatesContainer, t.a(33672), LinearLayout.class);
    target.llBeneficiariesContainer = Utils.findRequiredViewAsType(source, R.id.llBeneficiariesContainer, t.a(33673), LinearLayout.class);
    target.llPaymentTypesGroup = Utils.findRequiredViewAsType(source, R.id.llPaymentTypesGroup, t.a(33674), LinearLayout.class);
    // Found as a plain View first and then cast, so the same reference can take the listener set
    // below.
    view = Utils.findRequiredView(source, R.id.ibBeneficiaries, t.a(33675));
    target.ibBeneficiaries = Utils.castView(view, R.id.ibBeneficiaries, t.a(33676), ImageButton.class);
    ibBeneficiariesView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onBeneficiariesClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBeneficiariesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibTemplates, t.a(33677));
    target.ibTemplates = Utils.castView(view, R.id.ibTemplates, t.a(33678), ImageButton.class);
    ibTemplatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTemplatesClick();
      }
    });
    target.qrConstraintLayout = Utils.findRequiredViewAsType(source, R.id.qr_constraintLayout, t.a(33679), ConstraintLayout.class);
    target.qrButton = Utils.findRequiredViewAsType(source, R.id.qr_button, t.a(33680), Button.class);
  }

  @Override
  public void unbind() {
    BaseCorporatePaymentOptionsComponent target = this.target;
    // A second unbind throws instead of silently succeeding, because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException(t.a(33681));
    // Cleared before the fields, so the binder drops its reference to the component even if a
    // later line throws.
    this.target = null;

    target.llPaymentTypesContainer = null;
    target.acletBeneficiaries = null;
    target.acletTemplates = null;
    target.llTemplatesContainer = null;
    target.llBeneficiariesContainer = null;
    target.llPaymentTypesGroup = null;
    target.ibBeneficiaries = null;
    target.ibTemplates = null;
    target.qrConstraintLayout = null;
    target.qrButton = null;

    // Listeners are removed so views that outlive the binding no longer call back into the unbound
    // target.
    ibBeneficiariesView.setOnClickListener(null);
    ibBeneficiariesView = null;
    ibTemplatesView.setOnClickListener(null);
    ibTemplatesView = null;
  }
}
