package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

/**
 * Callback that receives the thread and post whose attachment is requested.
 */
public interface IDownloadAttachment {
    public void onDownloadAttachment(Integer threadID, Integer postID);
}
