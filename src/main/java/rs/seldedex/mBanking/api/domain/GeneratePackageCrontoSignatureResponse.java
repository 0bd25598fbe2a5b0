/*
 * Holds the JSON response of a signing request that carries an image string, hex data, an expiry
 * and error texts, plus a list of SignField entries. Gson fills the fields by the keys in
 * @SerializedName, and @Expose limits them to these fields only when the Gson instance is built to
 * require that annotation. There is no logic; callers read the getters after deserialization.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneratePackageCrontoSignatureResponse {

    @SerializedName("crontoImage")
    @Expose
    private String crontoImage;

    @SerializedName("errorDescription")
    @Expose
    private String errorDescription;

    @SerializedName("vascoErrorDescription")
    @Expose
    private String vascoErrorDescription;

    /**
     * Stays null when the response has no "signFields" key; an empty JSON array gives an empty
     * list instead.
     */
    @SerializedName("signFields")
    @Expose
    private List<SignField> signFields;

    /**
     * Kept as raw text; any date or time handling is left to the caller.
     */
    @SerializedName("expirationTime")
    @Expose
    private String expirationTime;

    @SerializedName("hexCrontoData")
    @Expose
    private String hexCrontoData;

    public String getCrontoImage() {
        return crontoImage;
    }

    public void setCrontoImage(String crontoImage) {
        this.crontoImage = crontoImage;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getVascoErrorDescription() {
        return vascoErrorDescription;
    }

    public void setVascoErrorDescription(String vascoErrorDescription) {
        this.vascoErrorDescription = vascoErrorDescription;
    }

    /**
     * Returns the list held here itself, so changes made by a caller show up in this response.
     */
    public List<SignField> getSignFields() {
        return signFields;
    }

    public void setSignFields(List<SignField> signFields) {
        this.signFields = signFields;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getHexCrontoData() {
        return hexCrontoData;
    }

    public void setHexCrontoData(String hexCrontoData) {
        this.hexCrontoData = hexCrontoData;
    }

    /**
     * One entry of the signFields array, with its own error text and a title.
     */
    public static class SignField {

        @SerializedName("vascoErrorDescription")
        @Expose
        private String vascoErrorDescription;

        /**
         * The JSON key is "SFldTitle" with exact case, because Gson matches names exactly; the
         * getter and setter keep the lower-case "s" of the field name.
         */
        @SerializedName("SFldTitle")
        @Expose
        private String sFldTitle;


        public String getsFldTitle() {
            return sFldTitle;
        }

        public void setsFldTitle(String sFldTitle) {
            this.sFldTitle = sFldTitle;
        }

        public String getVascoErrorDescription() {
            return vascoErrorDescription;
        }

        public void setVascoErrorDescription(String vascoErrorDescription) {
            this.vascoErrorDescription = vascoErrorDescription;
        }
    }

}
