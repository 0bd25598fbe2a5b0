package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of an intermediary bank found by its code: institution and city.
 */
public class IntermediaryBankCode implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("City")
    private String city;
    @SerializedName("Institution")
    private String institution;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

}
