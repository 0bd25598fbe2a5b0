package rs.seldedex.mBanking.components.General.Mailbox.attachment.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one attachment of a message: its id, file name and content (Base64).
 */
public class AttachmentListResponse {
    @SerializedName("AttachmentID")
    private int attachmentID;
    @SerializedName("AttachmentName")
    private String attachmentName;
    @SerializedName("AttachmentContent")
    private String attachmentContent;

    public int getAttachmentID() {
        return attachmentID;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentContent() {
        return attachmentContent;
    }
}
