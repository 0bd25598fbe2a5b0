/*
 * Maps one field spec from JSON through Gson: a display name and a maximum character count.
 * CharMax is a boxed Integer, so it is null when the JSON omits it, and callers must check for
 * null before using it as a length limit.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VascoTypeField {

    @SerializedName("CharMax")
    @Expose
    private Integer CharMax;
    @SerializedName("Name")
    @Expose
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getCharMax() {
        return CharMax;
    }

    public void setCharMax(Integer CharMax) {
        this.CharMax = CharMax;
    }
}
