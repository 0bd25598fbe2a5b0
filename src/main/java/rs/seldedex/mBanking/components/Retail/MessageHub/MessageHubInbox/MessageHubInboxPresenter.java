/*
 * Defines the requests the inbox view can make of its presenter: thread previews, filter options,
 * deleting one or several threads, previewing a thread, submitting a form, fetching and
 * downloading attachments, updating statuses and registering the user. Every method returns void,
 * so an implementation reports results by calling back into the view.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

import java.util.List;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface MessageHubInboxPresenter extends MvpPresenter<MessageHubInboxView> {
    public void getThreadListPreview(String scopeItem, String category, String tmStart, String tmEnd, String kwd);
    public void getPostTypeForFilter();
    void getPostStateForFilter();
    public void getDeleteThread(String scopeItem);
    public void getDeleteThreadList(List<String> scopeItem);
    public void getThreadPreviewWithFilter(String threadID);
    public void getSubmit(Integer id, JSONObject value, String items, String title);
    public void getAttachmentList(List<MessageHub> mssg_list, String threadID, String previewID);
    public void getAttachments(String previewID);
    public void getAttachmentDownload(Integer postID, Integer attachmentID);
    public void getUpdatePostStatus(JSONObject scopeStates);
    public void getUpdateStatus(String id);
    public void registerUser();
}
