package rs.seldedex.mBanking.FormsEngine.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a workflow entry, bound to the JSON keys Id, Type, Title and CssClass. Id is
 * boxed, so it is null rather than 0 when the key is missing. Expose keeps each field when Gson
 * skips unannotated ones.
 */
public class WorkFlow {
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("CssClass")
    @Expose
    private String CssClass;

    /**
     *
     * @return
     * The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     *
     * @param Id
     * The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     *
     * @return
     * The Type
     */
    public String getType() {
        return Type;
    }

    /**
     *
     * @param Type
     * The Type
     */
    public void setType(String Type) {
        this.Type = Type;
    }

    /**
     *
     * @return
     * The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     *
     * @param Title
     * The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     *
     * @return
     * The CssClass
     */
    public String getCssClass() {
        return CssClass;
    }

    /**
     *
     * @param CssClass
     * The CssClass
     */
    public void setCssClass(String CssClass) {
        this.CssClass = CssClass;
    }

}
