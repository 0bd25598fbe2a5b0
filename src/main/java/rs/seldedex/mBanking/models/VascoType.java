/*
 * Maps one type description from JSON through Gson: a code, a name, a priority, an isShown value,
 * a list of field specs, and an application index. The Fields list starts as an empty ArrayList.
 * Gson builds this class through its no-argument constructor, so the empty list remains when the
 * JSON omits Fields. The other fields stay null when their keys are missing.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VascoType {

    @SerializedName("Code")
    @Expose
    private String Code;
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * A boxed Integer, so the value is null when Priority is absent, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("Priority")
    @Expose
    private Integer Priority;
    /**
     * Typed as Object, so Gson fills it with whatever JSON kind arrives: Boolean, String, Double
     * for numbers, or a map or list for objects and arrays. Callers must check the type before
     * use.
     */
    @SerializedName("isShown")
    @Expose
    private Object isShown;
    @SerializedName("Fields")
    @Expose
    private List<VascoTypeField> Fields = new ArrayList<>();
    @SerializedName("applicationIndex")
    @Expose
    private String applicationIndex;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getPriority() {
        return Priority;
    }

    public void setPriority(Integer Priority) {
        this.Priority = Priority;
    }

    public Object getIsShown() {
        return isShown;
    }

    public void setIsShown(Object isShown) {
        this.isShown = isShown;
    }

    public List<VascoTypeField> getFields() {
        // Returns the stored list itself, so changes made by the caller change this object's list.
        return Fields;
    }

    public void setFields(List<VascoTypeField> Fields) {
        // Stores the given reference as-is. Passing null makes getFields return null instead of an
        // empty list.
        this.Fields = Fields;
    }

    public String getApplicationIndex() {
        return applicationIndex;
    }

    public void setApplicationIndex(String applicationIndex) {
        this.applicationIndex = applicationIndex;
    }

}
