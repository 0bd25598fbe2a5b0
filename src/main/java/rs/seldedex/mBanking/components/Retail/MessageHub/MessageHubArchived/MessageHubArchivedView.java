/*
 * Callbacks the archived message hub presenter drives: list content through the MvpLceView
 * methods, loader toggling, list refresh, preview dialogs and filter data.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubArchived;

import java.util.List;

import org.json.JSONArray;

import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface MessageHubArchivedView extends MvpLceView<List<MessageHub>> {

    void showPreviewMessageDialog(List<MessageHub> messageHubList, String id);

    void showLoader();

    void dismissLoader();

    void refreshList();

    /**
     * The presenter calls this both with the first message's attachments and with a separately
     * fetched attachment list.
     */
    void showPreviewMessageDialogWithAttach(List<MessageHub> messageHubList, String id, List<AttachmentListResponse> attachmentListResponse);

    void onAttachmentDownload(AttachmentListResponse attachmentListResponse);

    void attachList(List<MessageHub> subList, String id);

    /**
     * Both arrays arrive together, with the type array coming from the earlier request.
     */
    void populateFilterCategory(JSONArray resultJsonType, JSONArray resultJsonState);
}
