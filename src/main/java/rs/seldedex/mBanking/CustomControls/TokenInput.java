/*
 * Builds a code entry made of pinLength one-character boxes that are fed from a single
 * hidden-from-focus EditText. Touching any box moves focus and the keyboard to that field. Its
 * text watcher copies the character at the change position into the box whose id is FIELD_ID plus
 * that position. Each box watches its own text. When the last box receives a character and the
 * boxes together hold pinLength characters, the ITokenEntered listener is notified. getPin reads
 * the boxes rather than the hidden field, so setPin and reset keep the two in step.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.ITokenEntered;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class TokenInput extends LinearLayout {

    View containerView;


    // assigned by StringLookup.initStaticFields in the static block
    private static int FIELD_ID;
    LinearLayout llContainer;
    /**
     * The one input that actually takes the keyboard. Its text is what the boxes are filled from.
     */
    EditText etHidden;


    /**
     * Number of boxes created, from attribute index 1 with a default of 6. It is also the target
     * length for isValidPin and the cap applied in validatePin.
     */
    int pinLength;
    String pin;

    ITokenEntered callback;
    Context context;

    static {
        // Assigns the static fields, FIELD_ID among them, before any instance exists. Box ids are
        // FIELD_ID plus the box index.
        StringLookup.initStaticFields(TokenInput.class, 2618);
    }

    public TokenInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // from attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinControl);
        try {
            // Attribute 0 is the initial pin; when it is absent, a looked-up default is used. The
            // value is applied through setPin only after the boxes are built.
            this.pin = a.getString(0) == null ? StringLookup.get(85589) : a.getString(0);
            this.pinLength = a.getInt(1, 6);
        } finally {
            a.recycle();
        }


        // inflate PinControl
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(85590));
        containerView = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.token_control, this);

        etHidden = (EditText) containerView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.etHidden);

        etHidden.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is where the hidden text changed, which maps to the box with id FIELD_ID +
                // start. Example: the hidden text goes from "12" to "123", so start is 2 and the
                // third box gets '3' followed by the looked-up string.
                EditText et = getEditTextById(start);
                String etText = StringLookup.get(37433);
                if (et != null) {
                    try {
                        etText = s.charAt(start) + etText;
                    } catch (IndexOutOfBoundsException ex) {
                        et.setText(etText);
                    }

                    et.setText(etText);
                }
            }
        });

        // PIN fields container
        llContainer = (LinearLayout) containerView.findViewById(com.google.android.material.R.id.container);

        // Boxes are added in index order, so child i is box i. getPin, reset and setPin rely on
        // that order.
        for (int i = 0; i < this.pinLength; i++) {
            PinEditText et = new PinEditText(this.getContext());

            ResourceManager.styleEditText(et, CSSProperties.TOKEN_CONTROL);

            et.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.token_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(Helper.convertDpToPixel(5), 0, 0, 0);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setClickable(false);
            et.setGravity(Gravity.CENTER);
            et.setMinWidth(Helper.convertDpToPixel(50));
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            // A single character per box keeps getPin's length equal to the number of filled
            // boxes, which is what isValidPin compares with pinLength.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            et.setLayoutParams(params);
            et.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            et.setId(FIELD_ID + i);
            et.setTag(i);


            et.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etHidden.requestFocus();
                    showKeyboard();
                    // Returning true consumes the touch, so a box never takes focus itself.
                    return true;
                }
            });



            et.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // count > 0 ignores clears, so emptying boxes never fires completion.
                    if (count > 0) {
                        if (et != null && et.getTag() != null) {
                            // Completion fires only from the last box, and only when the boxes
                            // hold exactly pinLength characters. With 6 boxes, typing into the
                            // sixth fires once all six hold a digit.
                            if (Integer.parseInt(et.getTag().toString()) == pinLength - 1 && isValidPin()) {
                                initiateCallback();
                            }
                        }
                    }
                }
            });

            llContainer.addView(et);


        }

        // Runs after every box exists. Filling the last box here could reach the completion check,
        // but no listener can be set yet.
        this.setPin(pin);

    }


    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.get(85591));
        imm.showSoftInput(etHidden, InputMethodManager.SHOW_IMPLICIT);
    }

    private EditText getEditTextById(int index) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            EditText et = ((EditText) llContainer.getChildAt(i));
            if (et.getId() == FIELD_ID + index)
                return et;
        }

        return null;
    }


    private void initiateCallback() {
        if (callback != null)
            callback.onTokenEntered(this);
    }

    public void requestFocusOnFirstField() {

        etHidden.setFocusableInTouchMode(true);
        etHidden.requestFocus();
        // The 200 ms delay lets the focus change settle before asking for the keyboard. Any
        // failure is printed and ignored.
        etHidden.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    showKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 200);
    }

    private void setFocusOnPreviousField(int currentPosition) {
        int nextPosition = currentPosition - 1;

        // The neighbour is found through getNextField. When no child has a matching id, focus is
        // left unchanged.
        EditText et = getNextField(nextPosition);
        if (et != null) {
            et.requestFocus();
        }
    }

    private void setFocusOnNextField(int currentPosition) {
        int nextPosition = currentPosition + 1;

        EditText et = getNextField(nextPosition);
        if (et != null) {
            et.requestFocus();
        }
    }

    private EditText getNextField(int nextPosition) {
        EditText et;
        for (int i = 0; i < this.llContainer.getChildCount(); i++) {
            et = (EditText) this.llContainer.getChildAt(i);
            // The match is against the position itself, not FIELD_ID plus the position.
            if (et.getId() == (nextPosition)) {
                return et;
            }
        }
        return null;
    }

    public String getPin() {
        // Starts from a looked-up string and appends each box's text in child order.
        String pin = StringLookup.get(85592);
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            EditText et = ((EditText) llContainer.getChildAt(i));
            pin += et.getText().toString();
        }

        return pin;
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int length) {
        // Only the stored number changes. Boxes built in the constructor stay as they are, while
        // isValidPin, validatePin and reset use the new value.
        pinLength = length;
        invalidate();
        requestLayout();
    }

    public boolean isValidPin() {
        return getPin().length() == pinLength;
    }

    private void validatePin(String val) {
        if (val.length() > 0) {
            // Truncates to pinLength. With pinLength 6, "12345678" becomes "123456". An empty
            // value is kept as is, and null fails on length().
            this.pin = val.substring(0, Math.min(val.length(), pinLength));
        } else {
            this.pin = val;
        }
    }

    public void reset() {
        for (int i = 0; i < pinLength; i++) {
            // getChildAt returns null past the last box, for example after setPinLength grew the
            // count, and those indices are skipped.
            if (llContainer.getChildAt(i) != null) {
                EditText et = (EditText) llContainer.getChildAt(i);
                if (i == 0)
                    etHidden.requestFocus();
                et.setText(StringLookup.get(85593));
            }
        }
        // The hidden field is cleared after the boxes, so typing starts again from position 0.
        etHidden.setText(StringLookup.get(85593));
    }


    public void setPinEnteredListener(ITokenEntered callback) {
        this.callback = callback;
    }

    public void setPin(String pin) {
        validatePin(pin);
        etHidden.setText(this.pin);
        // The cursor goes to the end of the hidden text so further typing continues after the
        // stored digits.
        etHidden.setSelection(this.pin.length());
        // The loop walks the untruncated argument. Characters beyond the last box are skipped
        // because getChildAt returns null there. Filling the last box can fire the completion
        // callback once a listener is set.
        for (int i = 0; i < pin.length(); i++) {
            if (llContainer.getChildAt(i) != null) {
                EditText et = (EditText) llContainer.getChildAt(i);
                et.setText(Character.toString(pin.charAt(i)));
            }
        }
        invalidate();
        requestLayout();
    }
}
