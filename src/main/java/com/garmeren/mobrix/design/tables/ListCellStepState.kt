/*
 * Defines the step markers a list cell can show in a stepped sequence, plus a preview that stacks
 * three of them. Each subclass of the sealed ListCellStepState carries firstStep and lastStep
 * flags. Its content() returns a composable lambda that draws a SquircleUDS in that subclass's
 * style and colors. Theme colors are read only when the lambda runs during composition, so it must
 * run inside UnifiedDesignSystemTheme. The preview wraps states in
 * ListCellLongTextUDSLeftContent.Step to place them in ListCellLongTextUDS rows.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.text.RichText

/**
 * Subclasses redeclare firstStep and lastStep as overriding properties so each can default to
 * false, and they pass the same values to this constructor. Only Generic hands the vertical
 * argument to caller code; every built-in marker ignores it.
 */
sealed class ListCellStepState(open val firstStep: Boolean, open val lastStep: Boolean) {
    /**
     * This is a plain class rather than a data class, so two Icon states holding equal values
     * still compare unequal. The caller supplies the appearance instead of taking it from the
     * theme.
     */
    class Icon(val icon: Int, val appearance: SquircleAppearanceUDS, override val firstStep: Boolean = false, override val lastStep: Boolean = false) : ListCellStepState(firstStep, lastStep) {
        override fun content(): @Composable (vertical: Boolean) -> Unit = {
            SquircleUDS(
                icon = icon,
                style = SquircleStyleUDS.Solid,
                appearance = appearance,
            )
        }
    }
    /**
     * Draws a subtle, outlined marker that shows the tag character on the info surface with the
     * primary border.
     */
    data class Default(val tag: Char, override val firstStep: Boolean = false, override val lastStep: Boolean = false) : ListCellStepState(firstStep, lastStep) {
        override fun content(): @Composable (vertical: Boolean) -> Unit = {
            SquircleUDS(
                char = tag,
                style = SquircleStyleUDS.Subtle,
                appearance = SquircleUDSDefaults.outlinedAppearance(
                    surfaceColor = UnifiedDesignSystemTheme.colors.surfaceInfo,
                    contentColor = UnifiedDesignSystemTheme.colors.tintOnSelection,
                    borderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary
                ),
            )
        }
    }
    /**
     * Draws a solid marker in the selection color, so the active step stands apart from the
     * outlined ones.
     */
    data class Current(val tag: Char, override val firstStep: Boolean = false, override val lastStep: Boolean = false) : ListCellStepState(firstStep, lastStep) {
        override fun content(): @Composable (vertical: Boolean) -> Unit = {
            SquircleUDS(
                char = tag,
                style = SquircleStyleUDS.Solid,
                appearance = SquircleUDSDefaults.defaultAppearance(
                    containerColor = UnifiedDesignSystemTheme.colors.solidSelection,
                    contentColor = UnifiedDesignSystemTheme.colors.tintOnSolid,
                ),
            )
        }
    }
    /**
     * The icon defaults to the outlined checkmark drawable. The surface and tint come from the
     * success palette.
     */
    data class Success(val icon: Int = R.drawable.ui_ic_checkmark_outlined, override val firstStep: Boolean = false, override val lastStep: Boolean = false) : ListCellStepState(firstStep, lastStep) {
        override fun content(): @Composable (vertical: Boolean) -> Unit = {
            SquircleUDS(
                icon = icon,
                style = SquircleStyleUDS.Subtle,
                appearance = SquircleUDSDefaults.outlinedAppearance(
                    surfaceColor = UnifiedDesignSystemTheme.colors.surfaceSuccess,
                    contentColor = UnifiedDesignSystemTheme.colors.tintOnSuccess,
                    borderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
                )
            )
        }
    }

    /**
     * Only the surface color is set here, and it is transparent by default. Content and border
     * colors are left to outlinedAppearance's own defaults.
     */
    data class Unfilled(val tag: Char, val backgroundColor: Color = Color.Transparent, override val firstStep: Boolean = false, override val lastStep: Boolean = false) : ListCellStepState(firstStep, lastStep) {
        override fun content(): @Composable (vertical: Boolean) -> Unit = {
            SquircleUDS(
                char = tag,
                appearance = SquircleUDSDefaults.outlinedAppearance(
                    surfaceColor = backgroundColor,
                )
            )
        }
    }

    /**
     * content() returns this stored lambda unchanged, so the caller's code draws the marker and
     * receives the vertical flag directly. As a plain class holding a lambda, it compares by
     * identity.
     */
    class Generic(override val firstStep: Boolean = false, override val lastStep: Boolean = false, val content: @Composable (vertical: Boolean) -> Unit) : ListCellStepState(firstStep, lastStep) {
        override fun content(): @Composable (vertical: Boolean) -> Unit = content
    }

    // Builds the indicator shown for this step
    abstract fun content(): @Composable (vertical: Boolean) -> Unit
}


/**
 * The three rows show the flag pattern for a sequence. The first row sets firstStep, the last sets
 * lastStep, and the middle row leaves both false.
 */
@Composable
fun ListCellStepStatePreview() {
    UnifiedDesignSystemTheme {
        Column {
            ListCellLongTextUDS(
                leftContent = ListCellLongTextUDSLeftContent.Step(ListCellStepState.Success(firstStep = true)),
                content = ListCellLongTextUDSContent.SubtitleCaption(
                    subtitle = RichText("Completed"),
                    caption = RichText("Step description text"),
                ),
                onClick = null,
            )
            ListCellLongTextUDS(
                leftContent = ListCellLongTextUDSLeftContent.Step(ListCellStepState.Current('2')),
                content = ListCellLongTextUDSContent.SubtitleCaption(
                    subtitle = RichText("In Progress"),
                    caption = RichText("Step description text"),
                ),
                onClick = null,
            )
            // Unfilled stands here for both a waiting step and a failed one, as the subtitle says.
            ListCellLongTextUDS(
                leftContent = ListCellLongTextUDSLeftContent.Step(ListCellStepState.Unfilled('3', lastStep = true)),
                content = ListCellLongTextUDSContent.SubtitleCaption(
                    subtitle = RichText("Waiting / Failure"),
                    caption = RichText("Step description text"),
                ),
                onClick = null,
            )

        }
    }
}
