/*
 * Renders a single-choice form field as a label, a vertical RadioGroup with one button per
 * non-empty option, and a hidden footer for the required-field error. setupViews() builds the
 * buttons from the field's values and checks the one whose id matches the default or preselected
 * value; the change listener then hides the error and, for postback fields, posts a
 * FormPostbackEvent on EventBus. getInputedValue() maps the checked button back to an option id
 * through its tag, and validate() fails only for a required field with nothing checked, showing
 * the footer.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.FormsEngine.Events.FormPostbackEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FormRadioButton extends FormFieldView {

    private TextView label, footerLabel;
    private RadioGroup radioGroup;
    private Context context;

    public FormRadioButton(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;

        setupField();
    }

    @Override
    public void setupViews() {
        label = new TextView(context);
        label.setText(getField().getFieldLabelText());
        ResourceManager.setStyle(label, getField().getType() + StringLookup.lookup(88185));
        footerLabel = new TextView(context);
        ResourceManager.setStyle(footerLabel, CSSProperties.FORMS_ENGINE_REQUIRED_FIELD_LABEL);
        footerLabel.setPadding(Helper.convertDpToPixel(5), Helper.convertDpToPixel(10), Helper.convertDpToPixel(5), Helper.convertDpToPixel(10));
        // Hidden until validate() fails; showError() makes it visible and fills in its text.
        footerLabel.setVisibility(GONE);

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(VERTICAL);
        radioGroup.setPadding(0, Helper.convertDpToPixel(5), 0, Helper.convertDpToPixel(5));

        // The index runs over all values, including skipped empty ones, so ids and tags keep the
        // option's position: for values ["A", "", "C"] only two buttons are made, tagged 0 and 2,
        // and picking "C" yields getValuesIds().get(2).
        for(int i = 0; i < getField().getValues().size(); i++){
            if(!getField().getValues().get(i).isEmpty()) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(getField().getValues().get(i));
                radioButton.setTextSize(12f);
                // Offsetting the field's id by the option position gives each button in this field
                // a distinct id for findViewById.
                radioButton.setId(getFieldID() + i);
                // The option's position in getValues(), read back by getInputedValue.
                radioButton.setTag(i);
                radioButton.setPadding(Helper.convertDpToPixel(10), 0, Helper.convertDpToPixel(10), 10);

                if(getField().getDefaultValue() != null) {
                    if(getField().getValuesIds().get(i).equals(getField().getDefaultValue()))
                        radioButton.setChecked(true);
                }
                // Either a default or a preselected id can check a button; if several buttons end
                // up checked, the RadioGroup keeps only the last one added as checked.
                if(getField().getPreselectedValue() != null) {
                    if(getField().getValuesIds().get(i).equals(getField().getPreselectedValue())) {
                        radioButton.setChecked(true);
                    }
                }

                ResourceManager.setStyle(radioButton, getField().getType() + StringLookup.lookup(88186));

                if(SystemThemeUtil.isDarkMode(getContext())){
                    radioButton.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.rzbal_yellow)));
                }

                radioGroup.addView(radioButton);
            }
        }

        addView(label);
        addView(radioGroup);
        addView(footerLabel);

        // Registered after all buttons are added, so the checks made during setup neither hide
        // anything nor post a postback event.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Removes an error message when user chooses the option
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                // checkedId is -1 when the group is cleared, so no button is found.
                if(radioButton != null) {
                    if (radioButton.isChecked())
                        hideError();
                }

                // The event carries the newly chosen option id and the field name, and goes to
                // whatever subscribes on the default EventBus.
                if(getField().getHasPostBack()) {
                    String eventValue = getInputedValue();
                    String formFieldId = getField().getFieldName();
                    String eventName = StringLookup.lookup(99278);
                    String eventArgument = StringLookup.lookup(99279);

                    FormPostbackEvent event = new FormPostbackEvent(eventName, eventValue, eventArgument, formFieldId);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    @Override
    public String getInputedValue() {
        int selectedID = radioGroup.getCheckedRadioButtonId();
        View radioButton = radioGroup.findViewById(selectedID);
        // With nothing checked, no view is found and idx is -1. Otherwise the option position,
        // kept in the button's tag, is used as the index into getValuesIds().
        int idx = radioButton != null ? (Integer) radioButton.getTag() : -1;
        if(idx != -1)
            return getField().getValuesIds().get(idx);
        else
            return StringLookup.lookup(88184);
    }

    private void showError() {
        footerLabel.setVisibility(VISIBLE);
        // The generic required-field message is used except for the field whose name matches the
        // looked-up string, which shows its description text instead.
        if(!getField().getFieldName().equals(StringLookup.lookup(88183))) {
            footerLabel.setText(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.REQUIRED_FIELD));
        } else {
            footerLabel.setText(getField().getDescriptionText());
        }
    }

    private void hideError() {
        footerLabel.setVisibility(GONE);
    }

    @Override
    public Boolean validate() {
        // Checks whether any of the radioButtons are checked
        if(getField().getRequired()) {
            // -1 is what RadioGroup reports when no button is checked.
            if(radioGroup.getCheckedRadioButtonId() == -1) {
                showError();
                return false;
            }
        }
        // Clearing the footer here removes an error left over from an earlier failed validation.
        hideError();
        return true;
    }
}
