/*
 * Builds the confirmation summary for a standing order from one of four form states: transfer
 * between own accounts, intrabank, domestic, or edit. Each create overload resolves every label
 * through the localizer with the given Context and reads the form's current values, so the result
 * is a snapshot taken at call time. Every overload fills three sections in the same order: basic
 * info, payment details, then payment dates. Nullable form fields are replaced by a looked-up
 * fallback string. The payment-dates section needs a selected schedulePeriod and a recurrence that
 * parses as an Int, or create throws.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

import android.content.Context
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrderType
import rs.seldedex.mBanking.mobrix.standing_orders.edit.StandingOrderEditScreenViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts.StandingOrderBetweenCustomerAccountsScreenViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.order_domestic.StandingOrderDomesticScreenViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank.StandingOrderIntrabankScreenViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.util.calculatePaymentDates
import StringLookup.StringLookup

/**
 * Holds no state; Kotlin picks the overload from the static type of the form state passed in.
 */
object StandingOrderConfirmationDataFactory {
    /**
     * Builds the summary for a transfer between the customer's own accounts; unlike the other
     * overloads, it shows the credit account's number instead of a beneficiary name and account.
     */
    fun create(
        localizer: StandingOrdersLocalizer,
        context: Context,
        withinMyAccountsFormState: StandingOrderBetweenCustomerAccountsScreenViewModel.FormState
    ) : StandingOrderConfirmationData {
        // Shown in place of the debit account, credit account, currency or schedule period when
        // that value is null; each overload looks up its own key, so changing this one leaves the
        // others unchanged.
        val fallback = StringLookup.lookup(76845)
        // Six rows; the debit and credit rows fall back when the account object itself is null,
        // while the order name and amount are shown as they are.
        val basicInfo = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderTypeLabel.getString(context),
                value = localizer.betweenAccountsLabel.getString(context)
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderNameLabel.getString(context),
                value = withinMyAccountsFormState.orderName
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryDebitAccountLabel.getString(context),
                value = withinMyAccountsFormState.debitAccount?.accountNumber ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryCreditAccountLabel.getString(context),
                value = withinMyAccountsFormState.creditAccount?.accountNumber ?: fallback,
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryAmountLabel.getString(context),
                value = withinMyAccountsFormState.amount.toString()
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryCurrencyLabel.getString(context),
                value = withinMyAccountsFormState.selectedCurrency ?: fallback,
                showDivider = false
            )
        )
        // Start and end days are displayed exactly as stored; the chosen-period row shows the
        // period's name, or the fallback when no period is selected.
        val paymentDetails = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryStartPaymentDayLabel.getString(context),
                value = withinMyAccountsFormState.startPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryEndPaymentDayLabel.getString(context),
                value = withinMyAccountsFormState.endPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryChosenPeriodLabel.getString(context),
                value = withinMyAccountsFormState.schedulePeriod?.name ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryPaymentDetailsLabel.getString(context),
                value = withinMyAccountsFormState.paymentDetails,
                showDivider = false
            )
        )
        // Unlike the period row above, this section dereferences schedulePeriod with !!, so a
        // missing period throws NullPointerException; recurrence.toInt() throws
        // NumberFormatException for non-numeric text such as an empty field.
        val paymentDates = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryRecurrenceLabel.getString(context),
                value = withinMyAccountsFormState.recurrence
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryNextPaymentsLabel.getString(context),
                value = calculatePaymentDates(
                    withinMyAccountsFormState.schedulePeriod!!.code,
                    withinMyAccountsFormState.startPaymentDay,
                    withinMyAccountsFormState.endPaymentDay,
                    withinMyAccountsFormState.recurrence.toInt(),
                    StringLookup.lookup(76846)
                ),
                showDivider = false
            )
        )
        // The three lists are passed by position and must match the constructor's parameter order:
        // basic info, payment details, payment dates.
        return StandingOrderConfirmationData(basicInfo, paymentDetails, paymentDates)
    }

    /**
     * Builds the intrabank summary; it adds a beneficiary-name row and shows the beneficiary
     * account as the form holds it, giving seven basic-info rows.
     */
    fun create(
        localizer: StandingOrdersLocalizer,
        context: Context,
        formState: StandingOrderIntrabankScreenViewModel.FormState
    ) : StandingOrderConfirmationData {
        // Uses this overload's own lookup key as the replacement for a null debit account,
        // currency or schedule period.
        val fallback = StringLookup.lookup(76855)
        // The order-type row always shows the intrabank label, whatever the form contains.
        val basicInfo = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderTypeLabel.getString(context),
                value = localizer.intrabankLabel.getString(context)
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderNameLabel.getString(context),
                value = formState.orderName
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryDebitAccountLabel.getString(context),
                value = formState.debitAccount?.accountNumber ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryBeneficiaryNameLabel.getString(context),
                value = formState.beneficiaryName
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryCreditAccountLabel.getString(context),
                value = formState.beneficiaryAccount
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryAmountLabel.getString(context),
                value = formState.amount.toString()
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryCurrencyLabel.getString(context),
                value = formState.selectedCurrency ?: fallback,
                showDivider = false
            )
        )
        // Same four rows as the other overloads; only the payment-details row turns its divider
        // off.
        val paymentDetails = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryStartPaymentDayLabel.getString(context),
                value = formState.startPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryEndPaymentDayLabel.getString(context),
                value = formState.endPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryChosenPeriodLabel.getString(context),
                value = formState.schedulePeriod?.name ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryPaymentDetailsLabel.getString(context),
                value = formState.paymentDetails,
                showDivider = false
            )
        )
        // Same preconditions as the other overloads: a schedulePeriod must be selected and
        // recurrence must be numeric, otherwise the call throws.
        val paymentDates = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryRecurrenceLabel.getString(context),
                value = formState.recurrence
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryNextPaymentsLabel.getString(context),
                value = calculatePaymentDates(
                    formState.schedulePeriod!!.code,
                    formState.startPaymentDay,
                    formState.endPaymentDay,
                    formState.recurrence.toInt(),
                    StringLookup.lookup(76856)
                ),
                showDivider = false
            )
        )
        return StandingOrderConfirmationData(basicInfo, paymentDetails, paymentDates)
    }

    /**
     * Builds the domestic summary; it has the same rows as the intrabank overload and differs only
     * in the order-type label and the lookup keys.
     */
    fun create(
        localizer: StandingOrdersLocalizer,
        context: Context,
        formState: StandingOrderDomesticScreenViewModel.FormState
    ) : StandingOrderConfirmationData {
        // Uses this overload's own lookup key, separate from the intrabank and between-accounts
        // keys.
        val fallback = StringLookup.lookup(76850)
        val basicInfo = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderTypeLabel.getString(context),
                value = localizer.domesticLabel.getString(context)
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderNameLabel.getString(context),
                value = formState.orderName
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryDebitAccountLabel.getString(context),
                value = formState.debitAccount?.accountNumber ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryBeneficiaryNameLabel.getString(context),
                value = formState.beneficiaryName
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryCreditAccountLabel.getString(context),
                value = formState.beneficiaryAccount
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryAmountLabel.getString(context),
                value = formState.amount.toString()
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryCurrencyLabel.getString(context),
                value = formState.selectedCurrency ?: fallback,
                showDivider = false
            )
        )
        // As elsewhere, a null schedulePeriod shows the fallback in this section but not in the
        // dates section below.
        val paymentDetails = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryStartPaymentDayLabel.getString(context),
                value = formState.startPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryEndPaymentDayLabel.getString(context),
                value = formState.endPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryChosenPeriodLabel.getString(context),
                value = formState.schedulePeriod?.name ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryPaymentDetailsLabel.getString(context),
                value = formState.paymentDetails,
                showDivider = false
            )
        )
        // The next-payments value is whatever String calculatePaymentDates returns for the period
        // code, start day, end day, recurrence count and a second looked-up string.
        val paymentDates = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryRecurrenceLabel.getString(context),
                value = formState.recurrence
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryNextPaymentsLabel.getString(context),
                value = calculatePaymentDates(
                    formState.schedulePeriod!!.code,
                    formState.startPaymentDay,
                    formState.endPaymentDay,
                    formState.recurrence.toInt(),
                    StringLookup.lookup(76851)
                ),
                showDivider = false
            )
        )
        return StandingOrderConfirmationData(basicInfo, paymentDetails, paymentDates)
    }

    /**
     * Builds the summary for editing an existing order; the order type comes from the stored
     * state, and there are no credit-account or beneficiary rows, giving five basic-info rows.
     */
    fun create(
        localizer: StandingOrdersLocalizer,
        context: Context,
        state: StandingOrderEditScreenViewModel.FormState
    ) : StandingOrderConfirmationData {
        // Uses this overload's own lookup key for a null debit account, currency or schedule
        // period.
        val fallback = StringLookup.lookup(76840)
        // Maps the stored type value to a label: a value equal to BETWEEN_CUSTOMER_ACCOUNTS.value
        // gives the between-accounts label and WITHIN_BANK.value gives the intrabank label; any
        // other value, including an unknown one, falls through to the domestic label.
        val orderType = if (state.orderType == StandingOrderType.BETWEEN_CUSTOMER_ACCOUNTS.value) {
            localizer.betweenAccountsLabel.getString(context)
        } else if (state.orderType == StandingOrderType.WITHIN_BANK.value) {
            localizer.intrabankLabel.getString(context)
        } else {
            localizer.domesticLabel.getString(context)
        }
        // Here debitAccount is already a nullable string rather than an account object, so it is
        // shown directly or replaced by the fallback.
        val basicInfo = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderTypeLabel.getString(context),
                value = orderType
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryOrderNameLabel.getString(context),
                value = state.orderName
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryDebitAccountLabel.getString(context),
                value = state.debitAccount ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryAmountLabel.getString(context),
                value = state.amount.toString()
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryCurrencyLabel.getString(context),
                value = state.selectedCurrency ?: fallback,
                showDivider = false
            )
        )
        // Same layout as the other overloads; only the last row of each section sets showDivider
        // to false, and the rest keep the default true.
        val paymentDetails = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryStartPaymentDayLabel.getString(context),
                value = state.startPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryEndPaymentDayLabel.getString(context),
                value = state.endPaymentDay
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryChosenPeriodLabel.getString(context),
                value = state.schedulePeriod?.name ?: fallback
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryPaymentDetailsLabel.getString(context),
                value = state.paymentDetails,
                showDivider = false
            )
        )
        // Throws if schedulePeriod is null or recurrence is not a valid Int, so the edit flow must
        // supply both before building the summary.
        val paymentDates = listOf(
            StandingOrderConfirmationDetail(
                label = localizer.summaryRecurrenceLabel.getString(context),
                value = state.recurrence
            ),
            StandingOrderConfirmationDetail(
                label = localizer.summaryNextPaymentsLabel.getString(context),
                value = calculatePaymentDates(
                    state.schedulePeriod!!.code,
                    state.startPaymentDay,
                    state.endPaymentDay,
                    state.recurrence.toInt(),
                    StringLookup.lookup(76841)
                ),
                showDivider = false
            )
        )
        // Returns the three sections in the constructor's parameter order.
        return StandingOrderConfirmationData(basicInfo, paymentDetails, paymentDates)
    }
}
