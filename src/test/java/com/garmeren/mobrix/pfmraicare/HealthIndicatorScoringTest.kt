package com.garmeren.mobrix.pfmraicare

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmraicare.config.parseConfiguration
import com.garmeren.mobrix.pfmraicare.financialhealth.DynamicView
import com.garmeren.mobrix.pfmraicare.financialhealth.FinancialHealthLocalizer
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthIndicatorScoringTest {
    @get:Rule val compose = createComposeRule()

    // A response as the network client reads it (Gson); indicators oldest first.
    private fun response(vararg statuses: String) = Gson().fromJson(
        """{"healthIndicators":[${statuses.joinToString(",") { """{"currency":"EUR","date":"2024-0${statuses.indexOf(it) + 1}-01",
        "emergencyCashFulfillment":0.5,"emergencyCashStatus":"$it","emergencyCashTarget":1000.0,
        "expenseIncomeRatioGroup":"BIG_SPENDER","financiallyHealthyIndicator":"GREEN"}""" }}]}""",
        FinancialHealthResponse::class.java,
    )

    private fun shown(id: Int) = compose.onAllNodesWithText(RuntimeEnvironment.getApplication().getString(id), substring = true)
        .fetchSemanticsNodes().size

    // The newest month's emergency-cash status sets the badge: excellent is green, good/safe yellow,
    // danger/not prepared red, and only red offers the budget reduction.
    @Test fun theNewestEmergencyCashStatusSetsTheBadge() {
        var data by mutableStateOf(response("DANGER", "EXCELLENT"))
        val config = parseConfiguration("""{"customerId":"C-7","predictionMonths":3,"newAverageGrowthMonths":3,"futureTrackGrowthValues":[],"tabs":[]}""")
        val month = MonthListItem("2024-02-01", false)
        compose.setContent {
            UnifiedDesignSystemTheme {
                mapWidgetToComposable(FinancialWidgets.HealthIndicators, data, FinancialHealthLocalizer(), config, null,
                    month, month, ZoneName.HealthBadge, onBudgetReductionClick = {}, onConsciousFinancesClick = {})()
            }
        }
        assertEquals(1, shown(R.string.morbix_pfmraicare_financial_health_indicator_green_title))
        assertEquals(0, shown(R.string.morbix_pfmraicare_budget_reduction_title))
        data = response("EXCELLENT", "SAFE")
        compose.waitForIdle()
        assertEquals(1, shown(R.string.morbix_pfmraicare_financial_health_indicator_yellow_title))
        data = response("EXCELLENT", "NOT_PREPARED")
        compose.waitForIdle()
        assertEquals(1, shown(R.string.morbix_pfmraicare_financial_health_indicator_red_title))
        assertEquals(1, shown(R.string.morbix_pfmraicare_budget_reduction_title))
    }

    // A new user's answer has no months, indicators or cashflow yet: the budgets tab still shows its widgets.
    @Test fun anEmptyAnswerShowsTheBudgetsTab() {
        val data = Gson().fromJson("""{"healthIndicators":[],"budgetPlanOverviews":[],"cashflowOverviews":[]}""", FinancialHealthResponse::class.java)
        val zones = listOf("netCashFlow" to "SomeCarousel", "healthIndicators" to "HealthBadge", "consciousFinances" to "ConsciousFinances")
            .joinToString(",") { (widget, zone) -> """{"zoneName":"$zone","widgets":["$widget"]}""" }
        val config = parseConfiguration("""{"customerId":"C-7","predictionMonths":3,"newAverageGrowthMonths":3,"futureTrackGrowthValues":[],"tabs":[{"instance":"dashboard.budgetTab","widgetZones":[$zones]}]}""")
        compose.setContent { UnifiedDesignSystemTheme { DynamicView(config, null, data, FinancialHealthLocalizer(), onClose = {}) } }
        assertEquals(1, shown(R.string.morbix_pfmraicare_conscious_finances_banner_title))
    }
}
