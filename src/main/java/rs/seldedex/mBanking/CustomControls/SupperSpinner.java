/*
 * Extends the AppCompat spinner with two hooks: a callback fired when the spinner is clicked open,
 * and a listener told about programmatic selections even when the position does not change.
 * setSelection skips its first call, flipping mDisableSelectionOnFirstCall to true, and forwards
 * each later call to that listener. Setting the flag to true beforehand makes the first call
 * report too. The parent's normal OnItemSelectedListener is left as it is and still follows the
 * platform rule of firing only on a change.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SupperSpinner extends AppCompatSpinner {

    private OnItemSelectedListener mOnItemSelectedListener;
    private onSpinnerOpenedCallback mOnSpinnerOpenedCallback;

    /**
     * Despite its name, false means the next setSelection is the one ignored. The first call sets
     * it to true.
     */
    private boolean mDisableSelectionOnFirstCall = false;

    public boolean isDisableSelectionOnFirstCall() {
        return mDisableSelectionOnFirstCall;
    }

    public void setDisableSelectionOnFirstCall(boolean disableSelectionOnFirstCall) {
        mDisableSelectionOnFirstCall = disableSelectionOnFirstCall;
    }

    @Override
    public void setSelection(int position) {
        // Calling the parent first means getSelectedView returns the view for the new position
        // when the listener runs.
        super.setSelection(position);
        // on call for the first time
        if (!mDisableSelectionOnFirstCall) {
            mDisableSelectionOnFirstCall = true;
        } else {
            if (mOnItemSelectedListener != null) {
                // The id argument is passed as 0, not the adapter's item id.
                mOnItemSelectedListener.onItemSelected(this,
                        getSelectedView(), position, 0);
            }
        }
    }

    public SupperSpinner(Context context) {
        super(context);
    }

    public SupperSpinner(Context context, int mode) {
        super(context, mode);
    }

    public SupperSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupperSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SupperSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public SupperSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    @Override
    public boolean performClick() {
        // notify that the spinner is being opened
        if (mOnSpinnerOpenedCallback != null) {
            // Runs before super.performClick, so the callback sees the spinner just before its
            // popup is shown.
            mOnSpinnerOpenedCallback.onSpinnerOpened();
        }

        return super.performClick();
    }

    // Notified on every selection, even if the selected item did not change
    public void setOnItemSelectedEvenIfUnchangedListener(
            OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public interface onSpinnerOpenedCallback {
        void onSpinnerOpened();
    }


    public void setOnSpinnerOpenedCallback(onSpinnerOpenedCallback callback) {
        this.mOnSpinnerOpenedCallback = callback;
    }

}
