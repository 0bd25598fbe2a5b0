/*
 * Builds the action bar for a payment order form by inflating a layout with two buttons into this
 * LinearLayout, styling and captioning each button from a matching FormAction, and wiring its
 * clicks. Submit forwards to the IFormAction callback, while the new-order button posts a
 * FormReloadEvent on the default EventBus. Lookups by id walk the list passed to the constructor.
 */
package rs.seldedex.mBanking.FormsEngine.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.FormsEngine.Events.FormReloadEvent;
import rs.seldedex.mBanking.FormsEngine.Interfaces.IFormAction;
import rs.seldedex.mBanking.FormsEngine.Models.FormAction;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class FormActionsPaymentForeignOrder extends LinearLayout {
  /**
   * Stays null when the view is created from XML through the two-argument constructor, since only
   * the three-argument one assigns it.
   */
  private ArrayList<FormAction> actions;

  public FormActionsPaymentForeignOrder(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FormActionsPaymentForeignOrder(final Context context, ArrayList<FormAction> actions, final IFormAction action) {
    super(context);

    this.actions = actions;

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(42767));
    // Inflating with this as the root attaches the layout to this view and returns this, so view
    // and this are the same LinearLayout.
    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.payment_corporate_order_actions, this);

    LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(lps);

    Button btnSubmit = (Button)view.findViewById(R.id.btnSubmit);
    Button btnNewOrder = (Button)view.findViewById(R.id.btnNewOrder);

    FormAction submitAction = getActionById(StringLookup.get(42768));
    FormAction newAction = getActionById(StringLookup.get(42769));


    // With no action matching the submit id, the button keeps its layout text and styling but
    // still gets its click listener below.
    if(submitAction != null) {
      ResourceManager.styleButton(btnSubmit, StringLookup.get(42770) + submitAction.getId());

      String actionCaption = submitAction.getName();

      // A non-empty localized string for the action's resource key replaces the action's own name;
      // an empty one falls back to the name.
      if (!ResourceManager.getString(ResourceConstants.FORMS_ENGINE, submitAction.getResourceKey()).isEmpty()) {
        actionCaption = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, submitAction.getResourceKey());
      }

      btnSubmit.setText(actionCaption);
    }

    if(newAction != null) {
      ResourceManager.styleButton(btnNewOrder, StringLookup.get(42770) + newAction.getId());

      String actionCaption = newAction.getName();

      if (!ResourceManager.getString(ResourceConstants.FORMS_ENGINE, newAction.getResourceKey()).isEmpty()) {
        actionCaption = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, newAction.getResourceKey());
      }

      btnNewOrder.setText(actionCaption);
    }

    // Clicks do nothing when no callback was given.
    btnSubmit.setOnClickListener(_view -> {
		if(action != null) {
			action.onFormCreateData();
		}
    });

    btnNewOrder.setOnClickListener(_view -> {
		// The reload goes through the event bus instead of the callback, so it is posted even when
		// action is null.
		EventBus.getDefault().post(new FormReloadEvent(StringLookup.get(42771), null));
    });

    ButterKnife.bind(this, view);
  }

  /**
   * Returns the first action whose id equals the given id, or null when none matches; a null
   * actions list throws here.
   */
  private FormAction getActionById(String id) {
    for (FormAction action: actions) {
      if(action.getId().equals(id)) {
        return action;
      }
    }

    return null;
  }
}
