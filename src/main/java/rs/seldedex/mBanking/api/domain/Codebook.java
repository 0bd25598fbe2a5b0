package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one codebook entry (a country, nationality, document type, fund source...): the
 * code the server expects and the name shown to the user.
 */
public class Codebook {
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
