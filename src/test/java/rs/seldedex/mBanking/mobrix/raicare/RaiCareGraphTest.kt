package rs.seldedex.mBanking.mobrix.raicare

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.addPfmRaicareGraph
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.mobrix.raicare.usecase.MyFinancialHealthUseCase
import ypncmcas.t

// RaiCareEntryActivity builds its service request's dates with a hidden-string date pattern
// (startOfMonthSixMonthsAgoAndToday), so it is not started here: this is the step it takes once the
// RaiCare service answers, the raicare graph under the same route with MyFinancialHealthUseCase
// over the response and the page's configuration. Its first screen, financial health, shows.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaiCareGraphTest {
    // The page's configuration (the activity reads it from the page's meta properties).
    private val CONFIGURATION = """{"customerId":"c1","predictionMonths":3,"newAverageGrowthMonths":3,"futureTrackGrowthValues":[],"tabs":[{"instance":"dashboard.overviewTab","widgetZones":[]}]}"""

    @get:Rule val compose = createComposeRule()

    @Test fun serviceResponseOpensFinancialHealthScreen() {
        compose.setContent {
            UnifiedDesignSystemTheme(false) {
                val navController = rememberNavController()
                NavHost(navController, startDestination = t.a(89541)) {
                    addPfmRaicareGraph(navController, MyFinancialHealthUseCase("{\"healthIndicators\":[]}"), CONFIGURATION, null, {})
                }
            }
        }
        val title = ApplicationProvider.getApplicationContext<Application>().getString(R.string.morbix_pfmraicare_screen2_topbar_title)
        compose.onNodeWithText(title).assertExists()
    }
}
