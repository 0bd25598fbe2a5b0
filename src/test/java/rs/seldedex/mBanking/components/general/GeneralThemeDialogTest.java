package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.dialog.SingleChoiceDialogFragment;

/** The theme mode choice: a tap only marks a row; OK stores and applies that mode, Cancel changes nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralThemeDialogTest {
    static class Answer implements SingleChoiceDialogFragment.SingleChoiceListener {
        int chosen = -1;
        boolean cancelled;
        public void onPositiveButtonClicked(String[] list, int position) { chosen = position; }
        public void onNegativeButtonClicked() { cancelled = true; }
    }

    @After public void reset() { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED); }

    private static AlertDialog show(FragmentActivity activity, Answer answer) {
        SingleChoiceDialogFragment dialog = new SingleChoiceDialogFragment(answer);
        dialog.show(activity.getSupportFragmentManager(), "theme");
        ComponentHost.idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test public void okAppliesTheMarkedModeAndCancelKeepsIt() {
        // Nothing in the app opens this dialog yet; its host here is no AppCompatActivity, which a night mode
        // change would recreate.
        FragmentActivity activity = ComponentHost.activity(true);
        int before = AppCompatDelegate.getDefaultNightMode();
        Answer cancel = new Answer();
        AlertDialog dialog = show(activity, cancel);
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ComponentHost.idle();
        assertTrue(cancel.cancelled);
        assertEquals(before, AppCompatDelegate.getDefaultNightMode());

        Answer ok = new Answer();
        dialog = show(activity, ok);
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComponentHost.idle();
        assertEquals(1, ok.chosen);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.getSharedPreferences(StringLookup.get(43171), Context.MODE_PRIVATE)
                .getInt(StringLookup.get(43172), -100));
    }
}
