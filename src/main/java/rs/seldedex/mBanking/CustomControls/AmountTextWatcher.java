package rs.seldedex.mBanking.CustomControls;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Custom TextWatcher for Amount EditText. It has only one abstract method doAfterAmountChanged which enables to
 * implement custom logic when Amount EditText changes.
 */
public abstract class AmountTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The null check means doAfterAmountChanged never receives null. It runs after every
        // change, including text set from code.
        if (s != null) {
            String currentText = s.toString();
            doAfterAmountChanged(currentText);
        }
    }

    /**
     * Called after the value of the Amount TextEdit changes
     *
     * @param currentAmountText current text
     */
    public abstract void doAfterAmountChanged(String currentAmountText);
}
