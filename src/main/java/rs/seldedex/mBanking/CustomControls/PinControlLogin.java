/*
 * Login version of the PIN row: masked single-digit fields show what is typed into one hidden
 * EditText. An IPinLoginEntered listener is told when the last field fills and the joined text
 * reaches pinLength characters. The constructor builds every field at once from the styled
 * pinLength, and each field switches between active and inactive backgrounds as text is inserted
 * or removed. Touches on digit fields are consumed and sent to the hidden field, which callers can
 * also reach through getEditText.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPinLoginEntered;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PinControlLogin extends LinearLayout {
    Context context;
    View view;
    EditText etHidden;
    LinearLayout llContainer;
    String pin;
    String style;
    int pinLength;
    IPinLoginEntered callback;
    /**
     * This is never assigned in this class, so it stays 0 and each field id equals its index;
     * getNextField's raw-id comparison depends on that.
     */
    private static int FIELD_ID;

    static {
        // Runs once when the class loads, before any StringLookup.get call.
        StringLookup.register(PinControlLogin.class, 1506);
    }

    public PinControlLogin(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Reads the PinControl styleable: index 0 is the initial pin, 1 is pinLength (default 4)
        // and 2 is the style, with looked-up fallbacks for missing strings. The array is recycled
        // in finally.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinControl);
        try {
            this.pin = a.getString(0) == null ? StringLookup.get(80781) : a.getString(0);
            this.pinLength = a.getInt(1, 4);
            this.style = a.getString(2) == null ? StringLookup.get(80782) : a.getString(2);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(80783));
        view = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.pin_control_login, this);

        etHidden = (EditText) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.etHidden);
        // Copies the character at the edited index into the field with that index. When a deletion
        // leaves start past the end, charAt throws and the field gets the looked-up string alone.
        // Example: erasing the last character of "1234" gives start 3 and s "123", so field 3 is
        // reset.
        etHidden.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText edit = getEditTextById(start);
                String temp = StringLookup.get(96086);
                if (edit != null) {
                    try {
                        temp = s.charAt(start) + temp;
                    } catch (IndexOutOfBoundsException e) {
                        edit.setText(temp);
                    }
                    edit.setText(temp);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Must be found before the loop below adds fields to it.
        llContainer = (LinearLayout) view.findViewById(com.google.android.material.R.id.container);

        //add editxt
        for (int i = 0; i < pinLength; i++) {
            final PinEditText et = new PinEditText(getContext());
            ResourceManager.styleEditText(et, style);
            et.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.inset_pin_input_login_inactive);

            // The width and height of 52 are raw pixels, while the margins are converted from 4 dp
            // on each side.
            LayoutParams lp = new LayoutParams(52, 52);
            lp.setMargins(Helper.convertDpToPixel(4), 0, Helper.convertDpToPixel(4), 0);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setClickable(false);
            et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            et.setGravity(Gravity.CENTER);
            et.setMinWidth(Helper.convertDpToPixel(8));
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            et.setLayoutParams(lp);
            et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // Both the id and the tag hold the index: the id is used by getEditTextById, and the
            // tag marks the last field for the watcher.
            et.setId(FIELD_ID + i);
            et.setTag(i);

            // Returning true consumes the touch, so focus and the keyboard go to etHidden instead
            // of this field.
            et.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etHidden.requestFocus();
                    showKeyboard();
                    return true;
                }
            });
            //on change listener
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Insertions mark the field active and removals mark it inactive. The listener
                    // check runs before the background change and only on the field tagged
                    // pinLength - 1.
                    if (count > 0) {
                        if (et != null && et.getTag() != null && Integer.parseInt(et.getTag().toString()) == pinLength - 1 && isValidPin()) {
                            initiateCallback();
                        }
                        et.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.inset_pin_input_login_active);
                    } else {
                        et.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.inset_pin_input_login_inactive);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            llContainer.addView(et);
        }
        // Runs after all fields exist, so the initial pin is shown in them.
        setPin(pin);
    }

    private void showKeyboard() {
        // Gets the input method service by a looked-up name and asks, without forcing, for the
        // keyboard on etHidden.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringLookup.get(80784));
        inputMethodManager.showSoftInput(etHidden, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Linear scan matching FIELD_ID plus the index; it returns null for an index with no field.
     */
    private EditText getEditTextById(int id) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            EditText tempEditText = (EditText) llContainer.getChildAt(i);
            if (tempEditText.getId() == (FIELD_ID + id))
                return tempEditText;
        }

        return null;
    }

    private void initiateCallback() {
        if (callback != null) {
            callback.onPinEntered(this);
        }
    }

    /**
     * Focuses the hidden field and shows the keyboard 200 ms later through the view's queue;
     * failures are printed, not thrown.
     */
    public void requestFocusOnFirstField() {
        etHidden.setFocusableInTouchMode(true);
        etHidden.requestFocus();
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

    /**
     * Uses getNextField's raw-id match; if there is no neighbour, focus stays where it is.
     */
    private void setFocusOnPreviousField(int id) {
        EditText previousField = getNextField(id - 1);
        if (previousField != null) {
            previousField.requestFocus();
        }
    }

    private void setFocusOnNextField(int id) {
        EditText nextField = getNextField(id + 1);
        if (nextField != null) {
            nextField.requestFocus();
        }
    }

    private EditText getNextField(int id) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            EditText tempEditText = (EditText) llContainer.getChildAt(i);
            if (tempEditText.getId() == id) {
                return tempEditText;
            }
        }

        return null;
    }

    /**
     * Appends each field's text in child order to a looked-up starting string.
     */
    public String getPin() {
        String pin = StringLookup.get(80785);
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            final EditText et = (EditText) llContainer.getChildAt(i);
            pin += et.getText().toString();
        }
        return pin;
    }

    public int getPinLength() {
        return pinLength;
    }

    /**
     * Only stores n and requests a relayout; the fields built in the constructor stay. Example:
     * with 4 fields and n = 6, a full four-digit entry has length 4, so isValidPin returns false.
     */
    public void setPinLength(int n) {
        this.pinLength = n;
        invalidate();
        requestLayout();
    }

    public boolean isValidPin() {
        return getPin().length() == pinLength;
    }

    /**
     * Keeps at most pinLength characters: "12345" with pinLength 4 becomes "1234". A null argument
     * throws on length().
     */
    private void validatePin(String pin) {
        if (pin.length() > 0) {
            this.pin = pin.substring(0, Math.min(pin.length(), pinLength));
        } else {
            this.pin = pin;
        }
    }

    /**
     * Clears the digit fields, then the hidden field, whose watcher rewrites field 0; focus moves
     * to etHidden.
     */
    public void reset() {
        for (int i = 0; i < pinLength; i++) {
            if (llContainer.getChildAt(i) != null) {
                final EditText et = (EditText) llContainer.getChildAt(i);
                if (i == 0) {
                    etHidden.requestFocus();
                }
                et.setText(StringLookup.get(80786));
            }
        }
        etHidden.setText(StringLookup.get(80786));
    }

    public void setPinEnteredListener(IPinLoginEntered callback) {
        this.callback = callback;
    }


    /**
     * Writing etHidden triggers its watcher for field 0, then the loop fills each field from the
     * argument as passed. Indexes with no field are skipped, and the caret goes to the end.
     */
    public void setPin(String pin) {
        validatePin(pin);
        etHidden.setText(this.pin);
        etHidden.setSelection(this.pin.length());
        for (int i = 0; i < pin.length(); i++) {
            if (llContainer.getChildAt(i) != null) {
                final EditText et = (EditText) llContainer.getChildAt(i);
                et.setText(Character.toString(pin.charAt(i)));
            }
        }
        invalidate();
        requestLayout();
    }

    /**
     * Returns the hidden field that receives keystrokes, not any digit field.
     */
    public EditText getEditText() {
        return etHidden;
    }
}
