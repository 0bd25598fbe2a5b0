/*
 * Renders a form field for entering a time of day as a vertical stack of a label, a non-editable
 * text field and a footer label for errors. Tapping the text field opens a TimePickerDialog preset
 * to the last accepted hour and minute. The listener accepts only hours 9 to 17: it writes the
 * time built with padding_str and hides the footer, and otherwise shows a working-time message in
 * the footer. validate() reports the text field's own check and shows the required-field message
 * when that check fails.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.TimeViews;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import rs.seldedex.mBanking.CustomControls.RegExEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormTimeField extends FormFieldView {

    private TextView footerLabel;
    private TextView label;
    private RegExEditText textField;
    /**
     * Last accepted hour and minute, both 0 until a time in range is chosen; they preset the
     * dialog, so the first opening shows hour 0, minute 0.
     */
    private int hour;
    private int minute;
    Context context;

    public FormTimeField(Context context, FormField formField) {
        super(context, formField);

        this.context = context;
        setOrientation(VERTICAL);
        setupField();
    }

    @Override
    public void setupViews(){
        label = new TextView(context);
        footerLabel = new TextView(context);
        ResourceManager.setStyle(footerLabel,CSSProperties.FORMS_ENGINE_REQUIRED_FIELD_LABEL);
        footerLabel.setPadding(Helper.convertDpToPixel(5),
                Helper.convertDpToPixel(10), Helper.convertDpToPixel(5),
                Helper.convertDpToPixel(10));
        footerLabel.setVisibility(View.GONE);
        setPadding(0, Helper.convertDpToPixel(5), 0,0);
        textField = new RegExEditText(context);

        textField.setPadding(Helper.convertDpToPixel(10),
                Helper.convertDpToPixel(10), Helper.convertDpToPixel(10),
                Helper.convertDpToPixel(10));

        // For a required field, the text field's own check uses the EMPTY_FIELD pattern and the
        // required-field message, and validate() relies on that check.
        if(getField().getRequired()){
            textField.setRegEx(RegExEditText.EMPTY_FIELD);
            textField.setErrorMessageKey(ResourceConstants.FORMS_ENGINE);
            textField.setErrorMessage(ResourceConstants.REQUIRED_FIELD);
        }

        // Not focusable but clickable, so the soft keyboard does not open and a tap reaches the
        // click listener; the text changes only through the time picker.
        textField.setFocusable(false);
        textField.setClickable(true);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(MyApplication.screenWidth/4, LinearLayout.LayoutParams.WRAP_CONTENT);
        textField.setLayoutParams(textParams);

        textField.setOnClickListener(new OnClickListener() {

            @Override

            public void onClick(View arg0) {

                // The final true selects 24-hour display, and hour and minute preset the picker.
                TimePickerDialog tpd = new TimePickerDialog(context,android.R.style.Theme_Holo_Light_Dialog_MinWidth, timePickerListener, hour, minute, true);
                tpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                tpd.show();

            }
        });

        label.setText(getField().getFieldLabelText());
        ResourceManager.styleEditText(textField,getField().getType().toString());
        ResourceManager.setStyle(label,getField().getType()+StringLookup.lookup(94954));

        // Added in this order, the vertical layout shows the label, then the input, then the
        // footer; super.setupViews() runs after the children exist.
        addView(label);
        addView(textField);
        addView(footerLabel);
        super.setupViews();
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener =

            new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

                    textField.setText(StringLookup.lookup(14945));

                    // only hours from 9 to 17 (working time) are accepted
                    if(selectedHour >= 9 && selectedHour <= 17) {

                        hour = selectedHour;
                        minute = selectedMinute;

                        textField.setText(new StringBuilder().append(padding_str(hour)).append(StringLookup.lookup(14946)).append(padding_str(minute)));

                        hideError();
                    } else {
                        textField.isValid();
                        showError();
                    }

                }
            };

    /**
     * Numbers 10 and above come back as plain decimal text; below 10 a looked-up prefix is put in
     * front, so 5 becomes that prefix followed by 5.
     */
    private static String padding_str(int c) {

        if (c >= 10)

            return String.valueOf(c);

        else

            return new StringBuilder(StringLookup.lookup(94953)).append(String.valueOf(c)).toString();
    }

    @Override
    public String getInputedValue() {
        return textField.getText().toString();
    }

    @Override
    public Boolean validate() {
        Boolean valid = textField.isValid();
        if (!valid) {
            footerLabel.setVisibility(View.VISIBLE);
            footerLabel.setText(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.REQUIRED_FIELD));
        }
        return valid;
    }

    private void showError(){
        footerLabel.setVisibility(View.VISIBLE);
        footerLabel.setText(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.WORKING_TIME));
    }

    private void hideError(){
        footerLabel.setVisibility(View.GONE);
    }

}
