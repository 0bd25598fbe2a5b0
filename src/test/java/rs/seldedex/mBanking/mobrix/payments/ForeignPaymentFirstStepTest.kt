package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import bankserver.BankServer
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first.ForeignPaymentLandingFirstViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first.ForeignPaymentLandingFirstViewModel.GetCountriesCodebookState
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first.ForeignPaymentLandingFirstViewModel.ValidateIbanInCoreState
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import StringLookup.StringLookup

// The beneficiary step of a foreign payment (the first page the payments hub opens for it), against a mock bank.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForeignPaymentFirstStepTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        server.start()
        BankServer.pointAppAt(server.url("/").toString())
        MyApplication.USER_AGENT = "test"
    }

    @After fun tearDown() = server.shutdown()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun country(name: String, numeric: String) = JSONObject().put("EnglishName", name).put("CountryCodeISO03166_1_Numeric", numeric)

    // The countries whose name holds one of the SWIFT terms need a SWIFT code (names matched ignoring case); a
    // repeated payment gets its beneficiary's and bank's countries picked from their ISO codes in the order.
    @Test fun swiftCountriesAreMarkedAndARepeatedPaymentPicksItsCountries() {
        val swiftCountry = "Republic of " + StringLookup.get(6782).uppercase()
        server.enqueue(MockResponse().setBody(JSONArray().put(country(swiftCountry, "688")).put(country("Freedonia", "999")).toString()))
        val beneficiaryTag = StringLookup.get(32911)
        val bankTag = StringLookup.get(32912)
        val repeat = Payment(creditorName = "ACME GmbH", creditAccount = "DE89370400440532013000",
            orderContent = "<Order><$beneficiaryTag>999</$beneficiaryTag><$bankTag>688</$bankTag></Order>")
        val model = ForeignPaymentLandingFirstViewModel(app, repeat, null)
        model.getCountriesCodebook()
        idleUntil { model.countriesCodebookState.value is GetCountriesCodebookState.Success }

        assertTrue(model.isSelectedCountrySwiftMandatory(swiftCountry.lowercase()))
        assertFalse(model.isSelectedCountrySwiftMandatory("Freedonia"))
        assertFalse(model.isSelectedCountrySwiftMandatory(""))
        assertEquals("Freedonia", model.selectedBeneficiaryCountry)
        assertEquals(swiftCountry, model.selectedBeneficiaryBankCountry)
        assertEquals("DE89370400440532013000", model.beneficiaryAccountNumber)
    }

    // The beneficiary's IBAN goes to the bank; its verdict comes back with the bank's SWIFT code and name, and a
    // refusal carries the bank's message.
    @Test fun ibanCheckReturnsTheBanksVerdictWithSwiftAndName() {
        server.enqueue(MockResponse().setBody(JSONArray().put(JSONObject().put("Valid", true).put("SwiftCode", "COBADEFF").put("BankName", "Commerzbank")).toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "IBAN service down").toString()))
        val model = ForeignPaymentLandingFirstViewModel(app, null, null)
        model.validateIbanInCore("DE89370400440532013000")
        idleUntil { model.validateIbanInCoreState().value is ValidateIbanInCoreState.Success }
        assertEquals("DE89370400440532013000",
            JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString(StringLookup.get(55993)))
        assertEquals(ValidateIbanInCoreState.Success(true, "COBADEFF", "Commerzbank"), model.validateIbanInCoreState().value)

        model.validateIbanInCore("XX00")
        idleUntil { model.validateIbanInCoreState().value is ValidateIbanInCoreState.Error }
        assertEquals("IBAN service down", (model.validateIbanInCoreState().value as ValidateIbanInCoreState.Error).exception.message)
    }

    // An IBAN the bank answers with no verdict (an empty list) ends the check instead of leaving it loading.
    @Test fun anIbanAnsweredWithNoVerdictEndsTheCheck() {
        server.enqueue(MockResponse().setBody(JSONArray().toString()))
        val model = ForeignPaymentLandingFirstViewModel(app, null, null)
        model.validateIbanInCore("DE89370400440532013000")
        idleUntil { model.validateIbanInCoreState().value !is ValidateIbanInCoreState.Loading }
        assertTrue(model.validateIbanInCoreState().value is ValidateIbanInCoreState.Error)
    }
}
