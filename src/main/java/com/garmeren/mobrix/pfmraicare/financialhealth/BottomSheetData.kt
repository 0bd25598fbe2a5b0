/*
 * Pairs a bottom sheet's composable content with an optional localized button label, which
 * defaults to null.
 */
package com.garmeren.mobrix.pfmraicare.financialhealth

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.util.Localizer

data class BottomSheetData(
    val buttonLabel: Localizer? = null,
    val content: @Composable () -> Unit
)
