package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import bankserver.BankServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.third.ForeignPaymentLandingThirdViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.third.ForeignPaymentLandingThirdViewModel.PaymentExecutionState
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.RetailUser
import rs.seldedex.mBanking.util.Helper
import StringLookup.StringLookup

// Review on the last step of a foreign payment (its second step starts from a date formatted with a hidden
// pattern, StringLookup.lookup(17158), which stays as written, so the review is reached with the payment that step
// hands on): the amount is converted at the bank's rate, the order gets its id, and the bank prices it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForeignPaymentReviewTest {
    @Test fun otherCurrencyIsConvertedAndTheOrderCarriesTheEscapedBeneficiary() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.lookup(91534), 1.25).toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put("OrderID", "f-1").put("OrderType", "FP").toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put("CommissionAmount", "5.00").put("CommissionCurrencyCode", "EUR").toString()))
        server.start()
        try {
            BankServer.pointAppAt(server.url("/").toString())
            MyApplication.USER_AGENT = "test"
            Helper.retailUser = RetailUser(JSONObject()).apply { setXHR("xhr") }
            val model = ForeignPaymentLandingThirdViewModel(RuntimeEnvironment.getApplication())
            val info = PaymentInfo(selectedDebitAccount = AuthorizedDebitAccount().apply { currencyCode = "EUR" },
                beneficiaryName = "Smith & Sons <Ltd>", beneficiaryAddress = "1 Main St", beneficiaryCountry = "840",
                beneficiaryCountryName = "USA", beneficiaryAccountNumber = "US64SVBKUS6S3300958879", beneficiarySwiftCode = "SVBKUS6S",
                beneficiaryBankName = "SVB", beneficiaryBankCode = "", beneficiaryBankCountry = "840", beneficiaryBankCountryName = "USA",
                amount = "100", amountCurrency = "USD", convertedAmount = "100", convertedAmountCurrency = "USD", exchangeRate = null,
                paymentDetails = "Invoice 7", date = "17.12.2026", selectedCommissionType = "OUR", selectedTransferPurpose = "Trade",
                selectedTransactionCode = "101", attachment = null, intermediaryBankSwift = null, intermediaryBankName = null)
            model.getCurrencyCalculatedAmount("100", "USD", "EUR", info)
            for (i in 0 until 200) {
                if (model.paymentExecutionState().value !is PaymentExecutionState.Loading) break
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
            val done = model.paymentExecutionState().value as PaymentExecutionState.Success
            assertEquals("80.0", done.paymentInfo.convertedAmount)
            assertEquals("1.25", done.paymentInfo.exchangeRate)
            assertTrue(done.xmlOrderEnvelopeBody, done.xmlOrderEnvelopeBody.contains("Smith &amp; Sons &lt;Ltd&gt;"))
            assertTrue(done.xmlOrderEnvelopeBody.contains("f-1"))
            assertEquals(done.xmlOrderEnvelope, StringLookup.lookup(51080) + done.xmlOrderEnvelopeBody + StringLookup.lookup(51081))
            assertEquals("5.00", done.commissionData?.commissionAmount)
            assertEquals(3, server.requestCount)
        } finally {
            server.shutdown()
        }
    }
}
