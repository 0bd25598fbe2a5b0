/*
 * Shows a row of masked single-digit fields for PIN entry, while the actual typing happens in one
 * hidden EditText. Each keystroke lands in etHidden, and its watcher copies the character at the
 * changed index into the field whose id is FIELD_ID plus that index. Touching any digit field
 * consumes the touch and sends focus and the soft keyboard to etHidden instead. When the field at
 * index pinLength - 1 receives text and the joined field texts reach pinLength characters, the
 * registered IPinEntered listener is called with this control. The field count comes from the
 * pinLength attribute and can be changed later with setPinLength.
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
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PinControl extends LinearLayout {
    Context context;
    View view;
    EditText etHidden;
    LinearLayout llContainer;
    String pin;
    String style;
    int pinLength;
    IPinEntered callback;
    /**
     * This is never assigned in this class, so it keeps the int default of 0 and each field id
     * equals its index: the field at index 2 has id 2. getNextField compares raw ids, so it agrees
     * with getEditTextById only while this stays 0.
     */
    private static int FIELD_ID;

    static {
        // Runs once when the class loads, before any StringLookup.get call below.
        StringLookup.register(PinControl.class, 2570);
    }

    public PinControl(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attribute indices 0, 1 and 2 are read as the initial pin, pinLength (default 4) and
        // style. A missing string falls back to a looked-up value. The TypedArray is recycled in
        // finally, so it is released even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinControl);
        try {
            this.pin = a.getString(0) == null ? StringLookup.get(23609) : a.getString(0);
            this.pinLength = a.getInt(1, 4);
            this.style = a.getString(2) == null ? StringLookup.get(23610) : a.getString(2);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(23611));
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search the inflated tree.
        view = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.pin_control, this);

        etHidden = (EditText) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.etHidden);
        // Mirrors each edit of the hidden field into the matching digit field. Typing '3' after
        // "12" gives start 2 and s "123", so field 2 gets '3' prefixed to the looked-up string.
        // Deleting the last character of "123" gives start 2 with s "12"; charAt(2) throws, and
        // field 2 gets the looked-up string alone. An edit with no field at index start is
        // ignored.
        etHidden.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText edit = getEditTextById(start);
                String temp = StringLookup.get(100398);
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

        // Must be assigned before addPinFields and setPin, which add fields to this container and
        // read them back.
        llContainer = (LinearLayout) view.findViewById(com.google.android.material.R.id.container);

        //add editxt
        addPinFields();
        // Runs after the fields exist, so the initial pin can be copied into them.
        setPin(pin);
    }

    /**
     * Adds fields from the current child count up to pinLength.
     */
    private void addPinFields() {
        // Starting at the current child count means only missing fields are appended. With 4
        // children and pinLength 6, indices 4 and 5 are added; with pinLength at or below the
        // count, nothing is added.
        for (int i = llContainer.getChildCount(); i < pinLength; i++) {
            final PinEditText et = new PinEditText(getContext());
            ResourceManager.styleEditText(et, style);
            et.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.inset_pin_input);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(Helper.convertDpToPixel(5), 0, 0, 0);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setClickable(false);
            et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            et.setGravity(Gravity.CENTER);
            et.setMinWidth(Helper.convertDpToPixel(50));
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            // Caps each field at one character, while the number input type limits the keyboard to
            // digits.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            et.setLayoutParams(lp);
            et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // Both the id and the tag carry the index: getEditTextById finds a field by id, and
            // the watcher below reads the tag to spot the last field.
            et.setId(FIELD_ID + i);
            et.setTag(i);

            // Returning true consumes the touch, so the digit field does not take focus; input
            // goes to etHidden and the keyboard is raised.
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
                    // Only insertions (count > 0) on the last field are checked. The listener
                    // therefore fires once the final digit arrives and the joined text is exactly
                    // pinLength long; clearing fields never triggers it.
                    if (count > 0) {
                        if (et != null && et.getTag() != null && Integer.parseInt(et.getTag().toString()) == pinLength - 1 && isValidPin()) {
                            initiateCallback();
                        }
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
    }

    private void showKeyboard() {
        // The system service is fetched by a looked-up name and cast. SHOW_IMPLICIT requests the
        // keyboard for etHidden without forcing it.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringLookup.get(23612));
        inputMethodManager.showSoftInput(etHidden, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Scans the container linearly, matching each id against FIELD_ID plus the index. It returns
     * null when no field has that index, for example an index at or past pinLength.
     */
    private EditText getEditTextById(int id) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            EditText tempEditText = (EditText) llContainer.getChildAt(i);
            if (tempEditText.getId() == (FIELD_ID + id))
                return tempEditText;
        }

        return null;
    }

    /**
     * The null check lets the control work with no listener registered; the listener receives this
     * control and can call getPin.
     */
    private void initiateCallback() {
        if (callback != null) {
            callback.onPinEntered(this);
        }
    }

    /**
     * Focuses the hidden field rather than a digit field, then shows the keyboard 200 ms later
     * through the view's message queue. Any exception from showing it is printed, not propagated.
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
     * Looks up the neighbour through getNextField, which compares raw ids. A missing neighbour,
     * such as the one before index 0, leaves focus unchanged.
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
     * Appends every digit field's text, in child order, to a looked-up starting string; the length
     * of the result is what isValidPin compares with pinLength.
     */
    public String getPin() {
        String pin = StringLookup.get(23613);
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
     * Removes surplus fields from the end before addPinFields appends missing ones, so the
     * surviving fields keep their text. Shrinking from 6 to 4 drops indices 5 and 4; growing from
     * 4 to 6 adds 4 and 5.
     */
    public void setPinLength(int n) {
        this.pinLength = n;
        while (llContainer.getChildCount() > n) {
            llContainer.removeViewAt(llContainer.getChildCount() - 1);
        }
        addPinFields();
        invalidate();
        requestLayout();
    }

    public boolean isValidPin() {
        return getPin().length() == pinLength;
    }

    /**
     * Stores the argument cut to at most pinLength characters: "123456" with pinLength 4 becomes
     * "1234". Because length() is called on pin, a null argument throws.
     */
    private void validatePin(String pin) {
        if (pin.length() > 0) {
            this.pin = pin.substring(0, Math.min(pin.length(), pinLength));
        } else {
            this.pin = pin;
        }
    }

    /**
     * Clears the digit fields first and the hidden field last; clearing etHidden fires its
     * watcher, which rewrites field 0 only. Focus moves to etHidden when a first field exists.
     */
    public void reset() {
        for (int i = 0; i < pinLength; i++) {
            if (llContainer.getChildAt(i) != null) {
                final EditText et = (EditText) llContainer.getChildAt(i);
                if (i == 0) {
                    etHidden.requestFocus();
                }
                et.setText(StringLookup.get(23614));
            }
        }
        etHidden.setText(StringLookup.get(23614));
    }

    public void setPinEnteredListener(IPinEntered callback) {
        this.callback = callback;
    }


    /**
     * Setting etHidden's text fires its watcher, which writes only field 0 (start is 0); the loop
     * then writes each digit into its own field. The loop runs over the argument as passed, not
     * the truncated copy, and indexes with no field are skipped by the null check. Moving the
     * caret to the end makes further typing append.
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
}
