package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay.extract;

/** One field read from a scanned payment slip: its key and its text. */
public class RecognitionResultEntry {

    private final String key;
    private final String value;

    public RecognitionResultEntry(String key, String value) {
        this.key = key;
        this.value = value == null ? "" : value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
