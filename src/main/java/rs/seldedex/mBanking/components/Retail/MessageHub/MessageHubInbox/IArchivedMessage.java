/*
 * Callback contract with one method that receives a message ID string for archiving.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

public interface IArchivedMessage {
    public void archivedMessage(String id);
}
