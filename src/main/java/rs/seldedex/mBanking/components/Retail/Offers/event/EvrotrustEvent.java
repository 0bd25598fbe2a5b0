/*
 * Event carrying an EvrotrustProcessCode from OffersComponent, the offer it applies to, and a
 * fromForms flag. All three are set in the constructor and stay mutable through setters, so a
 * receiver sees whatever values the event holds at the moment it reads them.
 */
package rs.seldedex.mBanking.components.Retail.Offers.event;

import rs.seldedex.mBanking.components.Retail.Offers.OffersComponent;
import rs.seldedex.mBanking.models.Offers;

public class EvrotrustEvent {
    private OffersComponent.EvrotrustProcessCode evrotrustProcessCode;
    private Offers currentOffer;

    private boolean fromForms;

    /**
     * Nothing is checked here; a null code or offer is stored as given.
     */
    public EvrotrustEvent(OffersComponent.EvrotrustProcessCode evrotrustProcessCode, Offers currentOffer,boolean fromForms) {
        this.evrotrustProcessCode = evrotrustProcessCode;
        this.currentOffer = currentOffer;
        this.fromForms = fromForms;
    }

    public OffersComponent.EvrotrustProcessCode getEvrotrustProcessCode() {
        return evrotrustProcessCode;
    }

    public void setEvrotrustProcessCode(OffersComponent.EvrotrustProcessCode evrotrustProcessCode) {
        this.evrotrustProcessCode = evrotrustProcessCode;
    }

    public Offers getCurrentOffer() {
        return currentOffer;
    }

    public void setCurrentOffer(Offers currentOffer) {
        this.currentOffer = currentOffer;
    }

    public boolean isFromForms() {
        return fromForms;
    }

    public void setFromForms(boolean fromForms) {
        this.fromForms = fromForms;
    }
}
