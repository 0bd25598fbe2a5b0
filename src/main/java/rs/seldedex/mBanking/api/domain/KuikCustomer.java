package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of a Kuik customer: phone number (MSISDN), account id and IBAN.
 */
public class KuikCustomer implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("Iban")
    private String iban;
    @SerializedName("IdAccount")
    private String idAccount;
    @SerializedName("Msisdn")
    private String msisdn;

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getIdAccount() {
        return idAccount;
    }

    public void setIdAccount(String idAccount) {
        this.idAccount = idAccount;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

}
