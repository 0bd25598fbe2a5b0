/*
 * Gson model of one attachment: file name, content type and content, read from and written to the
 * JSON keys FileName, ContentType and Content. When Gson is built to exclude fields without
 * @Expose, these three fields still take part. The accessors add no checks, so null values pass
 * through unchanged.
 */
package rs.seldedex.mBanking.components.General.Mailbox.attachment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds an attachment object serialized with Gson
 */
public class FormAttachment {

    /**
     * Name of attachment
     */
    @SerializedName("FileName")
    @Expose
    private String mFileName;

    /**
     * Content type of attachment
     */
    @SerializedName("ContentType")
    @Expose
    private String mContentType;

    /**
     * Content of attachment
     */
    @SerializedName("Content")
    @Expose
    private String mContent;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    /**
     * The content is held as a String and is returned exactly as it was set.
     */
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
}
