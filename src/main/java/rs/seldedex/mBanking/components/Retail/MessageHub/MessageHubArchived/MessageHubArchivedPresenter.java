/*
 * Contract for the archived message hub screen's requests: thread lists, status updates, previews,
 * attachments and the two-step filter load, with results delivered later through
 * MessageHubArchivedView.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubArchived;

import java.util.List;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface MessageHubArchivedPresenter extends MvpPresenter<MessageHubArchivedView> {

    void getThreadListPreview();

    void getUpdateStatus(String sbUpdateStatus);

    void getUpdatePostStatus(JSONObject jsonObject);

    void getThreadPreviewWithFilter(String id);

    void getAttachmentList(List<MessageHub> subList,String id, String postThreadId);

    void getAttachmentDownload(Integer postId, Integer postThreadId);

    /**
     * Starts the filter load; the implementation chains from here into getPostStateForFilter.
     */
    void getPostTypeForFilter();

    void getPostStateForFilter();

    void getThreadListPreview(String isArchived, String isPosted, String isRead, String threadId, String talkTo);
}
