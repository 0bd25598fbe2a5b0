/*
 * Lays out a form's action buttons inside an inflated actions layout, one button per action, each
 * sized to the screen width divided by the number of actions. Clicks are dispatched by action id.
 * One lookup-helper id calls the callback's onFormCreateData, another posts a FormReloadEvent on
 * the default EventBus, and every other action goes to onFormAction.
 */
package rs.seldedex.mBanking.FormsEngine;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.FormsEngine.Events.FormReloadEvent;
import rs.seldedex.mBanking.FormsEngine.Interfaces.IFormAction;
import rs.seldedex.mBanking.FormsEngine.Models.FormAction;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormActions extends LinearLayout {

    public FormActions(final Context context, ArrayList<FormAction> actions, final IFormAction callback) {
        super(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(58759));
        // Inflating with this view as parent attaches the layout's contents to it and returns the
        // parent, so root is this FormActions itself and the buttons are added directly to it.
        LinearLayout root = (LinearLayout) layoutInflater.inflate(R.layout.payment_domestic_order_actions, this);

        // A null list leaves only the inflated layout, with no buttons.
        if (actions != null) {

            int count = 0;
            for (FormAction action : actions) {
                Button btn = new Button(context);
                LinearLayout.LayoutParams buttonParams
                        = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // For example, with a screenWidth of 1080 and three actions, each button is given
                // a width of 360 px. Inside this loop the list has at least one element, so the
                // divisor is never zero.
                int buttonWeight = MyApplication.screenWidth / actions.size();
                btn.setLayoutParams(buttonParams);
                btn.setPadding(0, Helper.convertDpToPixel(10), 0, Helper.convertDpToPixel(10));

                // Ids follow action order from 10000000, so the first button gets 10000000 and the
                // second 10000001.
                btn.setId(10000000 + count);
                btn.setWidth(buttonWeight);
                btn.setGravity(Gravity.CENTER);
                btn.setTag(action);

                String text = action.getName();

                // The resource string for the action's key replaces the action's name only when it
                // is non-empty.
                if (!ResourceManager.getString(
                        ResourceConstants.FORMS_ENGINE, action.getResourceKey()
                ).isEmpty()) {
                    text = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, action.getResourceKey());
                }
                btn.setText(text);
                ResourceManager.styleButton(btn, StringLookup.lookup(58760) + action.getId());

                // some action ids are handled here, all others go to the callback
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception during dispatch, such as one from a null action id, is
                        // logged, and the click then does nothing.
                        try {
                            FormAction action = (FormAction) v.getTag();
                            String id = action.getId();
                            if (id.equals(StringLookup.lookup(72988))) {
                                if (callback != null) callback.onFormCreateData();
                            } else if (id.equals(StringLookup.lookup(72989))) {
                                // The reload event carries a lookup-helper string and a null
                                // second argument, and this action does not reach the callback at
                                // all.
                                EventBus.getDefault().post(new FormReloadEvent(StringLookup.lookup(72990), null));
                            } else {
                                if (callback != null) callback.onFormAction(action);
                            }
                        } catch (Exception e) {
                            Log.e("FormActions", "Form action dispatch failed", e);
                        }
                    }
                });
                root.addView(btn);
                count++;
            }
        }
        // root is this view itself, so the binding uses this view as its own source.
        ButterKnife.bind(this, root);
    }

    /**
     * This constructor only calls super: it inflates no layout and adds no buttons.
     */
    public FormActions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
