package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.AttachmentView;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewDataDownload;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewDataUpload;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.event.MessageHubAttachmentEvent;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.FormAttachment;

/** A message's attachments: a received one is downloaded by a tap, one being sent shows its size and can be removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralMailboxAttachmentTest {
    public static class Mailbox {
        final List<MessageHubAttachmentEvent> taps = new ArrayList<>();
        public void onEvent(MessageHubAttachmentEvent event) { taps.add(event); }
    }

    private final Mailbox mailbox = new Mailbox();

    @After public void tearDown() { EventBus.getDefault().unregister(mailbox); }

    // An attachment of the server's message list: a tap asks the mailbox to download it, naming the attachment
    // and the message it belongs to.
    @Test public void receivedAttachmentIsDownloadedByATap() {
        AppCompatActivity activity = GeneralHost.activity(false);
        AttachmentListResponse received = new Gson().fromJson(
                "{\"AttachmentID\":7,\"AttachmentName\":\"statement.pdf\",\"AttachmentContent\":\"JVBERi0xLjQK\"}", AttachmentListResponse.class);
        AttachmentView view = new AttachmentView(activity, AttachmentView.AttachmentType.DOWNLOAD, new AttachmentViewDataDownload(received, 42));
        EventBus.getDefault().register(mailbox);

        assertEquals("statement.pdf", ((TextView) view.findViewById(R.id.attachment_name)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.attachment_size).getVisibility());
        view.findViewById(R.id.attachment_view_container).performClick();

        MessageHubAttachmentEvent tap = mailbox.taps.get(0);
        assertEquals(AttachmentView.AttachmentType.DOWNLOAD, tap.getAttachmentType());
        assertEquals(7, tap.getAttachmentViewData().getAttachmentID());
        assertEquals(42, tap.getAttachmentViewData().getPostID());
        assertEquals("JVBERi0xLjQK", tap.getAttachmentViewData().getFileContent());
    }

    // A file picked for a new message shows its size; its remove option names it to the message being written.
    @Test public void attachmentBeingSentShowsItsSizeAndIsRemoved() {
        AppCompatActivity activity = GeneralHost.activity(false);
        FormAttachment picked = new FormAttachment();
        picked.setFileName("photo.jpg");
        AttachmentView view = new AttachmentView(activity, AttachmentView.AttachmentType.DELETE, new AttachmentViewDataUpload(picked, 2048));
        List<String> removed = new ArrayList<>();
        view.setAttachmentListener(removed::add);

        assertEquals(View.VISIBLE, view.findViewById(R.id.attachment_size).getVisibility());
        view.findViewById(R.id.attachment_options).performClick();
        assertEquals(List.of("photo.jpg"), removed);
    }
}
