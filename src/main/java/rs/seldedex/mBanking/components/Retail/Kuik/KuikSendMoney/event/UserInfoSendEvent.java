package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

/**
 * The signed-in Kuik customer's IBAN and phone number (MSISDN).
 */
public class UserInfoSendEvent {
    private final String iban;
    private final String msisdn;

    public UserInfoSendEvent(String iban, String msisdn) {
        this.iban = iban;
        this.msisdn = msisdn;
    }

    public String getIban() {
        return iban;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
