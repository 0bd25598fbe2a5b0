/*
 * An EditText whose input connection turns a soft-keyboard request to delete one character before
 * the cursor into a DEL key press and release. Other key events and deletions pass through to the
 * connection the base EditText creates.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class PinEditText extends EditText {
    public PinEditText(Context context) {
        super(context);
    }

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the base connection; passing true as mutable allows the wrapper's target to be
        // replaced later through setTarget.
        return new PinEditTextInputConnection( super.onCreateInputConnection(outAttrs),true);
    }

    private class PinEditTextInputConnection extends InputConnectionWrapper {

        public PinEditTextInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                int keyCode = event.getKeyCode();
            }
            return super.sendKeyEvent(event);
        }



        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a single backspace is sent as a delete key press and release
            if(beforeLength == 1 && afterLength == 0){
                // The release is sent only if the press returned true, and true is returned only
                // when both succeed.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            // Any other range, such as two characters before the cursor or any after it, uses the
            // normal deletion.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

}
