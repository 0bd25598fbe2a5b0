package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model;

/**
 * A Kuik payment or payment request being filled in: the other party's name and number
 * (MSISDN), the amount and message as typed, the currency, and the number of whoever asked for
 * the payment.
 */
public class PaymentInfo {
    private String name;
    private String number;
    private String amount;
    private String message;
    private String currency;
    private String requesterMsisdn;

    public PaymentInfo() {
    }

    public PaymentInfo(String name, String number, String amount, String message, String currency) {
        this.name = name;
        this.number = number;
        this.amount = amount;
        this.message = message;
        this.currency = currency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRequesterMsisdn() {
        return requesterMsisdn;
    }

    public void setRequesterMsisdn(String requesterMsisdn) {
        this.requesterMsisdn = requesterMsisdn;
    }
}
