package rs.seldedex.mBanking.mobrix.card_dispute.event

/**
 * Posted on the EventBus when the dispute flow sends the user to a page of the main app;
 * CardSpendingComponent closes its details dialog and opens the page named by url.
 */
class CardDisputeRedirectionEvent(val url: String)
