/*
 * Callback contract that receives a message ID string and a numeric status ID.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

public interface IReplyMessage {
    public void onReplyMessage(String id, Integer statusID);
}
