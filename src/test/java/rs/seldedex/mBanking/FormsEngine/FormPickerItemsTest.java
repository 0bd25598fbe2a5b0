package rs.seldedex.mBanking.FormsEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rs.seldedex.mBanking.CustomControls.FormSpinnerLabelEditText;
import rs.seldedex.mBanking.components.ComponentHost;

// A picker whose items are loaded again (a dependent form field, the pending authorization filters).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormPickerItemsTest {
    @Test public void newItemsDropASelectionTheyDoNotHold() {
        FragmentActivity activity = ComponentHost.activity();
        FormSpinnerLabelEditText picker = new FormSpinnerLabelEditText(activity);
        picker.setItems(new ArrayList<>(List.of("Choose", "Belgrade", "Novi Sad")));
        picker.setSelectedItem(2);
        picker.setItems(new ArrayList<>(List.of("Choose", "Nis")));
        assertNull(picker.getSelectedItem());
        picker.setSelectedItem(0);
        picker.setItems(new ArrayList<>(List.of("Choose", "Kragujevac")));
        assertEquals("Choose", picker.getSelectedItem());
    }
}
