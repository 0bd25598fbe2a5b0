/*
 * Builds the view that shows a form's action buttons. It first tries to construct, by reflection,
 * the class whose name FormActionsMapper returns, passing it the context, actions and callback. If
 * that fails for any reason, it builds a centred horizontal row of buttons itself, one per action,
 * and each button forwards its click to the callback. A null or empty action list yields null.
 */
package rs.seldedex.mBanking.FormsEngine.Controllers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import rs.seldedex.mBanking.FormsEngine.Interfaces.IFormAction;
import rs.seldedex.mBanking.FormsEngine.Models.FormAction;
import rs.seldedex.mBanking.FormsEngine.Utils.FormActionsMapper;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Factory for the form actions view
 *
 */

public class FormActionViewFactory {
  private static final String FORM_ACTIONS_CLASS = null;

  // the string constants of this class are set up by the lookup helper
  static {
    StringLookup.initClass(FormActionViewFactory.class, 1408);
  }

  public static View createActionView(final Context context, ArrayList<FormAction> actions, final IFormAction callback) {
    if (actions != null && actions.size() > 0) {
      try {
        // Any exception here, such as an unknown class name or a class with no (Context,
        // ArrayList, IFormAction) constructor, falls through to the built-in row.
        Class<?> actionsClass = Class.forName( FormActionsMapper.getActionsName(StringLookup.lookup(89071)) );
        return (View) actionsClass
                .getDeclaredConstructor(Context.class, ArrayList.class, IFormAction.class)
                .newInstance(context, actions, callback);
      } catch (Exception exception) {
        LinearLayout root = new LinearLayout(context);

        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(rootLayoutParams);

        int count = 0;

        for (FormAction action : actions) {
          Button btn = new Button(context);
          LinearLayout.LayoutParams buttonParams
              = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
          
          // Buttons get a 5dp gap on their inner sides only and 10dp below. The first has a right
          // margin, the last a left margin, and the middle ones both. With a single action, count
          // 0 takes the first branch, so that button gets only a right margin.
          if (count == 0) {
            buttonParams.setMargins(0, 0, Helper.convertDpToPixel(5), Helper.convertDpToPixel(10));
          } else if (count == actions.size() - 1) {
            buttonParams.setMargins(Helper.convertDpToPixel(5), 0, 0, Helper.convertDpToPixel(10));
          } else {
            buttonParams.setMargins(Helper.convertDpToPixel(5), 0, Helper.convertDpToPixel(5), Helper.convertDpToPixel(10));
          }
          
          btn.setLayoutParams(buttonParams);
  
          // Ids follow action order from 10000000, so for example the third button gets 10000002.
          btn.setId(10000000 + count);
          btn.setGravity(Gravity.CENTER);
          btn.setTag(action);
          
          String text = action.getName();
          // The resource string for the action's key replaces the action's name only when it is
          // non-empty.
          if (!ResourceManager.getString(
                  ResourceConstants.FORMS_ENGINE, action.getResourceKey()
          ).isEmpty()) {
            text = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, action.getResourceKey());
          }
          btn.setText(text);
          ResourceManager.styleButton(btn, StringLookup.lookup(89072) + action.getId());
  
          btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                // The action is read back from the tag set above. A null callback makes the click
                // do nothing, and any exception in the callback is swallowed.
                FormAction action = (FormAction) v.getTag();
                if(callback != null) callback.onFormAction(action);
              } catch (Exception ignored) {}
              
            }
          });
          root.addView(btn);
          count++;
        }
        return root;
      }
    }
  
    return null;
  }
}
