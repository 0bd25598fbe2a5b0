/*
 * Holds a composable lambda that draws the month selection bottom sheet from a fixed list of three
 * months, laid over the theme's surface background color.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget.monthselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.MonthListItem
import ypncmcas.t

object ComposableSingletonsMonthSelectionBottomSheetKt {
  // Sample content showing the month selection bottom sheet with three months, the first one selected.
  internal val monthSelectionSample: @Composable () -> Unit = {
    Box(Modifier.background(UnifiedDesignSystemTheme.colors.surfaceBackground)) {
      // The first month's label is kept in a variable so the list entry and the selected item
      // below share the same text.
      val firstMonth = t.a(97007)
      val allMonths = listOf(MonthListItem(firstMonth, true), MonthListItem(t.a(97008), false), MonthListItem(t.a(97009), false))
      // The selection is passed as its own instance, built from the same label and flag as the
      // list's first entry.
      val selectedMonth = MonthListItem(firstMonth, true)
      // The callback ignores its argument, so picking a month changes nothing here.
      val onMonthSelected = { _: MonthListItem -> }
      // The localizer is built with defaults, so the sheet shows its resource texts.
      MonthSelectionBottomSheet(allMonths, selectedMonth, onMonthSelected, MonthSelectionBottomSheetLocalizer())
    }
  }
}
