package rs.seldedex.mBanking.components.General.Mailbox.attachment;

import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;

/**
 * This class holds all needed data for displaying a downloadable attachment in {@link rs.seldedex.mBanking.CustomControls.AttachmentView}
 */
public class AttachmentViewDataDownload extends AttachmentViewData {

    /**
     * The file size is never set here, so getFileSize() returns null for downloads. The post id
     * comes from the caller, not from the response.
     */
    public AttachmentViewDataDownload(AttachmentListResponse aAttachment, int postID) {
        setFileName(aAttachment.getAttachmentName());
        setAttachmentID(aAttachment.getAttachmentID());
        setFileContent(aAttachment.getAttachmentContent());
        setPostID(postID);
    }
}
