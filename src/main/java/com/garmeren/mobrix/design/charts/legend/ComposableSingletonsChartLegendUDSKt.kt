/*
 * Holds sample chart legends for previews: each lambda in ChartLegendUDSPreviewContents builds a
 * list of LegendData from looked-up strings and ChartColors tints and draws it with
 * ChartLegendUDS. Every legend lambda has a matching Surface lambda that draws it on the theme's
 * surfaceBaseline color. The top-level functions at the end call only the Surface lambdas, so any
 * new variant needs both lambdas before it can get a function.
 */
package com.garmeren.mobrix.design.charts.legend

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.ChartColors
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.defaultSkeletonDescription

import StringLookup.StringLookup

internal object ChartLegendUDSPreviewContents {
    /**
     * Seven entries, each given only a label and a color, with GRAPH_1 through GRAPH_7 tints in
     * that order, centered by ChartLegendAlignment.CENTER.
     */
    internal val legend: @Composable () -> Unit = {
        val list = listOf(LegendData(StringLookup.lookup(47067), ChartColors.GRAPH_1_TINT.getColor()), LegendData(StringLookup.lookup(47068), ChartColors.GRAPH_2_TINT.getColor()), LegendData(StringLookup.lookup(47069), ChartColors.GRAPH_3_TINT.getColor()), LegendData(StringLookup.lookup(47070), ChartColors.GRAPH_4_TINT.getColor()), LegendData(StringLookup.lookup(47071), ChartColors.GRAPH_5_TINT.getColor()), LegendData(StringLookup.lookup(47072), ChartColors.GRAPH_6_TINT.getColor()), LegendData(StringLookup.lookup(47073), ChartColors.GRAPH_7_TINT.getColor()))
        ChartLegendUDS(list, alignment = ChartLegendAlignment.CENTER)
    }
    /**
     * Passes the legend lambda itself as the Surface content, so this draws exactly the legend
     * above on the baseline background.
     */
    internal val legendSurface: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = legend)
    }
    /**
     * Uses the same seven tints as the label-only legend, but each LegendData also gets a third
     * looked-up string.
     */
    internal val titleAndValueLegend: @Composable () -> Unit = {
        val list = listOf(LegendData(StringLookup.lookup(47097), ChartColors.GRAPH_1_TINT.getColor(), StringLookup.lookup(47098)), LegendData(StringLookup.lookup(47099), ChartColors.GRAPH_2_TINT.getColor(), StringLookup.lookup(47100)), LegendData(StringLookup.lookup(47101), ChartColors.GRAPH_3_TINT.getColor(), StringLookup.lookup(47102)), LegendData(StringLookup.lookup(47103), ChartColors.GRAPH_4_TINT.getColor(), StringLookup.lookup(47104)), LegendData(StringLookup.lookup(47105), ChartColors.GRAPH_5_TINT.getColor(), StringLookup.lookup(47106)), LegendData(StringLookup.lookup(47107), ChartColors.GRAPH_6_TINT.getColor(), StringLookup.lookup(47108)), LegendData(StringLookup.lookup(47109), ChartColors.GRAPH_7_TINT.getColor(), StringLookup.lookup(47110)))
        ChartLegendUDS(list, alignment = ChartLegendAlignment.CENTER)
    }
    internal val titleAndValueLegendSurface: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = titleAndValueLegend)
    }
    /**
     * Draws one entry twice: first as built, then as a copy whose value is null. Both use
     * ChartLegendUDS's default alignment, not the centered one.
     */
    internal val unselectedLegends: @Composable () -> Unit = {
        val list = listOf(LegendData(StringLookup.lookup(47088), ChartColors.GRAPH_1_TINT.getColor(), StringLookup.lookup(47089)))
        Column {
            ChartLegendUDS(list)
            // Separates the two copies vertically by the theme's padding_2_0 space.
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
            // Same entries with the boolean flag switched off
            ChartLegendUDS(list.map { it.copy(value = null) })
        }
    }
    internal val unselectedLegendsSurface: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = unselectedLegends)
    }
    /**
     * Draws a single entry inside ProvideSkeleton, called with true and
     * defaultSkeletonDescription. The legend's look in that state comes from ProvideSkeleton and
     * ChartLegendUDS, not from this file.
     */
    internal val loadingLegend: @Composable () -> Unit = {
        val list = listOf(LegendData(StringLookup.lookup(47082), ChartColors.GRAPH_1_TINT.getColor(), StringLookup.lookup(47083)))
        ProvideSkeleton(true, defaultSkeletonDescription) {
            ChartLegendUDS(list)
        }
    }
    internal val loadingLegendSurface: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = loadingLegend)
    }
    /**
     * Holds a single entry with the default alignment; only its looked-up strings differ from the
     * loading variant.
     */
    internal val longTextLegend: @Composable () -> Unit = {
        val list = listOf(LegendData(StringLookup.lookup(47078), ChartColors.GRAPH_1_TINT.getColor(), StringLookup.lookup(47079)))
        ChartLegendUDS(list)
    }
    internal val longTextLegendSurface: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = longTextLegend)
    }
}

/**
 * Each function below forwards to the Surface lambda of one variant, so every preview is drawn on
 * the baseline color.
 */
@Composable
internal fun ChartLegendPreviewContent() = ChartLegendUDSPreviewContents.legendSurface()

@Composable
internal fun ChartLegendTitleAndValuePreviewContent() = ChartLegendUDSPreviewContents.titleAndValueLegendSurface()

@Composable
internal fun ChartLegendUnselectedPreviewContent() = ChartLegendUDSPreviewContents.unselectedLegendsSurface()

@Composable
internal fun ChartLegendLoadingPreviewContent() = ChartLegendUDSPreviewContents.loadingLegendSurface()

@Composable
internal fun ChartLegendLongTextPreviewContent() = ChartLegendUDSPreviewContents.longTextLegendSurface()
