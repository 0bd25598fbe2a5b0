package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import bankserver.BankServer
import bankserver.PaymentCalls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.mobrix.payments.payment_templates.edit.PaymentTemplatesEditViewModel
import rs.seldedex.mBanking.mobrix.payments.payment_templates.landing.PaymentTemplateLandingListState
import rs.seldedex.mBanking.mobrix.payments.payment_templates.landing.PaymentTemplatesLandingViewModel
import StringLookup.StringLookup
import ypncmcas.t

// The payment templates landing (its screen refreshes the list on resume) with the bank server stand-in.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentTemplatesLandingTest {
    private val server = BankServer()

    @After fun tearDown() = server.stop()

    // The landing asks for the templates of the order types it names: the user's templates of those types are
    // listed, demo's seeded template of another type is not.
    @Test fun landingListsTheUsersTemplatesOfItsOrderTypes() {
        ComponentHost.activity()
        ComponentHost.login(server)
        val calls = PaymentCalls.of(server)
        calls.addTemplate("demo", t.a(101423), "Rent", "RS35105008123123123174")
        calls.addTemplate("demo", t.a(101428), "Gym", "RS35105008123123123173")

        val model = PaymentTemplatesLandingViewModel(RuntimeEnvironment.getApplication())
        model.refreshTemplates()
        for (i in 0 until 200) {
            if (model.uiState().value !is PaymentTemplateLandingListState.Loading) break
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
        val listed = model.uiState().value as PaymentTemplateLandingListState.Success
        assertEquals(listOf("Rent", "Gym"), listed.templates.map { it.templateName })
    }

    // The edit form opened with no template starts from its defaults instead of failing.
    @Test fun editFormWithoutATemplateStartsEmpty() {
        val model = PaymentTemplatesEditViewModel(RuntimeEnvironment.getApplication(), null)
        assertEquals(StringLookup.get(90839), model.templateName)
        assertEquals(StringLookup.get(90839), model.beneficiaryAccountNumber)
    }
}
