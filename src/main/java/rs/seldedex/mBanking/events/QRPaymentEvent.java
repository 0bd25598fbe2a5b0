/*
 * Plain object, not a BaseComponentEvent subclass, holding a reference string and the
 * isAutoLoggedIn flag, both fixed at construction since there are no setters.
 */
package rs.seldedex.mBanking.events;

public class QRPaymentEvent {
    String reference;
    boolean isAutoLoggedIn;

    public QRPaymentEvent(String ref, boolean isAutoLoggedIn) {
        reference = ref;
        this.isAutoLoggedIn = isAutoLoggedIn;
    }

    public String getReference() {
        return reference;
    }

    public boolean isAutoLoggedIn() {
        return isAutoLoggedIn;
    }
}
