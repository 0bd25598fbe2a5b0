package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A phone contact for Kuik payments: name and phone number (MSISDN). Two contacts are equal when
 * both name and number are, so synchronised lists can be merged without repeats.
 */
public class ContactInfo {
    @SerializedName("Name")
    private String name;
    @SerializedName("Msisdn")
    private String msisdn;

    public ContactInfo(String name, String msisdn) {
        this.name = name;
        this.msisdn = msisdn;
    }

    public String getName() {
        return name;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactInfo)) {
            return false;
        }
        ContactInfo other = (ContactInfo) o;
        return Objects.equals(name, other.name) && Objects.equals(msisdn, other.msisdn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, msisdn);
    }
}
