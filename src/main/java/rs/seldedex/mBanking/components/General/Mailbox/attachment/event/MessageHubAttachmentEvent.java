/*
 * Event object pairing an AttachmentView attachment type with the AttachmentViewData to display.
 * The constructor sets both, and the setters let a holder replace either one afterwards. Nothing
 * here checks that the type matches the data subclass (download or upload), so that match rests
 * with the code that builds the event.
 */
package rs.seldedex.mBanking.components.General.Mailbox.attachment.event;

import rs.seldedex.mBanking.CustomControls.AttachmentView;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewData;

/**
 * Event carrying an attachment type and its {@link AttachmentViewData}
 */
public class MessageHubAttachmentEvent {

    /**
     * Attachment type (download, upload ...)
     */
    private AttachmentView.AttachmentType mAttachmentType;

    /**
     * {@link AttachmentViewData} Object
     */
    private AttachmentViewData mAttachmentViewData;

    /**
     * Both arguments are stored as given, including null.
     */
    public MessageHubAttachmentEvent(AttachmentView.AttachmentType mAttachmentType,
                                     AttachmentViewData mAttachmentViewData) {
        this.mAttachmentType = mAttachmentType;
        this.mAttachmentViewData = mAttachmentViewData;
    }

    public AttachmentView.AttachmentType getAttachmentType() {
        return mAttachmentType;
    }

    public void setAttachmentType(AttachmentView.AttachmentType attachmentType) {
        this.mAttachmentType = attachmentType;
    }

    public AttachmentViewData getAttachmentViewData() {
        return mAttachmentViewData;
    }

    public void setAttachmentViewData(AttachmentViewData attachmentViewData) {
        this.mAttachmentViewData = attachmentViewData;
    }
}
