/*
 * An EditText that checks its own text against one of three rule names (EMPTY_FIELD, AMOUNT,
 * ACCOUNT_NUMBER) held in regEx, which comes from XML attributes or setRegEx. A text watcher added
 * in init runs isValid on every change. isValid either clears the field's error or calls
 * showError, which sets an error text with a 20dp icon. Account numbers are checked by splitting
 * off the last two characters and comparing them with a mod-97 check value that cmod computes
 * digit by digit.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class RegExEditText extends EditText {
    public static String EMPTY_FIELD;
    public static String AMOUNT;
    public static String ACCOUNT_NUMBER;

    // Fills the static string constants of this class
    static {
        StringLookup.loadStaticStrings(RegExEditText.class, 615);
    }

    /**
     * Holds a rule name compared with the static constants, not a regular expression; null turns
     * validation off, so isValid returns true.
     */
    private String regEx = null;
    private String errorMessageKey = null;
    private String errorMessage = null;
    private String styleName = null;

    public RegExEditText(Context context) {
        super(context);
        init();
    }

    public RegExEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegExEditText);
        try {
            // Attribute indexes: 3 is the rule, 0 the fallback message, 1 the message key and 2
            // the style; with no style given, the border style is used.
            this.regEx = a.getString(3);
            this.errorMessage  = a.getString(0);
            this.errorMessageKey = a.getString(1);
            this.styleName = a.getString(2);

            if (this.styleName == null)
                this.styleName =  CSSProperties.EDIT_TEXT_BORDER;
        } finally {
            a.recycle();
        }

        ResourceManager.styleEditText(this, this.styleName);

        /* Set edit text filters */
        if (this.regEx != null && this.regEx.equals(AMOUNT)){
            // Only the AMOUNT rule gets input filters; the length filter caps the text at 16
            // characters.
            this.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(13,2), new InputFilter.LengthFilter(16) });
        }
    }

    private void  init() {
        // Validation runs on every edit, so the error marker appears and clears as the user types;
        // the other two callbacks are left empty.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

        });
    }

    private void showError() {
        Drawable errorIcon = ResourceManager.loadImage(StringLookup.get(8276));
        // setError with a drawable needs the drawable's bounds already set, so the icon is sized
        // to 20dp square first.
        errorIcon.setBounds(0,0, Helper.convertDpToPixel(20), Helper.convertDpToPixel(20));

        // The message comes from ResourceManager only when both key and message are set; otherwise
        // a looked-up default text is shown.
        if (this.errorMessageKey != null && this.errorMessage != null) {
            this.setError(ResourceManager.getString(this.errorMessageKey, this.errorMessage), errorIcon);
        } else {
            this.setError(StringLookup.get(8277), errorIcon);
        }
    }

    /**
     * A rule name that matches no branch also returns true, since valid is never changed. Each
     * matching branch sets or clears the field error as a side effect.
     */
    public Boolean isValid() {
        Boolean valid = true;

        if (this.regEx == null) {
            return valid;
        }

        if (this.regEx.equals(EMPTY_FIELD)) {
            if (!this.getText().toString().equals(StringLookup.get(8278)) && !this.getText().toString().isEmpty()) {
                this.setError(null);
            } else {
                this.showError();
                valid = false;
            }
        }else if (this.regEx.equals(ACCOUNT_NUMBER)) {
            // Requiring more than 3 characters keeps the substring calls in validateAccount in
            // range: the last two characters become the check part and at least two remain as the
            // root.
            if (this.getText().toString().length() >3 && validateAccount(this.getText().toString())) {
                this.setError(null);
            } else {
                this.showError();
                valid = false;
            }
        } else if (this.regEx.equals(AMOUNT)) {


            // Text that is not a number leaves amount at 0.0, which then fails the positive test;
            // for example "12.5" passes, while "0", "-3" and "abc" show the error.
            Double amount = 0.0;
            try {
                amount =  Double.parseDouble(this.getText().toString());
            } catch (NumberFormatException ex) {
                Helper.logInfo(StringLookup.get(8279), StringLookup.get(8280));
            }

            if (!this.getText().toString().equals(StringLookup.get(8278)) && !this.getText().toString().isEmpty() && !(amount <= 0) ) {
                this.setError(null);
            } else {
                this.showError();
                valid = false;
            }
        }

        return valid;
    }

    public boolean validateAccount(String accountNumber){
        // For example "12345678" splits into root "123456" and check part "78".
        String accountRoot = accountNumber.substring(0,accountNumber.length()-2);
        String checkDigit = accountNumber.substring(accountNumber.length()-2);
        return validateByModule97(accountRoot, checkDigit);
    }

    public boolean validateByModule97(String accountRoot, String checkDigit){
        // A looked-up suffix is appended to the root before the remainder is taken, and the
        // expected check value is 98 minus that remainder; a check part that is not a decimal
        // number gives false.
        accountRoot+=StringLookup.get(8281);
        int check = 98 - (int) cmod(accountRoot, 97);
        try {
            return check == Integer.parseInt(checkDigit, 10);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Reduces a decimal digit string of any length one digit at a time, so the number never has to
     * fit in a primitive type; the running remainder stays below the divisor. Example for "123"
     * mod 97: 1, then 12, then 123 % 97 = 26.
     */
    private static double cmod(String dividend, double divisor)
    {
        double bigRemainder = 0.0;
        for (int i = 0; i < dividend.length(); i++)
        {
            // Subtracting 48, the code of '0', maps the characters '0' to '9' to the values 0 to
            // 9.
            int digit = dividend.codePointAt(i)-48;
            double sum = 10 * bigRemainder + digit;
            bigRemainder = sum % divisor;
        }
        return bigRemainder;
    }

    public String getRegEx() {
        return regEx;
    }

    public void setRegEx(String regEx) {
        this.regEx = regEx;
    }

    public String getErrorMessageKey() {
        return errorMessageKey;
    }

    public void setErrorMessageKey(String errorMessageKey) {
        this.errorMessageKey = errorMessageKey;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
