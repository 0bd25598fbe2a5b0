package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import bankserver.BankServer
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.api.domain.AuthorizedCreditAccount
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.internal_payment.landing.InternalPaymentLandingViewModel
import rs.seldedex.mBanking.mobrix.payments.internal_payment.landing.InternalPaymentLandingViewModel.PaymentExecutionState
import rs.seldedex.mBanking.mobrix.payments.internal_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.internal_payment.summary.InternalPaymentSummaryScreen
import rs.seldedex.mBanking.mobrix.payments.internal_payment.summary.InternalPaymentSummaryViewModel
import rs.seldedex.mBanking.models.RetailUser
import rs.seldedex.mBanking.util.Helper
import ypncmcas.t
import StringLookup.StringLookup

// Review on the payment between own accounts: the bank's rate converts the amount when the currencies differ,
// then the order gets its id and the commission the summary shows.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InternalPaymentExchangeTest {
    @get:Rule val compose = createComposeRule()

    @Test fun otherCurrencyIsConvertedAtTheBanksRateAndPricedWithItsCommission() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(JSONObject().put(t.a(32757), 117.0).put(t.a(32758), 1.0).toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put("OrderID", "o-1").put("OrderType", "IP").toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put("CommissionAmount", "1.50").put("CommissionCurrencyCode", "EUR").toString()))
        server.start()
        try {
            BankServer.pointAppAt(server.url("/").toString())
            MyApplication.USER_AGENT = "test"
            Helper.retailUser = RetailUser(JSONObject()).apply { setXHR("xhr") }
            val model = InternalPaymentLandingViewModel(RuntimeEnvironment.getApplication(), null)
            val eur = AuthorizedDebitAccount().apply { currencyCode = "EUR" }
            val rsd = AuthorizedCreditAccount().apply { currencyCode = "RSD" }
            model.getCurrencyCalculatedAmount("100", "EUR", "RSD",
                PaymentInfo(eur, rsd, "100", "EUR", "100", "RSD", null, "savings", "17.12.2026"))
            for (i in 0 until 200) {
                if (model.paymentExecutionState().value !is PaymentExecutionState.Loading) break
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
            val rateAsked = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
            assertEquals(listOf("100", "EUR", "RSD"), listOf(t.a(32751), t.a(32752), t.a(32753)).map(rateAsked::getString))

            val done = model.paymentExecutionState().value as PaymentExecutionState.Success
            assertEquals("11700.0", done.paymentInfo.convertedAmount)
            assertEquals("117.0", done.paymentInfo.exchangeRate)
            assertEquals("1.50", done.commissionData?.commissionAmount)
            assertEquals(3, server.requestCount)
        } finally {
            server.shutdown()
        }
    }

    // The summary shows the amount converted into the chosen currency in that currency.
    @Test fun summaryLabelsTheConvertedAmountWithTheCurrencyItWasConvertedInto() {
        val info = PaymentInfo(AuthorizedDebitAccount().apply { currencyCode = "EUR" }, AuthorizedCreditAccount().apply { currencyCode = "RSD" },
            "100", "EUR", "11700.0", "RSD", "117.0", "savings", "17.12.2026")
        compose.setContent {
            UnifiedDesignSystemTheme { InternalPaymentSummaryScreen(PaymentsLocalization().internalPaymentSummaryLocalization, info, "o-1", null, {}, {}, {}, {}) }
        }
        compose.onNodeWithText("RSD", substring = true).assertExists()
    }

    // In one currency the amount goes to the order unconverted; a refused rate request stops the payment with the
    // bank's message, before any order is made.
    @Test fun sameCurrencyIsNotConvertedAndARefusedRateStops() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(JSONObject().put(t.a(32757), 117.0).put(t.a(32758), 1.0).toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put("OrderID", "o-2").put("OrderType", "IP").toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put("CommissionAmount", "0.00").put("CommissionCurrencyCode", "EUR").toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "Rates closed").toString()))
        server.start()
        try {
            BankServer.pointAppAt(server.url("/").toString())
            MyApplication.USER_AGENT = "test"
            Helper.retailUser = RetailUser(JSONObject()).apply { setXHR("xhr") }
            val app = RuntimeEnvironment.getApplication()
            val eur = AuthorizedDebitAccount().apply { currencyCode = "EUR" }
            val ownEur = AuthorizedCreditAccount().apply { currencyCode = "EUR" }
            fun review(model: InternalPaymentLandingViewModel): PaymentExecutionState {
                model.getCurrencyCalculatedAmount("100", "EUR", "EUR",
                    PaymentInfo(eur, ownEur, "100", "EUR", "100", "EUR", null, "savings", "17.12.2026"))
                for (i in 0 until 200) {
                    if (model.paymentExecutionState().value !is PaymentExecutionState.Loading) break
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                }
                return model.paymentExecutionState().value
            }
            val done = review(InternalPaymentLandingViewModel(app, null)) as PaymentExecutionState.Success
            assertEquals("100", done.paymentInfo.convertedAmount)
            assertEquals(null, done.paymentInfo.exchangeRate)

            val refused = review(InternalPaymentLandingViewModel(app, null)) as PaymentExecutionState.Error
            assertEquals("Rates closed", refused.exception.message)
            assertEquals(4, server.requestCount)
        } finally {
            server.shutdown()
        }
    }

    // Own accounts answered as something other than a list are reported as a failure, not a crash.
    @Test fun anUnreadableAccountListIsAFailure() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(JSONObject().put("Accounts", JSONArray()).toString()))
        server.start()
        try {
            BankServer.pointAppAt(server.url("/").toString())
            MyApplication.USER_AGENT = "test"
            Helper.retailUser = RetailUser(JSONObject()).apply { setXHR("xhr") }
            val model = InternalPaymentLandingViewModel(RuntimeEnvironment.getApplication(), null)
            model.getAuthorizedCreditAccounts("P1", "")
            for (i in 0 until 200) {
                if (model.authorizedCreditAccountsState.value !is InternalPaymentLandingViewModel.GetAuthorizedCreditAccountsState.Loading) break
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(model.authorizedCreditAccountsState.value is InternalPaymentLandingViewModel.GetAuthorizedCreditAccountsState.Error)
        } finally {
            server.shutdown()
        }
    }

    // A core answer without its success flag ends the payment as a failure instead of leaving it loading.
    @Test fun aCoreAnswerWithoutItsFlagFailsThePayment() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(JSONObject().toString()))
        server.enqueue(MockResponse().setBody(JSONObject().toString()))
        server.start()
        try {
            BankServer.pointAppAt(server.url("/").toString())
            MyApplication.USER_AGENT = "test"
            Helper.retailUser = RetailUser(JSONObject()).apply { setXHR("xhr") }
            val model = InternalPaymentSummaryViewModel(RuntimeEnvironment.getApplication())
            model.persistOrderInOurSystem("<Order/>")
            for (i in 0 until 200) {
                if (server.requestCount == 2 && model.paymentExecutionState().value !is InternalPaymentSummaryViewModel.PaymentExecutionState.Loading) break
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(2, server.requestCount)
            assertTrue(model.paymentExecutionState().value is InternalPaymentSummaryViewModel.PaymentExecutionState.Error)
        } finally {
            server.shutdown()
        }
    }
}
