/*
 * Two icon composables that each take a test tag. One draws the go-right icon with the action
 * tint, and the other draws the close icon with the secondary tint. Both use the same padding,
 * size and tag modifiers, so they render at one size and tests can find them by the tag passed in.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Padding is applied before size, so the total footprint is padding_2_5 plus twice padding_0_5.
 * The lambda's argument, read as it, becomes the test tag.
 */
internal val goRightIconLambda: @Composable (testTag: String) -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ui_ic_go_right),
        contentDescription = null,
        modifier = Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
            .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
            .testTag(it),
        tint = UnifiedDesignSystemTheme.colors.tintAction,
    )
}

/**
 * Identical to goRightIconLambda except for the drawable and the tint.
 */
internal val closeIconLambda: @Composable (testTag: String) -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ui_ic_close),
        contentDescription = null,
        modifier = Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
            .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
            .testTag(it),
        tint = UnifiedDesignSystemTheme.colors.tintSecondary,
    )
}
