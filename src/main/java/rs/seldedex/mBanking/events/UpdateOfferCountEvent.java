package rs.seldedex.mBanking.events;

/**
 * The number of offers the dashboard offers list holds.
 */
public class UpdateOfferCountEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private int offerCount;

    public UpdateOfferCountEvent(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getOfferCount() {
        return offerCount;
    }
}
