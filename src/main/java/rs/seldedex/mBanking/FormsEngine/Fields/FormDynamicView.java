/*
 * Builds a repeatable group of form fields. Each row is a vertical LinearLayout with one view per
 * field template of the FormDynamicField, and all rows sit in fieldsContainer. The constructor
 * inflates the layout, styles the border and the add and remove icons from ResourceManager keys
 * built from the form name and field type, and wires the two clicks. It then calls init, which
 * creates one row per object in the field's initial JSON array. validate checks every child of
 * every row, and getInputedValue turns each row into a JSON object and returns all rows as a JSON
 * array string.
 */
package rs.seldedex.mBanking.FormsEngine.Fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Controllers.FormFieldViewFactory;
import rs.seldedex.mBanking.FormsEngine.Models.FormDynamicField;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class FormDynamicView extends FormFieldBaseView {
    FormDynamicField formDynamicField;
    Context context;

    LinearLayout fieldsContainer;
    ImageView ivRemoveFields;


    /**
     * Only calls the parent constructor: no layout is inflated, and no field, container or icon is
     * set.
     */
    public FormDynamicView(Context context) {
        super(context);
    }

    public FormDynamicView(Context context, FormDynamicField field) {
        super(context);
        this.formDynamicField = field;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(62141));
        View rootView = inflater.inflate(R.layout.form_dynamic_view, this);

        View vBorder = rootView.findViewById(R.id.vBorder);
        String formName = getField().getFormName();
        String separator = StringLookup.lookup(62142);
        // The style key is form name + separator + field type + a fixed suffix; the two icon
        // images below use the same prefix with their own suffixes.
        ResourceManager.setStyle(vBorder, formName + separator + getField().getType() + StringLookup.lookup(62143));

        fieldsContainer = (LinearLayout) rootView.findViewById(R.id.fieldsContainer);

        ImageView ivAddFields = (ImageView) rootView.findViewById(R.id.ivAddFields);

        ivAddFields.setImageDrawable(ResourceManager.loadImage(getField().getFormName() + separator + getField().getType() + StringLookup.lookup(62144)));

        ivRemoveFields = (ImageView) rootView.findViewById(R.id.ivRemoveFields);
        ivRemoveFields.setImageDrawable(ResourceManager.loadImage(getField().getFormName() + separator + getField().getType() + StringLookup.lookup(62145)));

        // Passing null makes addFields give every field in the new row the default value.
        ivAddFields.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addFields(null);
            }
        });

        ivRemoveFields.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFields();
            }
        });

        // setupField runs the base setupViews hook, which this class does not override, and init
        // then adds the initial rows.
        setupField();
        init();

    }

    /**
     * Reads the JSON array stored in the field's data under the container title as key and adds
     * one row per element, so an array of two objects yields two prefilled rows. If the key is
     * missing or an element is not an object, the JSONException ends the loop and the rows already
     * added stay.
     */
    private void init() {

        try {
            JSONArray arr = formDynamicField.getData().getJSONArray(formDynamicField.getContainerTitle());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);

                addFields(jsonObject);
            }
        } catch (JSONException e) {
            return;
        }

    }

    /**
     * Calls validate on every field view in every row without stopping at the first failure, so
     * every field gets checked. Returns true only when none fail, which includes the case of no
     * rows. The casts hold because addFields only adds LinearLayout rows of FormFieldBaseView
     * children.
     */
    @Override
    public Boolean validate() {
        int counter = 0;
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            LinearLayout rootView = (LinearLayout) fieldsContainer.getChildAt(i);
            for (int j = 0; j < rootView.getChildCount(); j++) {
                FormFieldBaseView root = (FormFieldBaseView) rootView.getChildAt(j);
                if (!root.validate())
                    counter++;
            }


        }
        return counter == 0;
    }

    @Override
    public FormDynamicField getField() {
        return formDynamicField;
    }

    /**
     * Fades out the last row over 300 ms and removes it only when the animation ends; does nothing
     * when there are no rows.
     */
    private void removeFields() {
        if (fieldsContainer.getChildCount() > 0) {

            // Kept final so the listener removes this exact row, not whatever is last when the
            // fade finishes.
            final LinearLayout childFields = (LinearLayout) fieldsContainer.getChildAt(fieldsContainer.getChildCount() - 1);
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the child that was animated, even if rows were added meanwhile.
                    fieldsContainer.removeView(childFields);
                    // Hides the remove icon once the last row is gone; addFields shows it again.
                    if (fieldsContainer.getChildCount() == 0) {
                        ivRemoveFields.setVisibility(INVISIBLE);
                    }
                }
            });

            childFields.startAnimation(animation);


        }
    }

    /**
     * Builds one row from the field templates, prefilling each template by field name from
     * jsonObject, and appends the row with a 1500 ms fade-in.
     */
    private void addFields(JSONObject jsonObject) {
        ivRemoveFields.setVisibility(VISIBLE);


        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);


        // The loop sets the template's preselected value first and then passes that same template
        // to FormFieldViewFactory, so the value set in this pass is what the factory receives.
        for (int i = 0; i < formDynamicField.getFormFields().size(); i++) {
            FormField field = (FormField) formDynamicField.getFormFields().get(i);
            // A null object or a field with an empty name gets the default value. For example,
            // with {"iban":"X"} a field named iban gets X and every other named field gets the
            // default.
            if (jsonObject == null || field.getName().isEmpty()) {
                field.setPreselectedValue(StringLookup.lookup(62146));
            } else {
                // When the key is absent, the shared field is reset to a blank value.
                field.setPreselectedValue(StringLookup.lookup(62146));
                if (jsonObject.has(field.getName()))
                    try {
                        // If getString throws, the default set just above stays.
                        field.setPreselectedValue(jsonObject.getString(field.getName()));
                    } catch (JSONException e) {

                    }
            }
            FormFieldBaseView f = FormFieldViewFactory.createField(context, field, null);
            // Attaches the fade-in to the row; setAnimation schedules it instead of starting it at
            // once.
            ll.setAnimation(animationSet);
            ll.addView(f);
        }

        fieldsContainer.addView(ll);
    }

    /**
     * Turns every row into a JSON object that maps each field's getFieldName to its
     * getInputedValue, and collects these objects in an array. For example, two rows with one
     * field named amount give [{"amount":"10"},{"amount":"20"}]. No rows gives "[]". Within a row,
     * a repeated field name keeps the later value, and a JSONException stops the walk and returns
     * the array built so far.
     */
    @Override
    public String getInputedValue() {
        JSONArray arr = new JSONArray();
        try {
            for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
                LinearLayout rootView = (LinearLayout) fieldsContainer.getChildAt(i);
                JSONObject jsonObject = new JSONObject();

                for (int j = 0; j < rootView.getChildCount(); j++) {
                    FormFieldBaseView root = (FormFieldBaseView) rootView.getChildAt(j);
                    jsonObject.put(root.getField().getFieldName(), root.getInputedValue());
                }

                arr.put(jsonObject);
            }
        } catch (JSONException e) {

        }
        return arr.toString();
    }

}
