/*
 * Callback contract that receives a message ID, a subject, a description and a JSON payload.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

import org.json.JSONObject;

public interface ISendMessage {
    public void sendMessage(Integer messageID, String subject, String description, JSONObject jsonMain);
}
