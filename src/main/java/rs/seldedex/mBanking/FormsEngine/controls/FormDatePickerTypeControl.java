/*
 * Shows a date form field as a read-only text box with a calendar icon on its right edge; tapping
 * the icon opens a DatePickerDialog. One Calendar both seeds the dialog and takes the picked date,
 * which is written back as text through one SimpleDateFormat. The start text comes from the
 * default value, where a special token means today, and a preselected value, if present, replaces
 * it. Validation passes the text to the field's composite rules.
 */
package rs.seldedex.mBanking.FormsEngine.controls;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FormDatePickerTypeControl extends FormFieldView {

    private LabelEditText textField;
    private Context context;
    public FormDatePickerTypeControl(Context context, FormField field) {
        super(context, field);
        this.context = context;
        setOrientation(VERTICAL);
        setupField();
    }

    @Override
    public void setupViews() {
        textField = new LabelEditText(context);
        if (getField().getReadonly()) {
            // Only the inner edit text is disabled; the label stays as styled below.
            textField.getEditText().setEnabled(false);
        }
        ResourceManager.setStyle(textField.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        textField.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        textField.getLabel().setText(getField().getFieldLabelText());
        textField.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);

        String imageIcon = StringLookup.lookup(19661);
        Drawable icon = ResourceManager.loadImage(imageIcon);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            // The loaded icon is tinted white in dark mode so it stays visible on a dark
            // background.
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        textField.getEditText().setCompoundDrawablesWithIntrinsicBounds( null, null, icon, null);
        // With focus off no keyboard opens; taps reach the touch listener below instead.
        textField.getEditText().setFocusable(false);
        textField.getEditText().setClickable(true);

        String myFormat = StringLookup.lookup(19662);
        // Locale.US keeps the formatted digits and names the same whatever the device locale is.
        final SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // Starts at the current date and time, and is updated by each pick, so reopening the
        // dialog starts on the last chosen date.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                textField.getEditText().setText(sdf.format(myCalendar.getTime()));

            }
        };

        // Opens the date picker when the icon on the right edge is tapped
        textField.getEditText().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the icon
                // set above.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The view-relative x of the tap is compared with the view's width minus the
                    // icon width.
                    if (event.getX() >= (textField.getEditText().getWidth() - textField.getEditText().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        new DatePickerDialog(context, datePicker, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                        return true;
                    }
                }
                return false;
            }
        });

        if (getField().getDefaultValue() != null && !getField().getDefaultValue().isEmpty()) {
            // The special token fills in today's date in the field format; any other default is
            // shown as written.
            if (getField().getDefaultValue().equals(StringLookup.lookup(19663))) {
                textField.getEditText().setText(sdf.format(myCalendar.getTime()));
            }
            else {
                textField.getEditText().setText(getField().getDefaultValue());
            }
        }

        // A preselected value is parsed and reformatted, so it replaces the default text.
        // SimpleDateFormat is lenient by default, so out-of-range parts roll over, and text that
        // cannot be parsed leaves the default text in place.
        if (!getField().getPreselectedValue().isEmpty()) {
            try {
                textField.getEditText().setText(sdf.format(sdf.parse(getField().getPreselectedValue())));
            } catch (ParseException e) {
            }
        }



        addView(textField);

        if (getField().getWebOnly() != null && getField().getWebOnly()) {
            this.setVisibility(View.GONE);
        }

        // Called after the text box is added to this view.
        super.setupViews();
    }

    @Override
    public String getInputedValue() {
        return textField.getEditText().getText().toString();
    }

    @Override
    public Boolean validate() {
        if (getField().getWebOnly() != null && getField().getWebOnly()) {
            return true;
        }

        // Without a composite validator, any text, including empty text, passes.
        if (getField().getCompositeValidator() != null) {
            CompositeValidationResult rule = getField().validateRules(textField.getEditText().getText().toString());
            // The message is set before textField.validate, which decides from the same rule
            // result.
            textField.setErrorMessage(rule.getMessage());
            return textField.validate(rule);
        }

        return true;
    }
}
