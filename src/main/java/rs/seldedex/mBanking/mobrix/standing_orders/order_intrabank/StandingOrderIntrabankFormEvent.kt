/*
 * Defines every event that a standing order form for intrabank payments can emit: some carry a
 * picked value or typed text, and the rest are bare actions with no data.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import java.math.BigDecimal

import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccount
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccountType
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod

/**
 * Being sealed, all subclasses are the ones nested here, so a `when` over this type can be
 * exhaustive, and adding a subclass forces every exhaustive `when` to handle it.
 */
sealed class StandingOrderIntrabankFormEvent {
    data class AccountSelected(val account: PaymentAccount, val accountType: PaymentAccountType) : StandingOrderIntrabankFormEvent()
    data class CurrencySelected(val value: String) : StandingOrderIntrabankFormEvent()
    data class SchedulePeriodSelected(val period: SchedulePeriod) : StandingOrderIntrabankFormEvent()
    /**
     * The amount is nullable, so an event can carry no amount at all.
     */
    data class AmountChanged(val value: BigDecimal?) : StandingOrderIntrabankFormEvent()
    data class BeneficiaryAccountChanged(val value: String) : StandingOrderIntrabankFormEvent()
    data class BeneficiaryNameChanged(val value: String) : StandingOrderIntrabankFormEvent()
    data class OrderNameChanged(val value: String) : StandingOrderIntrabankFormEvent()
    data class PaymentDetailsChanged(val value: String) : StandingOrderIntrabankFormEvent()
    /**
     * Dates and recurrence arrive as raw strings; nothing here parses or checks them.
     */
    data class StartPaymentDayChanged(val value: String) : StandingOrderIntrabankFormEvent()
    data class EndPaymentDayChanged(val value: String) : StandingOrderIntrabankFormEvent()
    data class RecurrenceChanged(val value: String) : StandingOrderIntrabankFormEvent()
    /**
     * These are singleton objects with no fields, so each instance equals itself only.
     */
    object DismissDateErrorDialog : StandingOrderIntrabankFormEvent()
    object Submit : StandingOrderIntrabankFormEvent()
    object DismissErrorDialog : StandingOrderIntrabankFormEvent()
    object ValidateIbanInCore : StandingOrderIntrabankFormEvent()
    object ResetConfirmationData : StandingOrderIntrabankFormEvent()
}
