/*
 * Defines the closed set of inputs a domestic standing-order form can emit: field edits carry
 * their new value, while singleton objects signal actions with no data. Because the class is
 * sealed, a `when` over these events can be exhaustive without an else branch, so adding a
 * subclass forces each such `when` to handle it.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import java.math.BigDecimal
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccount
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccountType
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod

sealed class StandingOrderDomesticFormEvent {

    /**
     * The account and its type travel in one event, so a handler receives both together.
     */
    data class AccountSelected(
        val account: PaymentAccount,
        val accountType: PaymentAccountType
    ) : StandingOrderDomesticFormEvent()
    data class CurrencySelected(val value: String) : StandingOrderDomesticFormEvent()
    /**
     * Null is a legal payload, so handlers must accept an absent amount.
     */
    data class AmountChanged(val value: BigDecimal?) : StandingOrderDomesticFormEvent()
    data class PaymentDetailsChanged(val value: String) : StandingOrderDomesticFormEvent()

    data class BeneficiaryNameChanged(val value: String) : StandingOrderDomesticFormEvent()
    data class BeneficiaryAccountChanged(val value: String) : StandingOrderDomesticFormEvent()
    data class BeneficiaryBankNameChanged(val value: String) : StandingOrderDomesticFormEvent()
    data class BeneficiaryAddressChanged(val value: String) : StandingOrderDomesticFormEvent()

    /**
     * Carries no payload, so anything it acts on must come from data the receiver already holds.
     */
    object ValidateIbanInCore : StandingOrderDomesticFormEvent()

    object ResetConfirmationData : StandingOrderDomesticFormEvent()

    data class OrderNameChanged(val value: String) : StandingOrderDomesticFormEvent()
    data class SchedulePeriodSelected(val period: SchedulePeriod) : StandingOrderDomesticFormEvent()
    data class RecurrenceChanged(val value: String) : StandingOrderDomesticFormEvent()
    /**
     * Start and end days arrive as raw text, not parsed dates.
     */
    data class StartPaymentDayChanged(val value: String) : StandingOrderDomesticFormEvent()
    data class EndPaymentDayChanged(val value: String) : StandingOrderDomesticFormEvent()
    object DismissErrorDialog: StandingOrderDomesticFormEvent()
    object DismissDateErrorDialog: StandingOrderDomesticFormEvent()

    object Submit : StandingOrderDomesticFormEvent()
}
