package rs.seldedex.mBanking.components.General.Mailbox.attachment;

import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.FormAttachment;
import rs.seldedex.mBanking.util.RzbFileUtil;

/**
 * This class holds all needed data for displaying an uploaded attachment in {@link rs.seldedex.mBanking.CustomControls.AttachmentView}
 */
public class AttachmentViewDataUpload extends AttachmentViewData {

    /**
     * Only the name and the formatted size are set. The content, attachment id and post id stay at
     * their defaults.
     */
    public AttachmentViewDataUpload(FormAttachment aAttachment, long fileSize) {
        setFileName(aAttachment.getFileName());
        setFileSize(RzbFileUtil.formatFileSize(fileSize));
    }
}
