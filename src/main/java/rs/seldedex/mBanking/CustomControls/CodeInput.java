/*
 * A PIN entry control in which one hidden EditText takes every keystroke, and the constructor
 * builds one single-digit PinEditText box per pinLength. The hidden field's watcher copies the
 * character at each changed position into the box whose id is FIELD_ID plus that position.
 * Touching any box sends focus back to the hidden field and opens the keyboard. When text lands in
 * the last box and the concatenated code is pinLength long, the registered CodeInputEntered
 * callback fires. The child boxes of llContainer, pinLength and the FIELD_ID id offset are the
 * state that every lookup and check relies on.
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
import rs.seldedex.mBanking.interfaces.CodeInputEntered;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class CodeInput extends LinearLayout {

    static {
        // static state of this class is set up by the string table
        StringLookup.init(CodeInput.class, 2740);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CodeInput);
        try {
            // Styleable index 0 is the initial pin, which falls back to a looked-up default when
            // the attribute is absent; index 1 is the box count, which defaults to 6.
            pin = (a.getString(0) == null) ? StringLookup.lookup(30240) : a.getString(0);
            pinLength = a.getInt(1, 6);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
        String serviceString = StringLookup.lookup(30241);
        LayoutInflater li = (LayoutInflater) context.getSystemService(serviceString);
        inflatedView = li.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.code_input, this);
        etHidden = (EditText) inflatedView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.etHidden);
        etHidden.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is the position that changed in the hidden text, so typing the third digit
                // gives start 2 and targets the box with id FIELD_ID + 2; when no box matches, for
                // example when the hidden text grows past pinLength, nothing is set.
                EditText et = getEditTextById(start);
                String editString = StringLookup.lookup(79123);
                if (et != null) {
                    try {
                        // On a deletion the hidden text is already shorter, so charAt(start)
                        // throws and the box receives only the looked-up string. On an insertion
                        // the new character goes first, and the box's one-character LengthFilter,
                        // which setText also applies, keeps only that character.
                        editString = s.charAt(start) + editString;
                    } catch (IndexOutOfBoundsException e) {
                        et.setText(editString);
                    }
                    et.setText(editString);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        llContainer = (LinearLayout) inflatedView.findViewById(com.google.android.material.R.id.container);
        for (int i = 0; i < pinLength; i++) {
            final PinEditText et = new PinEditText(getContext());
            ResourceManager.styleEditText(et, CSSProperties.TOKEN_CONTROL);
            et.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.token_background);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 4 dp left margin separates neighbouring boxes.
            int pixels = Helper.convertDpToPixel(4);
            llp.setMargins(pixels, 0, 0, 0);
            // Boxes are not edited directly; all input arrives through the hidden field and is
            // copied into them.
            et.setClickable(false);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setGravity(Gravity.CENTER);
            et.setMinWidth(Helper.convertDpToPixel(40));
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            et.setLayoutParams(llp);
            et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // The id FIELD_ID + i is what getEditTextById searches for when it maps a hidden-text
            // position to a box.
            et.setId(FIELD_ID + i);
            // The tag holds the box index, which the watcher below reads to tell whether this is
            // the last box.
            et.setTag(i);
            et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etHidden.requestFocus();
                    showKeyboard();
                    // Returning true consumes the touch, so the box itself never takes focus or a
                    // cursor.
                    return true;
                }
            });
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count is 0 when a box is cleared, so only new text can trigger the callback.
                    if (count > 0) {
                        if (et != null && et.getTag() != null &&
                                Integer.parseInt(et.getTag().toString()) == pinLength - 1 && CodeInput.this.isValidPin()) {
                            CodeInput.this.initiateCallback();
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
        // Fills the freshly built boxes with the initial pin.
        setPin(pin);
    }

    EditText etHidden;
    String pin;
    int pinLength;
    View inflatedView;
    LinearLayout llContainer;
    /**
     * Stays null until setPinEnteredListener is called; initiateCallback does nothing while it is
     * null.
     */
    CodeInputEntered callback;
    Context context;
    private static int FIELD_ID;

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.lookup(30242));
        imm.showSoftInput(etHidden, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Does a linear search over the container's children by id and returns null when no box has
     * the id FIELD_ID + position.
     */
    private EditText getEditTextById(int position) {
        EditText et = null;
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            et = (EditText) llContainer.getChildAt(i);
            if (et.getId() == FIELD_ID + position)
                return et;
        }
        return null;
    }

    private void initiateCallback() {
        if (this.callback != null) this.callback.onInputEntered(this);
    }

    /**
     * Makes the hidden field focusable and focuses it at once, then asks for the keyboard 200 ms
     * later from the view's message queue; any exception from that request is printed and
     * swallowed.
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
     * Looks up the child whose id is previousTag - 1 and focuses it; nothing happens when no child
     * has that id.
     */
    private void setFocusOnPreviousField(int previousTag) {
        EditText et = getNextField(previousTag - 1);
        if (et != null) et.requestFocus();
    }

    /**
     * Looks up the child whose id is nextTag + 1 and focuses it; nothing happens when no child has
     * that id.
     */
    private void setFocusOnNextField(int nextTag) {
        EditText et = getNextField(nextTag + 1);
        if (et != null) et.requestFocus();
    }

    private EditText getNextField(int nextTag) {
        EditText et;
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            et = (EditText) llContainer.getChildAt(i);
            if (et.getId() == nextTag)
                return et;
        }
        return null;
    }

    /**
     * Starts from a looked-up string and appends each box's text in child order; empty boxes add
     * nothing, so the length grows by one per filled box.
     */
    public String getCode() {
        String code = StringLookup.lookup(30243);
        EditText et;
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            et = (EditText) llContainer.getChildAt(i);
            code += et.getText().toString();
        }
        return code;
    }

    public int getPinLength() {
        return pinLength;
    }

    /**
     * Only the stored length changes, which affects isValidPin, validatePin and reset; the number
     * of boxes stays as the constructor built it.
     */
    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        invalidate();
        requestLayout();
    }

    public boolean isValidPin() {
        return getCode().length() == pinLength;
    }

    /**
     * Truncates to pinLength, so "1234567" with pinLength 6 is stored as "123456"; an empty pin is
     * stored unchanged, and a null pin throws on length().
     */
    private void validatePin(String pin) {
        if (pin.length() > 0) {
            this.pin = pin.substring(0, Math.min(pin.length(), pinLength));
        } else this.pin = pin;
    }

    /**
     * Iterates over pinLength positions, but the null check skips positions with no box when
     * pinLength exceeds the child count. Focus moves to the hidden field on the first box, and the
     * hidden text is cleared last.
     */
    public void reset() {
        for (int i = 0; i < pinLength; i++) {
            if (llContainer.getChildAt(i) != null) {
                EditText et = (EditText) llContainer.getChildAt(i);
                if (i == 0) etHidden.requestFocus();
                et.setText(StringLookup.lookup(30244));
            }
        }
        etHidden.setText(StringLookup.lookup(30244));
    }

    public void setPinEnteredListener(CodeInputEntered callback) {
        this.callback = callback;
    }

    /**
     * Distributes the argument's characters one per box, not the truncated this.pin. getChildAt
     * returns null past the last child, so extra characters are dropped.
     */
    public void setPin(String pin) {
        validatePin(pin);
        for (int i = 0; i < pin.length(); i++) {
            if (llContainer.getChildAt(i) != null) {
                ((EditText) llContainer.getChildAt(i)).setText(Character.toString(pin.charAt(i)));
            }
        }
        invalidate();
        requestLayout();
    }
}
