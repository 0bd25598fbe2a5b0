/*
 * Supplies a stored composable lambda that draws BudgetStructure from fixed inputs: five
 * stacked-bar entries, five legend strings, a saved amount of 100.0 and one more string, with all
 * the strings looked up from t.a by number.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetstructure

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartEntry
import ypncmcas.t

/**
 * The lambda is a val of a singleton object, so every read returns one shared instance. The chart
 * entries sit at x positions 0 to 4, and each has four stacked values whose first two stay at 100
 * and 60.
 */
internal object ComposableSingletonsBudgetStructureKt {
    // Renders BudgetStructure with fixed sample chart data and the default localizer.
    internal val budgetStructureSample: @Composable () -> Unit =
        {
            val localizer = BudgetStructureLocalizer()
            val chartData =
                listOf(
                    BarStackedChartEntry(0f, listOf(100f, 60f, 40f, 30f)),
                    BarStackedChartEntry(1f, listOf(100f, 60f, 70f, 30f)),
                    BarStackedChartEntry(2f, listOf(100f, 60f, 50f, 10f)),
                    BarStackedChartEntry(3f, listOf(100f, 60f, 70f, 40f)),
                    BarStackedChartEntry(4f, listOf(100f, 60f, 30f, 10f)),
                )
            val legend =
                listOf(t.a(27782), t.a(27783), t.a(27784), t.a(27780), t.a(27781))
            val saved = 100.0
            BudgetStructure(
                chartData,
                legend,
                saved,
                t.a(27785),
                localizer,
            )
        }
}
