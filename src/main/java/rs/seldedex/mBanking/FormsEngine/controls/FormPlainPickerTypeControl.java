/*
 * Builds a dropdown form field on a FormSpinnerLabelEditText, backed by two parallel lists on the
 * FormField: display values and their IDs. Unless removeDefaultNone is set, a "none" entry is
 * inserted at index 0 of both lists, so a spinner position indexes both. Selection changes post
 * dependency-load and field-update events on the EventBus. getInputedValue maps the selected
 * position to an ID. setLoadPropertyValue rebuilds both lists and the spinner items from a JSON
 * object of id/label pairs.
 */
package rs.seldedex.mBanking.FormsEngine.controls;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.FormSpinnerLabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.FormsEngine.Events.FormLoadPropertyDataEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormUpdateOnChangeEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormPlainPickerTypeControl extends FormFieldView {

    private FormSpinnerLabelEditText slet;
    /**
     * Starts true and is not read or changed elsewhere in this class.
     */
    private boolean isInitState = true;

    private Context context;

    public FormPlainPickerTypeControl(Context context, FormField field) {
        super(context, field);

        // The lists belong to the FormField model, so each construction over the same field
        // inserts another leading entry.
        if (!getField().isRemoveDefaultNone()) {
            // Forcing the none label to lookup 12806 makes the inserts below use the CHOOSE_OPTION
            // resource string rather than a custom label.
            if (getField().getName().equals(StringLookup.lookup(12805)))
                getField().setNoneLabel(StringLookup.lookup(12806));

            // The same string goes into both lists, so the none entry's ID equals its label;
            // getNoneLabel() must be non-null here.
            getField().getValuesIds().add(0, !getField().getNoneLabel().equals(StringLookup.lookup(12806)) ? getField().getNoneLabel() : ResourceManager
                    .getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.CHOOSE_OPTION));
            getField().getValues().add(0, !getField().getNoneLabel().equals(StringLookup.lookup(12806)) ? getField().getNoneLabel() : ResourceManager
                    .getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.CHOOSE_OPTION));
        }

        setOrientation(LinearLayout.VERTICAL);

        this.context = context;

        setupField();
    }

    @Override
    public void setupViews() {
        slet = new FormSpinnerLabelEditText(context);
        setPaddingRelative(getPaddingLeft(), Helper.convertDpToPixel(5), getPaddingRight(), Helper.convertDpToPixel(5));

        // With a description, the picker takes the remaining width (weight 1) beside a 24dp info
        // icon; a tap on the icon shows the description's HTML as plain text.
        if (getField().getDescriptionText() != null) {
            LinearLayout ll = new LinearLayout(context);

            ll.setOrientation(HORIZONTAL);
            ll.addView(slet);

            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            slet.setLayoutParams(layoutParams);

            StyleableImageView styleableImageView = new StyleableImageView(context);
            styleableImageView.setImageName(StringLookup.lookup(12816));
            styleableImageView.setOnClickListener(v ->
                    Helper.showInfoDialog(context, ResourceManager.getString(StringLookup.lookup(12807), StringLookup.lookup(12808)), Html.fromHtml
                            (getField().getDescriptionText()).toString()));
            ll.addView(styleableImageView);
            LayoutParams styleableImageViewLP = new LinearLayout.LayoutParams(Helper.convertDpToPixel(24), Helper.convertDpToPixel
                    (24));
            // Top margin is the input margin plus 12dp, with a 12dp gap from the picker.
            styleableImageViewLP.topMargin = getResources().getDimensionPixelSize(R.dimen.input_edit_text_margin) + Helper.convertDpToPixel(12);
            styleableImageViewLP.setMarginStart(Helper.convertDpToPixel(12));
            styleableImageView.setLayoutParams(styleableImageViewLP);

            addView(ll);
        } else {
            addView(slet);
        }
        slet.setLabelText(getField().getFieldLabelText());
        slet.setItems(getField().getValues());

        slet.setOnSelectedItemChanged((position, item) -> {
            // Any external dependency triggers a single load event that carries the whole
            // dependency list and this field's name.
            if (getField().getExternalDependencies().size() > 0) {
                EventBus.getDefault().post(
                        new FormLoadPropertyDataEvent(StringLookup.lookup(12809), getField().getExternalDependencies(), getField().getFieldName()));
            }

            if (getField().getFieldsToUpdateOnChange().size() > 0) {
                try {
                    // For each target in fieldsToUpdateOnChange, every enum object whose lookup
                    // 12810 property equals the selected label posts one event. The event names
                    // the target field (its lookup 12812 property) and carries the enum object's
                    // value under the property the target names via lookup 12813. Two targets and
                    // one matching object give two events. A JSONException ends all remaining
                    // iterations.
                    for (int j = 0; j < getField().getFieldsToUpdateOnChange().size(); j++) {
                        for (int i = 0; i < getField().getEnumObjects().size(); i++) {

                            if (item.equals(getField().getEnumObjects().get(i).getString(StringLookup.lookup(12810)))) {
                                EventBus.getDefault().post(new FormUpdateOnChangeEvent(StringLookup.lookup(12811), getField()
                                        .getFieldsToUpdateOnChange()
                                        .get(j).getString(StringLookup.lookup(12812)), getField().getEnumObjects().get(i).getString(getField()
                                        .getFieldsToUpdateOnChange().get(j).getString(StringLookup.lookup(12813)))));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Index 0 is selected first for a required field; the default and then the preselected
        // value can still override it, the later one winning.
        if (getField().getRequired()) {
            slet.setSelectedItem(0);
        }

        if (getField().getDefaultValue() != null)
            preselectItem(getField().getDefaultValue());

        if (getField().getPreselectedValue() != null) {
            if (getField().getFieldName().equals(StringLookup.lookup(12817))) {
                // This one field name gets its preselection after a 1000ms delay on a Handler
                // bound to the current thread's looper; others are selected at once.
                new Handler().postDelayed(() -> preselectItem(getField().getPreselectedValue()), 1000);
            } else {
                preselectItem(getField().getPreselectedValue());
            }
        }

    }

    /**
     * Matches on IDs, not labels; the loop does not stop at a hit, so with duplicate IDs the last
     * one is selected, and with no match the selection is unchanged.
     */
    private void preselectItem(String preselectedValue) {
        for (int i = 0; i < getField().getValuesIds().size(); i++) {
            if (getField().getValuesIds().get(i).equals(preselectedValue)) {
                slet.setSelectedItem(i);
            }
        }
    }

    @Override
    public String getInputedValue() {
        // The selected position indexes the ID list; an empty list or a negative position returns
        // lookup 12814.
        if (getField().getValuesIds().size() > 0) {
            if (slet.getSelectedItemPosition() >= 0) {
                return getField().getValuesIds().get(slet.getSelectedItemPosition());
            } else
                return StringLookup.lookup(12814);
        } else
            return StringLookup.lookup(12814);
    }

    @Override
    public Boolean validate() {
        // With nothing selected the error is cleared and the field counts as valid, even when
        // required.
        if (slet.getSelectedItem() == null) {
            slet.clear();
            return true;
        }
        Boolean valid = true;

        // Position 0 holds the inserted none entry only when removeDefaultNone is false, so only
        // then does it count as no choice; an enum message is appended after lookup 12818.
        if (getField().getRequired() && !getField().isRemoveDefaultNone() && slet.getSelectedItemPosition() == 0) {

            if (getField().getEnumMessage() != null) {
                slet.showError(
                        ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD) + StringLookup.lookup(12818) + getField
                                ().getEnumMessage());
            } else {
                slet.showError(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
            }

            valid = false;
        } else if (getField().getCompositeValidator() != null) {
            // Rules see the selected display label, not its ID, and their result is returned
            // directly.
            CompositeValidationResult result = getField().validateRules(slet.getSelectedItem());
            return slet.validate(result);
        } else {
            slet.clear();
        }
        return valid;
    }

    @Override
    public void setLoadPropertyValue(String id, JSONObject fieldsData) {
        // Acts only once the spinner has an adapter; otherwise the incoming data is dropped and
        // the lists stay as they were.
        if (slet.getAdapter() != null) {
            ArrayList<String> data = new ArrayList<>();
            getField().getValues().clear();
            getField().getValuesIds().clear();

            if (!getField().isRemoveDefaultNone()) {
                data.add(0, !getField().getNoneLabel().equals(StringLookup.lookup(12815)) ? getField().getNoneLabel() : ResourceManager.getString
                        (ResourceConstants.FORMS_ENGINE, ResourceConstants.CHOOSE_OPTION));
                getField().getValues().add(data.get(0));
                getField().getValuesIds().add(data.get(0));
            }

            // Each key becomes an ID and its string the label, in the order keys() yields them,
            // after the optional none entry.
            Iterator<?> keys = fieldsData.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    // All three adds follow a successful getString, so a skipped entry leaves
                    // data, values and IDs aligned.
                    String value = fieldsData.getString(key);
                    data.add(value);
                    getField().getValues().add(value);
                    getField().getValuesIds().add(key);
                } catch (JSONException e) {
                    // skip entries that can't be read
                }
            }

            // The spinner gets the same labels, in the same order, as the field's values list,
            // which keeps positions valid for getInputedValue.
            slet.setItems(data);
        }
    }
}
