/*
 * Event object carrying one Offers instance as the current offer. The setter lets a holder replace
 * that offer after construction.
 */
package rs.seldedex.mBanking.components.Retail.Offers.event;

import rs.seldedex.mBanking.models.Offers;

public class CurrentOfferEvent {

    private Offers currentOffer;

    public CurrentOfferEvent(Offers currentOffer) {
        this.currentOffer = currentOffer;
    }

    public Offers getCurrentOffer() {
        return currentOffer;
    }

    public void setCurrentOffer(Offers currentOffer) {
        this.currentOffer = currentOffer;
    }
}
