package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.event;

import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.model.Promotion;

/**
 * Asks to show a promotion's details.
 */
public class PromotionDetailsEvent {
    private final Promotion promotion;

    public PromotionDetailsEvent(Promotion promotion) {
        this.promotion = promotion;
    }

    public Promotion getPromotion() {
        return promotion;
    }
}
