/*
 * Screen callbacks the presenter drives once its asynchronous requests finish. The base LCE view,
 * typed to a message list, supplies setData and showContent for the thread list.
 */
package rs.seldedex.mBanking.components.Corporate.MessageHub.MessageHubInbox;

import java.util.List;

import org.json.JSONArray;

import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface MessageHubInboxView extends MvpLceView<List<MessageHub>> {

    void showLoader();

    void dismissLoader();

    /**
     * Both arrays arrive in one call. postTypeResult may be null if the state request ran without
     * the type request before it.
     */
    void populateFilterCategory(JSONArray postTypeResult, JSONArray postStateResult);

    /**
     * Called after a delete or status update whose response lacks the checked key, so the screen
     * reloads its threads.
     */
    void refreshList();

    void showSuccessDialog();

    void showPreviewMessageDialog(List<MessageHub> result, String threadID);

    /**
     * Receives either a thread's messages with the first message's attachments or a
     * caller-supplied message list with freshly fetched attachments.
     */
    void showPreviewMessageDialogWithAttach(List<MessageHub> result, String threadID, List<AttachmentListResponse> attach);

    void attachList(List<MessageHub> result, String threadID);

    /**
     * Receives a single attachment object, in the download flow from both successful and failed
     * responses.
     */
    void onAttachmentDownload(AttachmentListResponse attachmentListResponse);

    void onRegisterUserSuccess();

    void onRegisterUserFailure();
}
