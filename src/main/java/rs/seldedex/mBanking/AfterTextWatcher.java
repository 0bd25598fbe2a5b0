package rs.seldedex.mBanking;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that only reacts after a change, with the new text.
 */
public abstract class AfterTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChanged(s.toString());
    }

    protected abstract void afterTextChanged(String s);
}
