package rs.seldedex.mBanking.FormsEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.FormSpinnerLabelEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.PickerViews.FormPlainPicker;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormRadioButton;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.controls.FormCheckBoxControl;
import rs.seldedex.mBanking.FormsEngine.controls.FormFloatTypeControl;
import rs.seldedex.mBanking.FormsEngine.controls.FormFloatTypeControlTooltip;
import rs.seldedex.mBanking.FormsEngine.controls.FormPlainPickerTypeControl;
import rs.seldedex.mBanking.components.ComponentHost;

import StringLookup.StringLookup;

/**
 * Form field views as FormFieldViewFactory creates them for FormComponent.addField: what they show, check and send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormFieldsTest {

    private static FormField field(String name, String... values) throws Exception {
        FormField field = new FormField(name, new JSONObject(), new JSONObject(), null, null, "en");
        field.setRequired(true);
        field.setReadonly(false);
        for (String value : values) {
            field.getValues().add(value);
            field.getValuesIds().add(value.isEmpty() ? "none" : value.toLowerCase());
        }
        return field;
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    // The option after an empty one sends its own id, also for a field that is not the form's first.
    @Test
    public void radioOptionAfterAnEmptyOneSendsItsOwnId() throws Exception {
        FormRadioButton radio = new FormRadioButton(ComponentHost.activity(), field("term", "Short", "", "Long"));
        radio.setFieldID(3);
        find(radio, RadioButton.class).get(1).setChecked(true);
        assertEquals("long", radio.getInputedValue());
    }

    // A required picker left on its placeholder is not valid.
    @Test
    public void requiredPickerOnItsPlaceholderIsNotValid() throws Exception {
        FormField field = field("branch", "Center", "North");
        field.setRemoveDefaultNone(false);
        assertFalse(new FormPlainPicker(ComponentHost.activity(), field).validate());
    }

    // Options loaded for a picker send the id of the option chosen among them.
    @Test
    public void loadedPickerOptionSendsItsOwnId() throws Exception {
        FormPlainPickerTypeControl picker = new FormPlainPickerTypeControl(ComponentHost.activity(), field("city", "Old town"));
        picker.setLoadPropertyValue("city", new JSONObject().put("pr", "Prishtina"));
        find(picker, FormSpinnerLabelEditText.class).get(0).setSelectedItem(0);
        assertEquals("pr", picker.getInputedValue());
    }

    // A check box field whose first value is empty shows the other boxes.
    @Test
    public void checkBoxFieldWithAnEmptyFirstValueShowsTheOthers() throws Exception {
        FormCheckBoxControl boxes = new FormCheckBoxControl(ComponentHost.activity(), field("consent", "", "I agree"));
        assertEquals("I agree", find(boxes, CheckBox.class).get(0).getText().toString());
    }

    // A preselected amount over the maximum, once corrected, lets the form go on.
    @Test
    public void correctedAmountUnderTheMaximumIsValid() throws Exception {
        FormField field = field("amount");
        field.setMaximum("500");
        field.setPreselectedValue("600");
        FormFloatTypeControlTooltip amount = new FormFloatTypeControlTooltip(ComponentHost.activity(), field);
        amount.getTextField().setText("400");
        assertTrue(amount.validate());
        FormFloatTypeControl plain = new FormFloatTypeControl(ComponentHost.activity(), field);
        plain.getTextField().setText("400");
        assertTrue(plain.validate());
    }

    // A suffixed amount with a postback is read twice when it loses focus, and keeps its value without the suffix.
    @Test
    public void suffixedAmountWithPostbackLosesFocus() throws Exception {
        FormField field = field("amount");
        field.setPreselectedValue("");
        field.setSuffix("EUR");
        field.setHasPostBack(true);
        FormFloatTypeControl amount = new FormFloatTypeControl(ComponentHost.activity(), field);
        amount.getTextField().setText("100" + StringLookup.lookup(39580) + "EUR");
        amount.getTextField().getOnFocusChangeListener().onFocusChange(amount.getTextField(), false);
        assertEquals("100", amount.getInputedValue());
    }
}
