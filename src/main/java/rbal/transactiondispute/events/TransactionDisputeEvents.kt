/*
 * Defines the analytics events of the transaction dispute flow and a helper that sends one with
 * card and amount details added. Every property of TransactionDisputeEvents defaults to an Event
 * that the companion's createEvent builds from a name argument and a screen argument, both
 * obtained through t.a calls. Events of one screen, such as the check-email group, pass the same
 * screen argument and differ only in name. Because every property has a default,
 * TransactionDisputeEvents() yields the full set, and a caller can replace single events by named
 * arguments or copy. recordTransactionDisputeEvent takes any such Event, adds dispute details and
 * hands it to an EventTracker.
 */
package rbal.transactiondispute.events

import com.garmeren.mobrix.analytics.event.BasicEventParams
import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTracker
import ypncmcas.t

private val COMPONENT: String? = null


/**
 * Events for Transaction Dispute
 */
data class TransactionDisputeEvents(
    val checkEmailScreenOpened: Event =
        createEvent(t.a(95396), t.a(95395)),
    val checkEmailScreenClosed: Event =
        createEvent(t.a(95397), t.a(95395)),
    val checkEmailScreenCorrectEmailClicked: Event =
        createEvent(t.a(95398), t.a(95395)),
    val checkEmailScreenChangeEmailClicked: Event =
        createEvent(t.a(95399), t.a(95395)),

    val leaveDisputeProcessDialogOpened: Event =
        createEvent(t.a(95400), t.a(95401)),
    val leaveDisputeProcessDialogDismissed: Event =
        createEvent(t.a(95402), t.a(95403)),

    val checkTransactionScreenOpened: Event =
        createEvent(t.a(95405), t.a(95404)),
    val checkTransactionScreenClosed: Event =
        createEvent(t.a(95406), t.a(95404)),
    val checkTransactionScreenAuthorizedClicked: Event =
        createEvent(t.a(95407), t.a(95404)),
    val checkTransactionScreenUnAuthorizedClicked: Event =
        createEvent(t.a(95408), t.a(95404)),
    val checkTransactionScreenSeeWhatIsAnUnAuthorizedTransactionClicked: Event =
        createEvent(t.a(95409), t.a(95404)),

    val cancelDisputeDialogOpened: Event =
        createEvent(t.a(95410), t.a(95411)),
    val cancelDisputeDialogConfirmed: Event =
        createEvent(t.a(95412), t.a(95413)),
    val cancelDisputeDialogDismissed: Event =
        createEvent(t.a(95414), t.a(95415)),

    val reportToPoliceScreenOpened: Event =
        createEvent(t.a(95416), t.a(95417)),
    val reportToPoliceScreenClosed: Event =
        createEvent(t.a(95418), t.a(95419)),
    val reportToPoliceScreenContinueClicked: Event =
        createEvent(t.a(95420), t.a(95421)),

    val blockCardScreenOpened: Event =
        createEvent(t.a(95423), t.a(95422)),
    val blockCardScreenClosed: Event =
        createEvent(t.a(95424), t.a(95422)),
    val blockCardScreenCardBlocked: Event =
        createEvent(t.a(95425), t.a(95422)),
    val blockCardScreenCardBlockFailed: Event =
        createEvent(t.a(95426), t.a(95422)),

    val cardBlockedSuccessfullyScreenOpened: Event =
        createEvent(t.a(95427), t.a(95428)),
    val cardBlockedSuccessfullyScreenClosed: Event =
        createEvent(t.a(95429), t.a(95430)),
    val cardBlockedSuccessfullyScreenDismissed: Event =
        createEvent(t.a(95431), t.a(95432)),

    val cardBlockFailedScreenOpened: Event =
        createEvent(t.a(95434), t.a(95433)),
    val cardBlockFailedScreenClosed: Event =
        createEvent(t.a(95435), t.a(95433)),
    val cardBlockFailedScreenTryAgainClicked: Event =
        createEvent(t.a(95436), t.a(95433)),
    val cardBlockFailedScreenReturnToDashboardClicked: Event =
        createEvent(t.a(95437), t.a(95433)),

    val cantSubmitDisputeScreenOpened: Event =
        createEvent(t.a(95439), t.a(95438)),
    val cantSubmitDisputeScreenClosed: Event =
        createEvent(t.a(95440), t.a(95438)),
    val cantSubmitDisputeScreenCancelClicked: Event =
        createEvent(t.a(95441), t.a(95438)),
    val cantSubmitDisputeScreenCallCustomerServiceClicked: Event =
        createEvent(t.a(95442), t.a(95438)),

    val nonDisputableTransactionScreenOpened: Event =
        createEvent(t.a(95443), t.a(95444)),
    val nonDisputableTransactionScreenClosed: Event =
        createEvent(t.a(95445), t.a(95446)),
    val nonDisputableTransactionScreenCancelClicked: Event =
        createEvent(t.a(95447), t.a(95448)),

    val noValidEmailScreenOpened: Event =
        createEvent(t.a(95449), t.a(95450)),
    val noValidEmailScreenClosed: Event =
        createEvent(t.a(95451), t.a(95452)),
    val noValidEmailScreenCallCustomerServiceClicked: Event =
        createEvent(t.a(95453), t.a(95454)),

    val addEmailScreenOpened: Event =
        createEvent(t.a(95455), t.a(95456)),
    val addEmailScreenClosed: Event =
        createEvent(t.a(95457), t.a(95458)),
    val addEmailScreenAddEmailClicked: Event =
        createEvent(t.a(95459), t.a(95460)),

    val selectAuthorizedTransactionTypeScreenOpened: Event =
        createEvent(t.a(95461), t.a(95462)),
    val selectAuthorizedTransactionTypeScreenClosed: Event =
        createEvent(t.a(95463), t.a(95464)),
    val selectAuthorizedTransactionTypeScreenContinueClicked: Event =
        createEvent(t.a(95465), t.a(95466)),

    val selectATMTransactionProblemScreenOpened: Event =
        createEvent(t.a(95467), t.a(95468)),
    val selectATMTransactionProblemScreenClosed: Event =
        createEvent(t.a(95469), t.a(95470)),
    val selectATMTransactionProblemScreenContinueClicked: Event =
        createEvent(t.a(95471), t.a(95472)),

    val selectATMTransactionAmountScreenOpened: Event =
        createEvent(t.a(95473), t.a(95474)),
    val selectATMTransactionAmountScreenClosed: Event =
        createEvent(t.a(95475), t.a(95476)),
    val selectATMTransactionAmountScreenContinueClicked: Event =
        createEvent(t.a(95477), t.a(95478)),

    val selectOnlineTransactionProblemScreenOpened: Event =
        createEvent(t.a(95479), t.a(95480)),
    val selectOnlineTransactionProblemScreenClosed: Event =
        createEvent(t.a(95481), t.a(95482)),
    val selectOnlineTransactionProblemScreenContinueClicked: Event =
        createEvent(t.a(95483), t.a(95484)),

    val contactMerchantScreenOpened: Event =
        createEvent(t.a(95485), t.a(95486)),
    val contactMerchantScreenClosed: Event =
        createEvent(t.a(95487), t.a(95488)),
    val contactMerchantScreenContinueClicked: Event =
        createEvent(t.a(95489), t.a(95490)),

    val refundFailedScreenOpened: Event =
        createEvent(t.a(95491), t.a(95492)),
    val refundFailedScreenClosed: Event =
        createEvent(t.a(95493), t.a(95494)),
    val refundFailedScreenContinueClicked: Event =
        createEvent(t.a(95495), t.a(95496)),

    val selectPOSTransactionProblemScreenOpened: Event =
        createEvent(t.a(95497), t.a(95498)),
    val selectPOSTransactionProblemScreenClosed: Event =
        createEvent(t.a(95499), t.a(95500)),
    val selectPOSTransactionProblemScreenContinueClicked: Event =
        createEvent(t.a(95501), t.a(95502)),

    val submitDisputeScreenOpened: Event =
        createEvent(t.a(95504), t.a(95503)),
    val submitDisputeScreenClosed: Event =
        createEvent(t.a(95505), t.a(95503)),
    val submitDisputeScreenAddTransactionClicked: Event =
        createEvent(t.a(95506), t.a(95503)),
    val submitDisputeScreenContinueClicked: Event =
        createEvent(t.a(95507), t.a(95503)),
    val submitDisputeScreenSelectedTransactionsSheetOpened: Event =
        createEvent(t.a(95508), t.a(95503)),
    val submitDisputeScreenSelectedTransactionsSheetClosed: Event =
        createEvent(t.a(95509), t.a(95503)),
    val submitDisputeScreenFilePickerSheetOpened: Event =
        createEvent(t.a(95510), t.a(95503)),
    val submitDisputeScreenFilePickerSheetClosed: Event =
        createEvent(t.a(95511), t.a(95503)),
    val submitDisputeScreenSelectedFilesSheetOpened: Event =
        createEvent(t.a(95512), t.a(95503)),
    val submitDisputeScreenSelectedFilesSheetClosed: Event =
        createEvent(t.a(95513), t.a(95503)),

    val transactionListScreenOpened: Event =
        createEvent(t.a(95515), t.a(95514)),
    val transactionListScreenAmountSheetOpened: Event =
        createEvent(t.a(95516), t.a(95514)),
    val transactionListScreenAmountSheetClosed: Event =
        createEvent(t.a(95517), t.a(95514)),
    val transactionListScreenAmountFilterApplied: Event =
        createEvent(t.a(95518), t.a(95514)),
    val transactionListScreenDateSheetOpened: Event =
        createEvent(t.a(95519), t.a(95514)),
    val transactionListScreenDateSheetClosed: Event =
        createEvent(t.a(95520), t.a(95514)),
    val transactionListScreenDateFilterApplied: Event =
        createEvent(t.a(95521), t.a(95514)),
    val transactionListScreenClosed: Event =
        createEvent(t.a(95522), t.a(95514)),

    val submitDisputeSummaryScreenOpened: Event =
        createEvent(t.a(95524), t.a(95523)),
    val submitDisputeSummaryScreenClosed: Event =
        createEvent(t.a(95525), t.a(95523)),
    val submitDisputeSummaryScreenFailedToSubmit: Event =
        createEvent(t.a(95526), t.a(95523)),
    val submitDisputeSummaryScreenSuccessfullySubmitted: Event =
        createEvent(t.a(95527), t.a(95523)),

    val transactionDisputeFailedScreenOpened: Event =
        createEvent(t.a(95529), t.a(95528)),
    val transactionDisputeFailedScreenClosed: Event =
        createEvent(t.a(95530), t.a(95528)),
    val transactionDisputeFailedScreenRetryClicked: Event =
        createEvent(t.a(95531), t.a(95528)),
    val transactionDisputeFailedScreenGoToDashboardClicked: Event =
        createEvent(t.a(95532), t.a(95528)),

    val transactionDisputeCompletedScreenOpened: Event =
        createEvent(t.a(95533), t.a(95534)),
    val transactionDisputeCompletedScreenClosed: Event =
        createEvent(t.a(95535), t.a(95536)),
    val transactionDisputeCompletedScreenGoToDashboardClicked: Event =
        createEvent(t.a(95537), t.a(95538))
) {
    // Placing createEvent in the companion lets the primary constructor's default-value
    // expressions call it unqualified, since they run while the instance is being built and cannot
    // call instance members. It is also reachable from outside as
    // TransactionDisputeEvents.createEvent, so a caller who overrides one event through a named
    // argument can build it with the same parameter layout as the defaults.
    companion object {
        /**
         * Returns an Event named by the name argument whose parameter map has exactly two entries:
         * the value of BasicEventParams.COMPONENT bound to the result of t.a(72927), identical for
         * every event made here, and the value of BasicEventParams.SCREEN bound to the screen
         * argument. Kotlin evaluates constructor defaults on each construction, so every
         * TransactionDisputeEvents() call runs createEvent again for each property not passed
         * explicitly.
         */
        fun createEvent(
            name: String,
            screen: String
        ) = Event(name, mapOf(BasicEventParams.COMPONENT.value to t.a(72927), BasicEventParams.SCREEN.value to screen))
    }
}

/**
 * Records this event through the tracker with the card, the chosen ATM problem and, when given,
 * the disputed amount as its parameters, each under its argument's name. Without a tracker
 * nothing is recorded.
 */
fun Event.recordTransactionDisputeEvent(
    eventTracker: EventTracker?,
    cardId: String,
    selectATMTransactionProblemReason: String,
    transactionAmount: String? = null,
) {
    // The card id and the problem reason are always attached first, under the keys cardId and
    // selectATMTransactionProblemReason, and the chain builds on whatever plusParam returns;
    // carrying over the receiver's own component and screen parameters is left to plusParam. This
    // step runs even when eventTracker is null, because only the recording below is guarded.
    val event = plusParam("cardId" to cardId)
        .plusParam("selectATMTransactionProblemReason" to selectATMTransactionProblemReason)
    // When transactionAmount is null the let yields null and the elvis falls back to the event
    // with two added parameters; with "120.50", for example, the amount is added as a third
    // parameter under transactionAmount. With a null eventTracker the safe call skips recordEvent
    // and, by Kotlin's rules, does not evaluate its argument either, so in that case the amount is
    // never attached.
    eventTracker?.recordEvent(transactionAmount?.let { event.plusParam("transactionAmount" to it) } ?: event)
}
