/*
 * Defines the closed set of standing-order edit events. Field changes carry their new value, and
 * payload-free commands cover dismissals, reset and submit. Because the hierarchy is sealed, a
 * `when` over it can be checked for exhaustiveness.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import java.math.BigDecimal

import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccount
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccountType
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod

sealed class StandingOrderEditFormEvent {
    /**
     * Pairs the chosen account with its type so both arrive in a single event.
     */
    data class AccountSelected(val account: PaymentAccount, val accountType: PaymentAccountType) : StandingOrderEditFormEvent()
    /**
     * Nullable, so the amount can be reported as empty rather than as a number.
     */
    data class AmountChanged(val value: BigDecimal?) : StandingOrderEditFormEvent()
    data class CurrencySelected(val value: String) : StandingOrderEditFormEvent()
    /**
     * Day values are carried as raw strings, not parsed dates.
     */
    data class EndPaymentDayChanged(val value: String) : StandingOrderEditFormEvent()
    data class OrderNameChanged(val value: String) : StandingOrderEditFormEvent()
    data class PaymentDetailsChanged(val value: String) : StandingOrderEditFormEvent()
    data class RecurrenceChanged(val value: String) : StandingOrderEditFormEvent()
    data class SchedulePeriodSelected(val period: SchedulePeriod) : StandingOrderEditFormEvent()
    data class StartPaymentDayChanged(val value: String) : StandingOrderEditFormEvent()
    /**
     * These objects carry no data, so one shared instance serves every emission.
     */
    object DismissErrorDialog : StandingOrderEditFormEvent()
    object DismissDateErrorDialog : StandingOrderEditFormEvent()
    object ResetConfirmationData : StandingOrderEditFormEvent()
    object Submit : StandingOrderEditFormEvent()
}
