// STAND-IN (outside code): Microblink SDK BlinkCard edit field, called members only. A label, an EditText and an error line; checks its value by the field's rule (Luhn for card numbers, MM/YY expiry, 3-4 digit CVV, ISO 13616 mod-97 IBAN, non-empty owner).
package com.microblink.view.blinkcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.microblink.activity.edit.BlinkCardEditStrings;

import java.math.BigInteger;
import java.util.Locale;

public class LabeledEditText extends LinearLayout {

    private final TextView labelView;
    private final EditText valueView;
    private final TextView errorView;
    private FieldValidation validation;
    private BlinkCardEditStrings strings;

    public LabeledEditText(Context context) {
        this(context, null);
    }

    public LabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        valueView = new EditText(context);
        errorView = new TextView(context);
        errorView.setVisibility(View.GONE);
        addView(labelView);
        addView(valueView);
        addView(errorView);
    }

    public void setStrings(BlinkCardEditStrings strings) {
        this.strings = strings;
    }

    public void setHint(String hint) {
        valueView.setHint(hint);
    }

    public void setupValidation(FieldValidation validation) {
        this.validation = validation;
    }

    public void setImeOptions(int imeOptions) {
        valueView.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        valueView.setInputType(inputType);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    /** Checks the value by the field's rule, shows or hides the error line and returns whether it is valid. */
    public boolean IllIIIIllI() {
        boolean valid = validation == null || isValid(validation, getValue());
        if (valid) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(strings != null ? strings.lIIIIIllll : null);
            errorView.setVisibility(View.VISIBLE);
        }
        return valid;
    }

    static boolean isValid(FieldValidation validation, String value) {
        String v = value.trim();
        switch (validation) {
            case CARD_NUMBER:
                return isValidCardNumber(v.replaceAll("[\\s-]", ""));
            case EXPIRY_DATE:
                return isValidExpiry(v);
            case CVV:
                return v.matches("\\d{3,4}");
            case IBAN:
                return isValidIban(v.replace(" ", "").toUpperCase(Locale.ROOT));
            case OWNER:
            default:
                return !v.isEmpty();
        }
    }

    static boolean isValidCardNumber(String digits) {
        if (!digits.matches("\\d{8,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** MM/YY or MM/YYYY (separator / . or -), month 1 to 12. */
    static boolean isValidExpiry(String value) {
        String[] parts = value.split("[/.\\-]");
        if (parts.length != 2 || !parts[0].matches("\\d{1,2}") || !parts[1].matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int month = Integer.parseInt(parts[0]);
        return month >= 1 && month <= 12;
    }

    static boolean isValidIban(String iban) {
        if (!iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]{11,30}")) {
            return false;
        }
        String rearranged = iban.substring(4) + iban.substring(0, 4);
        StringBuilder numeric = new StringBuilder();
        for (char c : rearranged.toCharArray()) {
            numeric.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        }
        return new BigInteger(numeric.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }
}
