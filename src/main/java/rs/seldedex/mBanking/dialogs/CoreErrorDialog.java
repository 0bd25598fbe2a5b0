/*
 * Shows a non-cancelable error dialog, using the app theme, whose only button posts a logout event
 * on EventBus. A static flag lets getInstance hand out one instance at a time, until the current
 * one is destroyed.
 */
package rs.seldedex.mBanking.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.events.LogoutEvent;

import StringLookup.StringLookup;

public class CoreErrorDialog extends DialogFragment {

    public static boolean coreDialogExists = false;

    static {
        StringLookup.initClass(CoreErrorDialog.class, 1092);
    }

    /**
     * Returns null while an instance exists, so callers must check the result. The flag is set
     * here and cleared only in onDestroy.
     */
    public static CoreErrorDialog getInstance() {
        if(!coreDialogExists) {
            coreDialogExists = true;
            return new CoreErrorDialog();
        }
        else return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_core_error_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because it is not cancelable, back presses and outside touches do not close it, and the
        // button does not close it either.
        setCancelable(false);
        initUI(view);
    }

    private void initUI(View root){
        Button button = (Button) root.findViewById(R.id.coreErrorButton);
        button.setOnClickListener( view -> {
            LogoutEvent logoutEvent = new LogoutEvent(StringLookup.get(16147),
                    4, null);
            EventBus.getDefault().post(logoutEvent);
        } );
    }

    @Override
    public void onDestroy() {
        coreDialogExists = false;
        super.onDestroy();
    }
}
