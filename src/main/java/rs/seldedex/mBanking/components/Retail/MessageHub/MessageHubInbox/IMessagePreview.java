/*
 * Callback that the inbox adapter calls with the thread and post IDs when a row is tapped.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

public interface IMessagePreview {
    public void previewMessage(String threadID, String postID);
}
