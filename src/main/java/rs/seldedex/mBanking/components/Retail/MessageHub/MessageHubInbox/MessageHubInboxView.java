/*
 * Contract that an inbox screen implements so that a presenter can drive it. Besides the states
 * inherited from MvpLceView for a List of MessageHub, it covers loaders, success and preview
 * dialogs, attachment results, registration outcomes, list refresh and filter data.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

import java.util.List;

import org.json.JSONArray;

import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface MessageHubInboxView extends MvpLceView<List<MessageHub>> {
    void showSuccessDialog();
    void showLoader();
    void dismissLoader();
    void onRegisterUserSuccess();
    void onRegisterUserFailure();
    void onAttachmentDownload(AttachmentListResponse attachmentListResponse);
    void showPreviewMessageDialog(List<MessageHub> listMessages, String postState);
    void attachList(List<MessageHub> messageHubs, String postState);
    void showPreviewMessageDialogWithAttach(List<MessageHub> messageHubs, String creationDate, List<AttachmentListResponse> attachmentResponseList);
    void refreshList();
    /**
     * Takes the same two JSONArray shapes that FilterMessageDialog's constructor accepts as
     * filterCategoryType and filterCategoryState.
     */
    void populateFilterCategory(JSONArray filterCategoryType, JSONArray filterCategoryState);
}
