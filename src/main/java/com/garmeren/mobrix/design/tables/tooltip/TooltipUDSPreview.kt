/*
 * Preview content that stacks the single-tooltip example above the multi-tooltip example in a
 * padded column, with a fixed spacer between them.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val tooltipUDSPreviewContent: @Composable () -> Unit = @Composable {
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_3),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        TooltipUDSExample()
        // The column uses Center arrangement with no spacing, so this spacer is the only gap
        // between the two examples.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        TooltipUDSMultiExample()
    }
}
