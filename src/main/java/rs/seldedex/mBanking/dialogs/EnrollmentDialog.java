/*
 * A ComponentDialog that, after the base class has handled its dismissal, passes that dismissal on
 * to an optional listener given at construction.
 */
package rs.seldedex.mBanking.dialogs;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import rs.seldedex.mBanking.BaseComponent;

public class EnrollmentDialog extends ComponentDialog {

    private DialogInterface.OnDismissListener callback;

    public EnrollmentDialog(BaseComponent bc, String title , DialogInterface.OnDismissListener callback) {
        super(bc, title);
        this.callback = callback;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal handling runs before the listener. A null listener is allowed and is
        // simply skipped.
        super.onDismiss(dialog);
        if (this.callback != null){
            this.callback.onDismiss(dialog);
        }


    }
}
