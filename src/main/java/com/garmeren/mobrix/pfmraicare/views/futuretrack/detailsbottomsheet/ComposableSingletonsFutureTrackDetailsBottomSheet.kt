/*
 * Keeps one stored composable that fills its area with the baseline surface color and draws the
 * details bottom sheet at the top-start corner, using fixed data. All of its text comes from
 * StringLookup by numeric key, and its amounts are literal doubles.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import strings.StringLookup

// Sample content for the details bottom sheet, shown on a full-size baseline surface.
@Suppress("ClassName", "StaticFieldLeak", "PrivatePropertyName", "FieldName")
object ComposableSingletonsFutureTrackDetailsBottomSheet {
  /**
   * The lambda is built once through composableLambdaInstance and kept in this mutable internal
   * property, so each read returns the same instance until something reassigns it.
   */
  internal var `lambda$604566886`: @Composable () -> Unit = composableLambdaInstance(
	  604566886, false,
	  @Composable {
	    Box(
	        modifier = Modifier.fillMaxSize()
		    .background(UnifiedDesignSystemTheme.colors.surfaceBaseline),
	        contentAlignment = Alignment.TopStart,
	    ) {
	      // The model has one result with its own currency key and three cells that share one
	      // currency key. The cell values rise from 2802.0 to 4580.0, and the result of 2210.0 is
	      // not their sum.
	      FutureTrackDetailsBottomSheet(
	          model = FutureTrackDetailsBottomSheetData(
	              title = StringLookup.lookup(27825),
	              result = 2210.0,
	              resultCurrency = StringLookup.lookup(27826),
	              cellData = listOf<FutureTrackDetailsBottomSheetCellData>(
	                  FutureTrackDetailsBottomSheetCellData(
	                      title = StringLookup.lookup(27821),
	                      value = 2802.0,
	                      currency = StringLookup.lookup(27822)
	                  ),
	                  FutureTrackDetailsBottomSheetCellData(
	                      title = StringLookup.lookup(27823),
	                      value = 3395.0,
	                      currency = StringLookup.lookup(27822)
	                  ),
	                  FutureTrackDetailsBottomSheetCellData(
	                      title = StringLookup.lookup(27824),
	                      value = 4580.0,
	                      currency = StringLookup.lookup(27822)
	                  )
	              )
	          )
	      )
	    }
	  }
      ) as @Composable () -> Unit
}
