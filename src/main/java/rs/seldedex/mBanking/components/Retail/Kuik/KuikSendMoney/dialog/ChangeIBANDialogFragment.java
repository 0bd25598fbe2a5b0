/*
 * Shows a dialog that inflates a fixed layout and sets up only its toolbar. The toolbar gets a
 * back icon, a title from the string lookup, and a back action that closes the dialog. The dialog
 * keeps no state and exchanges no events or data with other code.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class ChangeIBANDialogFragment extends DialogFragment {

    public static ChangeIBANDialogFragment getInstance() {
        return new ChangeIBANDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the app theme to setStyle puts that theme on the dialog window in place of the
        // default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_kuik_change_iban_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI(view);

    }

    /**
     * This runs from onViewCreated, so findViewById searches the layout that onCreateView has just
     * inflated.
     */
    private void initUI(View view) {
        /* Toolbar */
        Toolbar kuikChangeIbanToolbar = view.findViewById(R.id.kuik_change_iban_toolbar);
        kuikChangeIbanToolbar.setNavigationIcon(R.drawable.ico_back);
        kuikChangeIbanToolbar.setTitle(StringLookup.lookup(96856));
        kuikChangeIbanToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only dismiss call in the class, so the toolbar's back action is the
                // only close path wired here.
                ChangeIBANDialogFragment.this.dismiss();
            }
        });
    }
}
