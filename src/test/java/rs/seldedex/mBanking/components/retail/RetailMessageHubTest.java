package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.RetailCalls;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.MessageHubInboxImpl;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.MessageHubInboxView;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.util.RzbFileUtil;

/**
 * The message hub inbox's presenter, as MessageHubInboxComponent drives it. The component itself can't be run
 * here: after registering it asks for the threads from a date formatted with a hidden pattern (getInitialDateFrom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailMessageHubTest {
    private final BankServer server = new BankServer();

    @After public void stop() { server.stop(); }

    /** What the inbox view is told. */
    static final class Inbox implements MessageHubInboxView {
        volatile List<MessageHub> data;
        volatile boolean registered, sent, refreshed;
        volatile List<AttachmentListResponse> previewed;
        volatile AttachmentListResponse downloaded;
        public void setData(List<MessageHub> d) { data = d; }
        public void onRegisterUserSuccess() { registered = true; }
        public void showSuccessDialog() { sent = true; }
        public void refreshList() { refreshed = true; }
        public void showLoading(boolean p) { }
        public void showContent() { }
        public void showError(String m, boolean p) { }
        public void loadData(boolean p) { }
        public void showLoader() { }
        public void dismissLoader() { }
        public void onRegisterUserFailure() { }
        public void onAttachmentDownload(AttachmentListResponse a) { downloaded = a; }
        public void showPreviewMessageDialog(List<MessageHub> l, String s) { }
        public void attachList(List<MessageHub> l, String s) { }
        public void showPreviewMessageDialogWithAttach(List<MessageHub> l, String s, List<AttachmentListResponse> a) { previewed = a; }
        public void populateFilterCategory(JSONArray a, JSONArray b) { }
    }

    private final Inbox inbox = new Inbox();

    private MessageHubInboxImpl open(FragmentActivity activity) throws Exception {
        ComponentHost.login(server);
        MessageHubInboxImpl presenter = new MessageHubInboxImpl(activity);
        presenter.attachView(inbox);
        presenter.registerUser();
        ComponentHost.await(() -> inbox.registered);
        return presenter;
    }

    /** The inbox's load (loadData): the default range, no filters. */
    private List<MessageHub> load(MessageHubInboxImpl presenter) throws Exception {
        inbox.data = null;
        presenter.getThreadListPreview("2026-11-17", "2026-12-17", null, null, "");
        ComponentHost.await(() -> inbox.data != null);
        return inbox.data;
    }

    // The bank's messages are listed unread; opening one marks it read at the bank and the list is refreshed.
    @Test public void inboxListsTheBanksMessagesAndOpeningOneMarksItRead() throws Exception {
        RetailCalls calls = RetailCalls.of(server);
        calls.message("demo", "New card", "Your card is ready.");
        RetailCalls.Post latest = calls.message("demo", "Statement", "Your statement is ready.");
        MessageHubInboxImpl presenter = open(ComponentHost.activity());

        List<MessageHub> messages = load(presenter);
        assertEquals(2, messages.size());
        assertEquals("Statement", messages.get(0).getSubject());
        assertEquals(1, (int) messages.get(0).getPostStateID());

        presenter.getUpdateStatus(String.valueOf(latest.postId));
        ComponentHost.await(() -> inbox.refreshed);
        assertEquals(2, latest.state);
        assertEquals(2, (int) load(presenter).get(0).getPostStateID());
        assertEquals(1, (int) inbox.data.get(1).getPostStateID());
    }

    // Archiving a conversation (its row's menu) takes it out of the inbox.
    @Test public void archivedConversationLeavesTheInbox() throws Exception {
        RetailCalls calls = RetailCalls.of(server);
        RetailCalls.Post card = calls.message("demo", "New card", "Your card is ready.");
        calls.message("demo", "Statement", "Your statement is ready.");
        MessageHubInboxImpl presenter = open(ComponentHost.activity());

        presenter.getDeleteThread(String.valueOf(card.threadId));
        ComponentHost.await(() -> inbox.refreshed);
        List<MessageHub> left = load(presenter);
        assertEquals(1, left.size());
        assertEquals("Statement", left.get(0).getSubject());
    }

    // Archiving the checked conversations (the inbox menu's archive with rows checked) takes them all out of the inbox.
    @Test public void checkedConversationsAreArchivedTogether() throws Exception {
        RetailCalls calls = RetailCalls.of(server);
        RetailCalls.Post card = calls.message("demo", "New card", "Your card is ready.");
        RetailCalls.Post loan = calls.message("demo", "Loan", "Your loan is approved.");
        calls.message("demo", "Statement", "Your statement is ready.");
        MessageHubInboxImpl presenter = open(ComponentHost.activity());

        presenter.getDeleteThreadList(List.of(String.valueOf(card.threadId), String.valueOf(loan.threadId)));
        ComponentHost.await(() -> inbox.refreshed);
        List<MessageHub> left = load(presenter);
        assertEquals(1, left.size());
        assertEquals("Statement", left.get(0).getSubject());
    }

    // Opening a message lists its attachments (the preview); tapping one (onDownloadAttachment) downloads its content.
    @Test public void openedMessageListsItsAttachmentAndATapDownloadsIt() throws Exception {
        RetailCalls calls = RetailCalls.of(server);
        RetailCalls.Post statement = calls.message("demo", "Statement", "Your statement is attached.");
        RetailCalls.Attachment pdf = calls.attach(statement, "statement.pdf", "%PDF-1.4".getBytes("UTF-8"));
        MessageHubInboxImpl presenter = open(ComponentHost.activity());

        presenter.getThreadPreviewWithFilter(String.valueOf(statement.threadId));
        ComponentHost.await(() -> inbox.previewed != null);
        assertEquals(1, inbox.previewed.size());
        assertEquals("statement.pdf", inbox.previewed.get(0).getAttachmentName());

        presenter.getAttachmentDownload(statement.postId, inbox.previewed.get(0).getAttachmentID());
        ComponentHost.await(() -> inbox.downloaded != null);
        assertEquals(pdf.id, inbox.downloaded.getAttachmentID());
        assertEquals("%PDF-1.4", new String(java.util.Base64.getDecoder().decode(inbox.downloaded.getAttachmentContent()), "UTF-8"));
    }

    // Saving a message's attachment (the inbox's save, MessageHubInboxComponent.saveAttachment) gets the message's
    // attachments from the bank and downloads the first.
    @Test public void savedAttachmentComesFromTheMessage() throws Exception {
        RetailCalls calls = RetailCalls.of(server);
        RetailCalls.Post statement = calls.message("demo", "Statement", "Your statement is attached.");
        calls.attach(statement, "statement.pdf", "%PDF-1.4".getBytes("UTF-8"));
        MessageHubInboxImpl presenter = open(ComponentHost.activity());

        presenter.getAttachments(String.valueOf(statement.postId));
        ComponentHost.await(() -> inbox.downloaded != null);
        assertEquals("statement.pdf", inbox.downloaded.getAttachmentName());
        assertEquals("%PDF-1.4", new String(java.util.Base64.getDecoder().decode(inbox.downloaded.getAttachmentContent()), "UTF-8"));
    }

    // A new message (no thread) starts a conversation; a reply to a conversation the user does not have is refused with the bank's reason.
    @Test public void sentMessageIsListedAndAReplyToAnUnknownConversationIsRefused() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        MessageHubInboxImpl presenter = open(activity);

        // NewMessageDialog -> MessageHubInboxComponent.sendMessage(threadId, subject, body, attachments)
        presenter.getSubmit(null, new JSONObject(), "Card limit", "Please raise my limit.");
        ComponentHost.await(() -> inbox.sent);
        MessageHub sent = load(presenter).get(0);
        assertEquals("Card limit", sent.getSubject());
        assertEquals("Please raise my limit.", sent.getContentData());

        inbox.sent = false;
        presenter.getSubmit(999999, new JSONObject(), "Re: Card limit", "Any news?");
        ComponentHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499)) != null);
        Fragment error = activity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(39499));
        assertEquals("Unknown conversation", error.getArguments().getString(StringLookup.get(39500)));
        assertTrue(!inbox.sent);
        assertEquals(1, load(presenter).size());
    }

    // A file picked for a new message whose name has no extension (NewMessageDialog.createFormAttachment reads its
    // content type from the name) gets the default type.
    @Test public void attachmentNamedWithoutAnExtensionGetsTheDefaultType() {
        File scan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan");
        assertEquals(StringLookup.get(93420), RzbFileUtil.getDocumentFileExtension(DocumentFile.fromFile(scan)));
    }
}
