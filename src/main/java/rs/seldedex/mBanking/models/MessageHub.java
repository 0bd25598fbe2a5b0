/*
 * Holds the data of one post as Gson maps it: each field's @SerializedName gives the JSON key it
 * is read from and written to. @Expose keeps a field included when Gson is built to skip fields
 * without that annotation. Every field is a reference type with no initializer, so a key absent
 * from the JSON leaves its field null, the numbers and reply flag included. The accessors only
 * read and write fields, with no checks between related values such as the attachment list and its
 * count.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;

public class MessageHub {

    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Gson fills this with AttachmentListResponse elements from the JSON array. A missing key
     * gives null rather than an empty list, so check for null before iterating.
     */
    @SerializedName("AttachmentList")
    @Expose
    private List<AttachmentListResponse> attachmentList;
    /**
     * This is a boxed Boolean, so an absent key leaves it null, and using getCanReply() directly
     * in an if unboxes it and throws NullPointerException.
     */
    @SerializedName("CanReply")
    @Expose
    private Boolean canReply;
    @SerializedName("ContentData")
    @Expose
    private String contentData;
    /**
     * The sender has this numeric ID and a separate string identifier below; nothing links the
     * two, so each holds only what the JSON sent.
     */
    @SerializedName("FromUserID")
    @Expose
    private Integer fromUserID;
    @SerializedName("FromUserIdentifier")
    @Expose
    private String fromUserIdentifier;
    @SerializedName("FromUserName")
    @Expose
    private String fromUserName;
    @SerializedName("Identifier")
    @Expose
    private String identifier;
    /**
     * This value and the two CreatedDateTime fields are kept as raw strings; nothing here parses
     * them, so their format is whatever the JSON carries.
     */
    @SerializedName("LastLogin")
    @Expose
    private String lastLogin;
    /**
     * The paging numbers are copied as given; nothing checks that pageNumber stays within
     * maxPageNumber.
     */
    @SerializedName("MaxPageNumber")
    @Expose
    private Integer maxPageNumber;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Read separately from AttachmentList, so this count and the list size can differ if the JSON
     * says so.
     */
    @SerializedName("NumberOfAttachments")
    @Expose
    private Integer numberOfAttachments;
    @SerializedName("OriginalPostTypeID")
    @Expose
    private Integer originalPostTypeID;
    @SerializedName("PageNumber")
    @Expose
    private Integer pageNumber;
    @SerializedName("PostCreatedDateTime")
    @Expose
    private String postCreatedDateTime;
    @SerializedName("PostID")
    @Expose
    private Integer postID;
    /**
     * A string code and the numeric PostStateID below sit side by side, each kept exactly as
     * received.
     */
    @SerializedName("PostStateCode")
    @Expose
    private String postStateCode;
    @SerializedName("PostStateID")
    @Expose
    private Integer postStateID;
    @SerializedName("PostTypeID")
    @Expose
    private Integer postTypeID;
    @SerializedName("PostTypeName")
    @Expose
    private String postTypeName;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("SubsystemID")
    @Expose
    private Integer subsystemID;
    @SerializedName("ThreadCreatedDateTime")
    @Expose
    private String threadCreatedDateTime;
    @SerializedName("ThreadID")
    @Expose
    private Integer threadID;
    @SerializedName("ThreadName")
    @Expose
    private String threadName;
    /**
     * The recipient fields mirror the sender ones: an Integer ID, a string identifier and, further
     * down, a name.
     */
    @SerializedName("ToUserID")
    @Expose
    private Integer toUserID;
    @SerializedName("ToUserIdentifier")
    @Expose
    private String toUserIdentifier;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getCanReply() {
        return canReply;
    }

    public void setCanReply(Boolean canReply) {
        this.canReply = canReply;
    }

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public Integer getFromUserID() {
        return fromUserID;
    }

    public void setFromUserID(Integer fromUserID) {
        this.fromUserID = fromUserID;
    }

    public String getFromUserIdentifier() {
        return fromUserIdentifier;
    }

    public void setFromUserIdentifier(String fromUserIdentifier) {
        this.fromUserIdentifier = fromUserIdentifier;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Integer getMaxPageNumber() {
        return maxPageNumber;
    }

    public void setMaxPageNumber(Integer maxPageNumber) {
        this.maxPageNumber = maxPageNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNumberOfAttachments() {
        return numberOfAttachments;
    }

    public void setNumberOfAttachments(Integer numberOfAttachments) {
        this.numberOfAttachments = numberOfAttachments;
    }

    public Integer getOriginalPostTypeID() {
        return originalPostTypeID;
    }

    public void setOriginalPostTypeID(Integer originalPostTypeID) {
        this.originalPostTypeID = originalPostTypeID;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPostCreatedDateTime() {
        return postCreatedDateTime;
    }

    public void setPostCreatedDateTime(String postCreatedDateTime) {
        this.postCreatedDateTime = postCreatedDateTime;
    }

    public Integer getPostID() {
        return postID;
    }

    public void setPostID(Integer postID) {
        this.postID = postID;
    }

    public String getPostStateCode() {
        return postStateCode;
    }

    public void setPostStateCode(String postStateCode) {
        this.postStateCode = postStateCode;
    }

    public Integer getPostStateID() {
        return postStateID;
    }

    public void setPostStateID(Integer postStateID) {
        this.postStateID = postStateID;
    }

    public Integer getPostTypeID() {
        return postTypeID;
    }

    public void setPostTypeID(Integer postTypeID) {
        this.postTypeID = postTypeID;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getSubsystemID() {
        return subsystemID;
    }

    public void setSubsystemID(Integer subsystemID) {
        this.subsystemID = subsystemID;

    }

    public String getThreadCreatedDateTime() {
        return threadCreatedDateTime;
    }

    public void setThreadCreatedDateTime(String threadCreatedDateTime) {
        this.threadCreatedDateTime = threadCreatedDateTime;
    }

    public Integer getThreadID() {
        return threadID;
    }

    public void setThreadID(Integer threadID) {
        this.threadID = threadID;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public Integer getToUserID() {
        return toUserID;
    }

    public void setToUserID(Integer toUserID) {
        this.toUserID = toUserID;
    }

    public String getToUserIdentifier() {
        return toUserIdentifier;
    }

    public void setToUserIdentifier(String toUserIdentifier) {
        this.toUserIdentifier = toUserIdentifier;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * object's list.
     */
    public List<AttachmentListResponse> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setAttachmentList(List<AttachmentListResponse> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Declared after the accessors, but Gson maps fields by annotation, not by position, so these
     * two are read and written like the fields above.
     */
    @SerializedName("ToUserName")
    @Expose
    private String toUserName;
    @SerializedName("UserID")
    @Expose
    private Integer userID;


}
