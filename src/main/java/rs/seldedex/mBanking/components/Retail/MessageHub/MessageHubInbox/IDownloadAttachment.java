package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

/**
 * Callback that receives the attachment and post whose download is requested.
 */
public interface IDownloadAttachment {
    public void onDownloadAttachment(Integer attachmentID, Integer postID);
}
