package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.General.Mailbox.button.MessageCountButton;

/** The dashboard's mailbox button shows the unread count that DashboardManager.updateMessageCountButton sums. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralMessageCountButtonTest {
    @Test public void unreadCountShowsAndNoneHidesTheBadge() {
        MessageCountButton button = new MessageCountButton(ComponentHost.activity());
        View badge = button.findViewById(R.id.message_count_button_count_container_view);

        button.setMessageCount(7);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", ((TextView) button.findViewById(R.id.message_count_button_count_textView)).getText().toString());

        button.setMessageCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
