/*
 * A ComponentDialog that recolours the inherited header and back icon once the view is built, and
 * passes its dismissal on to an optional listener given to the constructor.
 */
package rs.seldedex.mBanking.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.BaseComponent;

public class KYCDialog extends ComponentDialog {
    private DialogInterface.OnDismissListener callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public KYCDialog(BaseComponent bc, String title, DialogInterface.OnDismissListener callback) {
        super(bc, title);
        this.callback = callback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The inherited header fields are restyled after the base setup, so these values override
        // whatever colour and icon the base applied.
        mHeaderHolder.setBackgroundColor(getResources().getColor(R.color.rzbal_yellow_new));
        ivBackIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_back));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // A null listener is skipped. The base dismissal always runs first.
        if (this.callback != null)
            this.callback.onDismiss(dialog);
    }
}
