package com.garmeren.mobrix.design.charts

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import com.garmeren.mobrix.design.charts.barchartcomposition.ChartCompositionUDS
import com.garmeren.mobrix.design.charts.barchartcomposition.ChartCompositionUDSTestTags
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallState
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDS
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChartsUDSTest {
    @get:Rule val compose = createComposeRule()

    // A part that is all of the whole leaves the other segment at weight 0 (e.g. emergency cash fully covered):
    // the bar still shows.
    @Test fun compositionBarShowsWithAZeroWeightSegment() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                ChartCompositionUDS(
                    state = ChartCompositionState.Default(
                        segments = listOf(
                            ChartCompositionSegment.NoCaption(weight = 1.0),
                            ChartCompositionSegment.NoCaption(weight = 0.0),
                        ),
                    ),
                    testTags = ChartCompositionUDSTestTags(chartContainer = "composition"),
                )
            }
        }
        compose.onNodeWithTag("composition").assertExists()
    }

    // A small line chart with no entries yet (its baseline level given) shows without them.
    @Test fun smallLineChartShowsWithoutEntries() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                ChartLineSmallUDS(
                    state = ChartLineSmallState.Default(chartEntries = emptyList(), minYPosition = 0f),
                    testTag = ChartLineSmallUDSTestTag(container = "line"),
                )
            }
        }
        compose.onNodeWithTag("line").assertExists()
    }
}
