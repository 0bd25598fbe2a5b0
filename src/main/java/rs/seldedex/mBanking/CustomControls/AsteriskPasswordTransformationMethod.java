package rs.seldedex.mBanking.CustomControls;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * AsteriskPasswordTransformationMethod - this method is used to replace all entered characters with bullets ('\u2022')
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    private char DOT = '\u2022';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        @Override
        public char charAt(int index) {
            // Every index returns the bullet, so no entered character is ever drawn.
            return DOT;
        }

        @Override
        public int length() {
            // The length follows the source, so the cursor and selection positions match the
            // entered text one to one.
            return mSource.length(); // Return default
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new PasswordCharSequence(mSource.subSequence(start, end)); // Return masked range
        }
    }
}
