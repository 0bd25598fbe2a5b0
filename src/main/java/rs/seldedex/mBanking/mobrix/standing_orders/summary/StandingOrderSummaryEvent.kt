package rs.seldedex.mBanking.mobrix.standing_orders.summary

/** The domain events that this screen can respond to. */
sealed class StandingOrderSummaryEvent {

    /** Clear any error state (error dialogue). */
    object DismissErrorDialog : StandingOrderSummaryEvent()

    /** Clear the authorization flag. */
    object ResetAuthorizationNeeded : StandingOrderSummaryEvent()

    /** User request to submit without authorization. */
    object Submit : StandingOrderSummaryEvent()

    /** User request to submit with authorization. */
    object SubmitWithAuthorization : StandingOrderSummaryEvent()
}
