package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.Localizer

/**
 * Container for displaying multiple buttons in a stack layout.
 * - Allows vertical or horizontal `ButtonStackOrientation`.
 * - A primary `ButtonStackUDSContent` is always displayed. Optional secondary or tertiary content can be added if needed. If none is provided, it will be hidden.
 */
data class ButtonStackContainer(
    val primary: ButtonStackUDSContent,
    val secondary: ButtonStackUDSContent? = null,
    val tertiary: ButtonStackUDSContent? = null,
    val orientation: ButtonStackOrientation = ButtonStackOrientation.Vertical,
    val modifier: Modifier = Modifier,
    val skeleton: @Composable () -> Boolean = { LocalSkeleton.current.visible },
    val skeletonContentDescription: @Composable () -> Localizer = { LocalSkeleton.current.contentDescription }
) {
    // Reads skeleton state here rather than at construction, so it follows the LocalSkeleton
    // provided where this renders.
    @Composable
    internal fun Composable() {
        // The skeleton lambdas are invoked only inside composition, because LocalSkeleton.current
        // can be read only from a composable.
        ButtonStackUDS(
            orientation = orientation,
            primaryContent = primary,
            modifier = modifier,
            secondaryContent = secondary,
            tertiaryContent = tertiary,
            visible = skeleton(),
            contentDescription = skeletonContentDescription()
        )
    }
}
