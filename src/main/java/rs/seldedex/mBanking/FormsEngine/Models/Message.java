package rs.seldedex.mBanking.FormsEngine.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a server message. SerializedName binds each field to its capitalised JSON key.
 * Expose keeps the field when Gson is built to skip unannotated fields. Absent keys leave the
 * boxed fields null.
 */
public class Message {

    @SerializedName("ResourceKey")
    @Expose
    private String ResourceKey;
    @SerializedName("Params")
    @Expose
    private Object Params;
    @SerializedName("Text")
    @Expose
    private String Text;
    @SerializedName("Type")
    @Expose
    private Integer Type;

    /**
     *
     * @return
     * The ResourceKey
     */
    public String getResourceKey() {
        return ResourceKey;
    }

    /**
     *
     * @param ResourceKey
     * The ResourceKey
     */
    public void setResourceKey(String ResourceKey) {
        this.ResourceKey = ResourceKey;
    }

    /**
     *
     * @return
     * The Params
     */
    public Object getParams() {
        return Params;
    }

    /**
     *
     * @param Params
     * The Params
     */
    public void setParams(Object Params) {
        this.Params = Params;
    }

    /**
     *
     * @return
     * The Text
     */
    public String getText() {
        return Text;
    }

    /**
     *
     * @param Text
     * The Text
     */
    public void setText(String Text) {
        this.Text = Text;
    }

    /**
     *
     * @return
     * The Type
     */
    public Integer getType() {
        return Type;
    }

    /**
     *
     * @param Type
     * The Type
     */
    public void setType(Integer Type) {
        this.Type = Type;
    }

}
