package rs.seldedex.mBanking.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of one field of a bill subscription: its id, its value and whether the details show it.
 */
public class BillSubDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("FieldID")
    private String fieldID;
    @SerializedName("FieldValue")
    private String fieldValue;
    @SerializedName("ShowFields")
    private boolean showFields;

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public boolean isShowFields() {
        return showFields;
    }

    public void setShowFields(boolean showFields) {
        this.showFields = showFields;
    }

}
