/*
 * Carries one personal identification number, mapped by Gson under the key
 * "personalIdentificationNumber", with a constructor, getter and setter.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Class represent entity with identification number as only field
 */
public class PotentialCustomer {

    @SerializedName("personalIdentificationNumber")
    private String personalIdentificationNumber;

    /**
     * Stores the value as given; no format or length check is made here.
     */
    public PotentialCustomer(String personalIdentificationNumber) {
        this.personalIdentificationNumber = personalIdentificationNumber;
    }

    public String getPersonalIdentificationNumber() {
        return personalIdentificationNumber;
    }

    public void setPersonalIdentificationNumber(String personalIdentificationNumber) {
        this.personalIdentificationNumber = personalIdentificationNumber;
    }

}
