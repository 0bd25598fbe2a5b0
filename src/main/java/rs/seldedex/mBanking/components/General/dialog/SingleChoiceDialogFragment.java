package rs.seldedex.mBanking.components.General.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * SingleChoiceDialogFragment is a dialog fragment class for displaying single choice dialogs.
 */
public class SingleChoiceDialogFragment extends DialogFragment {

    /**
     * Listener interface for receiving notifications from the dialog.
     * Implement this interface to handle dialog events.
     */
    public interface SingleChoiceListener {
        void onPositiveButtonClicked(String[] list, int position);
        void onNegativeButtonClicked();
    }

    SingleChoiceListener mListener;
    /**
     * Index of the checked row. It is seeded from the current theme in onCreateDialog, updated on
     * every tap, and read only when OK is pressed.
     */
    int position;

    /**
     * Constructs a new SingleChoiceDialogFragment with the specified listener.
     *
     * @param mListener The listener for dialog events.
     */
    public SingleChoiceDialogFragment(SingleChoiceListener mListener) {
        // Both buttons skip mListener when it is null, as after the fragment is recreated.
        this.mListener = mListener;
    }

    /**
     * Constructs a new SingleChoiceDialogFragment without a listener, as used by the framework
     * when it recreates the fragment.
     */
    public SingleChoiceDialogFragment() {
    }

    /**
     * Creates and returns a Dialog instance for the fragment.
     *
     * @param savedInstanceState The saved instance state.
     * @return The created Dialog instance.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Preselects the row for the theme now in use, so confirming without a tap keeps the same
        // mode.
        position = SystemThemeUtil.getIndexForCurrentTheme(getContext());
        builder.setTitle(ResourceManager.getString(StringLookup.get(58908), StringLookup.get(58909)))
                .setSingleChoiceItems(SystemThemeUtil.getThemeModeList(), position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap only records the choice; nothing is saved or applied until the
                        // positive button is pressed.
                        position = which;
                    }
                })
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL,
                                ResourceConstants.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The mode is saved, then set as the default night mode, then
                                // ResourceManager's dark mode state is reset. The listener is told
                                // last, after the new mode has been stored and set.
                                int mode = SystemThemeUtil.getCurrentThemeFromIndex(position);
                                SystemThemeUtil.saveThemeModeSettings(getContext(), mode);
                                AppCompatDelegate.setDefaultNightMode(mode);
                                ResourceManager.darkModeReset();
                                if (mListener != null) {
                                    mListener.onPositiveButtonClicked(SystemThemeUtil.getThemeModeList(), position);
                                }
                            }
                        })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL,
                                ResourceConstants.CANCEL),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (mListener != null) {
                                    mListener.onNegativeButtonClicked();
                                }
                            }
                        });
        return builder.create();
    }

}
