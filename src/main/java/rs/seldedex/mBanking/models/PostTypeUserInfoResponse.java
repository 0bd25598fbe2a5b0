/*
 * Carries one post type's counters for a user. It is filled either through the six-argument
 * constructor or by Gson, which matches JSON keys to fields through the @SerializedName names.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.SerializedName;

public class PostTypeUserInfoResponse
{
    /**
     * These names must match the JSON keys exactly, case included; renaming a Java field is
     * harmless because the annotation fixes the JSON name.
     */
    @SerializedName("DisplayOrder")
    private Integer displayOrder;
    @SerializedName("NewPosts")
    private Integer newPosts;
    @SerializedName("PostTypeID")
    private Integer postTypeID;
    @SerializedName("PostTypeName")
    private String postTypeName;
    @SerializedName("UnreadPosts")
    private Integer unreadPosts;
    @SerializedName("UserID")
    private Integer userID;

    /**
     * Arguments follow alphabetical field order, and five of them are Integer, so swapping a pair
     * such as newPosts and unreadPosts still compiles without error.
     */
    public PostTypeUserInfoResponse(Integer displayOrder, Integer newPosts, Integer postTypeID, String postTypeName, Integer unreadPosts, Integer userID)
    {
        this.displayOrder = displayOrder;
        this.newPosts = newPosts;
        this.postTypeID = postTypeID;
        this.postTypeName = postTypeName;
        this.unreadPosts = unreadPosts;
        this.userID = userID;
    }

    public Integer getDisplayOrder()
    {
        return this.displayOrder;
    }

    public Integer getNewPosts()
    {
        return this.newPosts;
    }

    public Integer getPostTypeID()
    {
        return this.postTypeID;
    }

    public String getPostTypeName()
    {
        return this.postTypeName;
    }

    /**
     * Returns null when the key was absent from the JSON Gson read, so unboxing the result into an
     * int throws NullPointerException.
     */
    public Integer getUnreadPosts()
    {
        return this.unreadPosts;
    }

    public Integer getUserID()
    {
        return this.userID;
    }

    public void setDisplayOrder(Integer displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    public void setNewPosts(Integer newPosts)
    {
        this.newPosts = newPosts;
    }

    public void setPostTypeID(Integer postTypeID)
    {
        this.postTypeID = postTypeID;
    }

    public void setPostTypeName(String postTypeName)
    {
        this.postTypeName = postTypeName;
    }

    public void setUnreadPosts(Integer unreadPosts)
    {
        this.unreadPosts = unreadPosts;
    }

    public void setUserID(Integer userID)
    {
        this.userID = userID;
    }
}
