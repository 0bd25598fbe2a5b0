/*
 * Provides a labelled drop-down choice: a TextInputLayout wraps an AutoCompleteTextView whose
 * ArrayAdapter comes from setItems(), plus labels for errors and for a no-data message. The text
 * field holds no index, so selectedItemPosition records the choice. A dropdown tap or
 * setSelectedItem() writes it and notifies the optional SelectedItemChangeListener, and
 * getSelectedItem() reads the string back from the current adapter. isValid() with a regEx equal
 * to NO_SELECTED_VALUE requires a selection. validate() and validateAlt() apply a result or an
 * index that the caller supplies.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.Strings;

public class FormSpinnerLabelEditText extends LinearLayout {
    /**
     * Receives the index and its adapter string on each dropdown tap and each setSelectedItem()
     * call, but not when setItems() resets the selection.
     */
    public interface SelectedItemChangeListener {
        void onSelectedItemChanged(int position, String item);
    }

    private Context context;
    LayoutInflater mInflater;

    TextInputLayout textInputLayout;
    private AutoCompleteTextView autoCompleteTextView;
    TextView tvErrorLabel;

    TextView tvNoDataLabel;

    boolean isValid = true;

    SelectedItemChangeListener listener = null;
    /**
     * -1 means nothing selected. It is written by a dropdown tap and by setSelectedItem(), and
     * setItems() resets it to -1 unless the new list holds the same item at that position.
     */
    private int selectedItemPosition = -1;

    String errorMessage;
    String regEx;
    String styleName;
    public static String NO_SELECTED_VALUE;

    static {
        Strings.initClass(FormSpinnerLabelEditText.class, 2696);
    }

    public FormSpinnerLabelEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FormSpinnerLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads indices 3, 0 and 2 of SpinnerLabelEditText into regEx, errorMessage and styleName
        // before init() builds the views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerLabelEditText);
        try {
            regEx = a.getString(3);
            errorMessage = a.getString(0);
            styleName = a.getString(2);
        } finally {
            a.recycle();
        }

        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.form_spinner_label_edit_text, this);
        textInputLayout = (TextInputLayout) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.textInputLayout);
        autoCompleteTextView = (AutoCompleteTextView) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.autoCompleteTextView);
        // A tap stores the tapped position before notifying the listener, so a listener that calls
        // getSelectedItem() already sees the new choice.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedItemPosition = i;
                if (listener != null) {
                    listener.onSelectedItemChanged(i, (String) autoCompleteTextView.getAdapter().getItem(i));
                }
            }
        });
        tvErrorLabel = (TextView) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);

        tvNoDataLabel = (TextView) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvNoDataLabel);

        ResourceManager.setStyle(tvNoDataLabel, CSSProperties.LABEL_SPINNER_NO_DATA_MSG);
        ResourceManager.setStyle(tvErrorLabel, CSSProperties.LABEL_SPINNER_ERROR_MSG);
    }

    /**
     * Only the NO_SELECTED_VALUE rule can fail; a null or any other regEx returns true without
     * touching the error.
     */
    public Boolean isValid() {
        if (regEx == null) {
            return true;
        } else if (regEx.equals(NO_SELECTED_VALUE)) {
            // Fails while selectedItemPosition is -1, for example after setItems() dropped a
            // selection that no longer lines up with the new list.
            if (getSelectedItem() == null) {
                this.showError(this.errorMessage);
                return false;
            } else {
                this.clear();
            }
        }

        return true;
    }

    public void showError(String msg) {
        textInputLayout.setError(msg);
    }

    public void setNoData(String msg) {
        tvNoDataLabel.setVisibility(VISIBLE);
        tvNoDataLabel.setText(msg);
    }

    public void clear() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    public boolean validate(CompositeValidationResult c) {
        if (!c.isValid()) {
            showError(c.getMessage());
            return false;
        }

        clear();
        return true;
    }

    /**
     * Checks the index the caller passes, not the stored selection: only 0 fails, and every other
     * value, -1 included, clears the error and returns true.
     */
    public boolean validateAlt(int selectedItemPosition, String message) {
        if (selectedItemPosition == 0) {
            showError(message);
            return false;
        }

        clear();
        return true;
    }

    public void setLabelText(String text) {
        textInputLayout.setHint(text);
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRegEx() {
        return regEx;
    }

    public void setRegEx(String regEx) {
        this.regEx = regEx;
    }

    public void setOnSelectedItemChanged(SelectedItemChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return this.selectedItemPosition;
    }

    /**
     * Looks the item up again in the current adapter at the stored position.
     */
    public String getSelectedItem() {
        // nothing selected yet
        if (this.selectedItemPosition < 0) {
            return null;
        }
        return (String) autoCompleteTextView.getAdapter().getItem(this.selectedItemPosition);
    }

    /**
     * Needs an adapter from setItems() and an idx inside it, since the item is read from that
     * adapter. setText(item, false) fills the field without filtering, so no filtered dropdown
     * opens. The listener is called even when idx was already selected.
     */
    public void setSelectedItem(int idx) {
        this.selectedItemPosition = idx;
        String item = (String) autoCompleteTextView.getAdapter().getItem(idx);
        autoCompleteTextView.setText(item, false);
        if (this.listener != null) {
            listener.onSelectedItemChanged(idx, item);
        }
    }

    public void setItems(ArrayList<String> items) {
        // Read before the adapter is swapped, because getSelectedItem() looks the string up in
        // whichever adapter is current.
        String selectedItem = getSelectedItem();
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_dropdown_item_1line, items);
        autoCompleteTextView.setAdapter(arrayAdapter);
        // The selection survives only if the same string sits at the same index. Example: old list
        // [A, B] with 1 selected; a new list [A, B, C] keeps 1, [B] resets because 1 >= size 1,
        // and [A, C] resets because C differs from B. The size test comes first, so items.get() is
        // never called out of range.
        if (selectedItem == null || this.selectedItemPosition >= items.size() || !selectedItem.equals(items.get(this.selectedItemPosition))) {
            this.selectedItemPosition = -1;
        }
    }

    public ListAdapter getAdapter() {
        return autoCompleteTextView.getAdapter();
    }
}
