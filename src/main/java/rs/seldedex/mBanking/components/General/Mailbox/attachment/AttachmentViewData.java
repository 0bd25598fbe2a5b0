package rs.seldedex.mBanking.components.General.Mailbox.attachment;

/**
 * This class holds all needed data for displaying {@link rs.seldedex.mBanking.CustomControls.AttachmentView}
 * There are two versions of this, one for each attachment type {@link AttachmentViewDataDownload},
 * {@link AttachmentViewDataUpload}
 */
public abstract class AttachmentViewData {

    /**
     * Attachment id
     */
    private int mAttachmentID;

    /**
     * Attachment post id
     */
    private int mPostID;

    /**
     * Attachment file name
     */
    private String mFileName;

    /**
     * Attachment file size
     */
    private String mFileSize;

    /**
     * Attachment file content
     */
    private String mFileContent;

    /**
     * Fields a subclass constructor leaves unset stay 0 or null. Download data has no file size,
     * and upload data has no content, attachment id or post id.
     */
    public int getAttachmentID() {
        return mAttachmentID;
    }

    public void setAttachmentID(int attachmentID) {
        this.mAttachmentID = attachmentID;
    }

    public int getPostID() { return mPostID; }

    public void setPostID(int postID) { this.mPostID = postID; }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    /**
     * The size is held as display text, not as a byte count.
     */
    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        this.mFileSize = fileSize;
    }

    public String getFileContent() {
        return mFileContent;
    }

    public void setFileContent(String fileContent) {
        this.mFileContent = fileContent;
    }
}
