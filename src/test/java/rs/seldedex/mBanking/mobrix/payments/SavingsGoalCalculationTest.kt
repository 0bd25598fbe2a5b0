package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import bankserver.BankServer
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.CalculateSavingGoalDetailsState
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.SavingsGoalFormViewModel
import StringLookup.StringLookup

// The products savings goal: the form asks the bank what to save for a target amount by a planned end date.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavingsGoalCalculationTest {
    // The target and end date go to the bank as given; its answer becomes the amount and instalment count the
    // form shows, and a refusal carries the bank's message.
    @Test fun targetAndEndDateGiveTheBanksInstalments() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(JSONArray().put(JSONObject().put("calculatedAmount", 100.0).put("frequency", 12)).toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "Date too far").toString()))
        server.start()
        try {
            BankServer.pointAppAt(server.url("/").toString())
            MyApplication.USER_AGENT = "test"
            val model = SavingsGoalFormViewModel(RuntimeEnvironment.getApplication())
            fun settle() {
                for (i in 0 until 200) {
                    if (model.calculateSavingGoalDetailsState.value !is CalculateSavingGoalDetailsState.Loading) break
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                }
            }
            model.calculateSavingGoalDetails("1200", "2027-12-17")
            settle()
            val asked = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(StringLookup.lookup(85206))
            assertEquals("1200", asked.getString(StringLookup.lookup(85204)))
            assertEquals("2027-12-17", asked.getString(StringLookup.lookup(85205)))
            val details = (model.calculateSavingGoalDetailsState.value as CalculateSavingGoalDetailsState.Success).calculateSavingGoalDetailsModel
            assertEquals(100.0, details.calculatedAmount!!, 0.0)
            assertEquals(12, details.frequency)

            model.calculateSavingGoalDetails("1200", "2099-12-17")
            settle()
            assertEquals("Date too far", (model.calculateSavingGoalDetailsState.value as CalculateSavingGoalDetailsState.Error).exception.message)
        } finally {
            server.shutdown()
        }
    }
}
