/*
 * Defines the closed set of user actions and field changes for a standing-order form that moves
 * money between a customer's own accounts. Each subclass carries the new value for one field, or
 * stands for an action with no data. Because the class is sealed, a `when` over these events can
 * list every case without an else branch.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import java.math.BigDecimal
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccount
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccountType
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod

sealed class StandingOrderBetweenCustomerAccountsFormEvent {
    data class OrderNameChanged(
        val value: String
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    /**
     * Pairs the chosen account with its PaymentAccountType, so one event type can carry a
     * selection for more than one account slot.
     */
    data class AccountSelected(
        val account: PaymentAccount,
        val accountType: PaymentAccountType
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    data class PaymentDetailsChanged(
        val value: String
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    data class CurrencySelected(
        val value: String,
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    /**
     * The amount is nullable, so whoever handles this event must cope with a null as well as a
     * number.
     */
    data class AmountChanged(
        val value: BigDecimal?,
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    data class SchedulePeriodSelected(
        val period: SchedulePeriod
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    /**
     * Recurrence and both payment days arrive as raw strings; any parsing or checking happens
     * wherever the event is handled.
     */
    data class RecurrenceChanged(
        val value: String
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    data class StartPaymentDayChanged(
        val value: String
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    data class EndPaymentDayChanged(
        val value: String
    ) : StandingOrderBetweenCustomerAccountsFormEvent()

    /**
     * This object and the ones after it are singletons with no fields, so they carry no data and
     * each has exactly one instance.
     */
    object DismissErrorDialog : StandingOrderBetweenCustomerAccountsFormEvent()
    
    object DismissDateErrorDialog : StandingOrderBetweenCustomerAccountsFormEvent()

    object Submit : StandingOrderBetweenCustomerAccountsFormEvent()

    object ResetConfirmationData : StandingOrderBetweenCustomerAccountsFormEvent()
}
