/*
 * Actions the inbox screen can ask of its presenter. Every method returns at once after starting
 * an asynchronous request, and results come back later through MessageHubInboxView callbacks, not
 * through return values.
 */
package rs.seldedex.mBanking.components.Corporate.MessageHub.MessageHubInbox;

import java.util.List;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface MessageHubInboxPresenter extends MvpPresenter<MessageHubInboxView> {
    void getThreadListPreview(String datefrom, String dateTo, String pageSize, String pageIndex, String messageBoxId);

    /**
     * In the implementation this chains into getPostStateForFilter, so the view gets the type and
     * state arrays together.
     */
    void getPostTypeForFilter();

    void getPostStateForFilter();

    /**
     * Takes one ID. The bulk variant below takes a list and removes them in one request.
     */
    void getDeleteThread(String threadID);

    void getDeleteThreadList(List<String> threadIDList);

    void getThreadPreviewWithFilter(String threadID);

    void getSubmit(Integer messageType, JSONObject xML, String subject, String body);

    void getAttachmentList(List<MessageHub> msgHun, String threadID, String messageID);

    void getAttachmentDownload(Integer threadID, Integer attachmentID);

    void getAttachments(String attachmentID);

    void getUpdatePostStatus(JSONObject postStatus);

    void getUpdateStatus(String threadID);

    void registerUser();
}
