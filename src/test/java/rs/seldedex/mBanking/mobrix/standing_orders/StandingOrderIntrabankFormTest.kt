package rs.seldedex.mBanking.mobrix.standing_orders

import android.app.Application
import bankserver.BankServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.api.method.retail.GetAuthorizedDebitAccounts
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod
import rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank.StandingOrderIntrabankFormEvent
import rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank.StandingOrderIntrabankScreenViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank.StandingOrderIntrabankScreenViewModel.OrderBetweenCustomerAccountsUiState
import ypncmcas.t

// The within-bank standing order form's calls, logged in as demo at the bank server stand-in; its model is made as
// its screen makes it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandingOrderIntrabankFormTest {
    private val server = BankServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        MyApplication.USER_AGENT = "test"
        ComponentHost.login(server)
    }

    @After fun tearDown() = server.stop()

    private fun form() = StandingOrderIntrabankScreenViewModel(app, app, StandingOrdersLocalizer())

    // The form opens with the user's accounts to pay from (its screen's first effect); the payments entry gets the
    // same accounts, asking for them as its onCreate does.
    @Test fun debitAccountsReachTheFormAndThePaymentsEntry() {
        val model = form()
        model.getDebitAccounts()
        ComponentHost.await { model.uiState().value !is OrderBetweenCustomerAccountsUiState.Loading }
        val listed = (model.uiState().value as OrderBetweenCustomerAccountsUiState.Success).debitAccounts.map { it.accountNumber }
        assertTrue(listed.toString(), listed.containsAll(listOf("RS35105008123123123173", "RS35105008123123123174")))
        var entry: List<AuthorizedDebitAccount>? = null
        GetAuthorizedDebitAccounts().enqueue(object : GetAuthorizedDebitAccounts.Listener {
            override fun onResponse(result: List<AuthorizedDebitAccount>) { entry = result }
            override fun onFailure(errorMsg: String?) { entry = emptyList() }
        })
        ComponentHost.await { entry != null }
        assertEquals(listed, entry!!.map { it.accountNumber })
    }

    // Leaving the beneficiary's account field checks it at the bank: another customer's account of this bank clears
    // it for submit; an account the bank doesn't hold is shown as no such account.
    @Test fun accountCheckAcceptsTheBanksAccountAndRefusesAnUnknownOne() {
        val other = server.addUser("marko", "marko", "0202990710007", "Marko", "Other", "marko@example.com")
        server.addAccount(other, "1501000012345678", "Current account", "RSD", 0.0)
        val model = form()
        model.onEvent(StandingOrderIntrabankFormEvent.BeneficiaryAccountChanged("1501000012345678"))
        model.onEvent(StandingOrderIntrabankFormEvent.ValidateIbanInCore)
        ComponentHost.await { !model.paymentFormState.beneficiaryAccountNotValid }
        assertFalse(model.paymentFormState.beneficiaryAccountNotValid)
        assertNull(model.paymentFormState.error)

        model.onEvent(StandingOrderIntrabankFormEvent.BeneficiaryAccountChanged("1509999999999999"))
        model.onEvent(StandingOrderIntrabankFormEvent.ValidateIbanInCore)
        ComponentHost.await { model.paymentFormState.error != null }
        assertEquals(t.a(3880) + "1509999999999999", model.paymentFormState.error)
        assertTrue(model.paymentFormState.beneficiaryAccountNotValid)
    }

    // An account edited while the bank still checks the one typed before stays to be checked: the answer for the old
    // account doesn't clear the new one for submit. (Submitting a half-typed account gives the field an error, which
    // the bank's answer clears, so the test knows when it came.)
    @Test fun accountChangedWhileTheBankChecksTheOldOneStaysUnchecked() {
        val other = server.addUser("marko", "marko", "0202990710007", "Marko", "Other", "marko@example.com")
        server.addAccount(other, "1501000012345678", "Current account", "RSD", 0.0)
        val model = form()
        model.onEvent(StandingOrderIntrabankFormEvent.BeneficiaryAccountChanged("15010000"))
        model.onEvent(StandingOrderIntrabankFormEvent.Submit)
        ComponentHost.await { model.paymentFormState.beneficiaryAccountError != null }
        model.onEvent(StandingOrderIntrabankFormEvent.BeneficiaryAccountChanged("1501000012345678"))
        model.onEvent(StandingOrderIntrabankFormEvent.ValidateIbanInCore)
        model.onEvent(StandingOrderIntrabankFormEvent.BeneficiaryAccountChanged("1509999999999999"))
        ComponentHost.await { model.paymentFormState.beneficiaryAccountError == null }
        assertNull(model.paymentFormState.beneficiaryAccountError)
        assertTrue(model.paymentFormState.beneficiaryAccountNotValid)
    }

    // A number of more than ten digits pasted into the recurrence field, with a period chosen, is over the period's
    // cap like any other big count: the form keeps the cap's value instead of failing on the number.
    @Test fun anOverlongRecurrenceIsCappedLikeAnyCountOverTheCap() {
        val model = form()
        model.onEvent(StandingOrderIntrabankFormEvent.SchedulePeriodSelected(SchedulePeriod(t.a(22244), "Daily")))
        model.onEvent(StandingOrderIntrabankFormEvent.RecurrenceChanged("45"))
        val capped = model.paymentFormState.recurrence
        model.onEvent(StandingOrderIntrabankFormEvent.RecurrenceChanged("7"))
        model.onEvent(StandingOrderIntrabankFormEvent.RecurrenceChanged("12345678901"))
        assertEquals(capped, model.paymentFormState.recurrence)
    }
}
