/*
 * Keeps one stored composable that paints a full-size baseline surface and places the info bottom
 * sheet at its top-start corner.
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

// Sample content for the info bottom sheet, shown on a full-size baseline surface.
@Suppress("ClassName", "StaticFieldLeak", "PrivatePropertyName", "FieldName")
object ComposableSingletonsFutureTrackInfoBottomSheet {
  /**
   * Unlike the details sample, this one passes no arguments, so everything the sheet shows must
   * come from the sheet itself.
   */
  internal var infoBottomSheetSample: @Composable () -> Unit = composableLambdaInstance(
	  530667657, false,
	  @Composable {
	    Box(
	        modifier = Modifier.fillMaxSize()
		    .background(UnifiedDesignSystemTheme.colors.surfaceBaseline),
	        contentAlignment = Alignment.TopStart,
	    ) {
	      FutureTrackInfoBottomSheet()
	    }
	  }
      ) as @Composable () -> Unit
}
