package com.garmeren.mobrix.design.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * Describes the state of a UDS stepper step
 */
public sealed class StepperStepState(internal open val content: StepperStepContent) {

    /**
     * The default state of a stepper.
     *
     * @param content the content rendered inside the step's squircle.
     */
    public data class Default(override val content: StepperStepContent) :
        StepperStepState(content = content)

    /**
     * Unfilled *squircle* with [content].
     */
    public data class Unfilled(override val content: StepperStepContent) :
        StepperStepState(content = content)

    /**
     * Current active *squircle* with [content].
     */
    public data class Current(override val content: StepperStepContent) :
        StepperStepState(content = content)

    /**
     * Success (non-editable) *squircle* with a check mark icon.
     */
    public data object Success:
        StepperStepState(
            content = StepperStepContent.Icon(
                icon = UdsIcon.CheckmarkOutlined.asset
            )
        )

    /**
     * Danger (failed) *squircle* with a cross icon.
     */
    public data object Danger:
        StepperStepState(
            content = StepperStepContent.Icon(
                icon = UdsIcon.Close.asset
            )
        )

    /**
     * Only the Current step gets the medium-weight caption, and every other state uses caption1.
     * It is composable because it reads the theme typography.
     */
    public val captionFontStyle: TextStyle
        @Composable get() =
        if (this is Current) UnifiedDesignSystemTheme.typography.caption1Medium
        else UnifiedDesignSystemTheme.typography.caption1

    /**
     * Each state maps to exactly one squircle appearance from SquircleUDSDefaults.
     */
    public val squircleAppearance: SquircleAppearanceUDS
        @Composable get() {
        // The when has no else branch, so adding a new StepperStepState subclass will not compile
        // until it is mapped here. Success and Danger are objects, and the is checks match their
        // single instances.
        return when (this) {
            is Default -> SquircleUDSDefaults.infoAppearance()
            is Unfilled -> SquircleUDSDefaults.outlinedAppearance()
            is Current -> SquircleUDSDefaults.currentAppearance()
            is Success -> SquircleUDSDefaults.successAppearance()
            is Danger -> SquircleUDSDefaults.dangerAppearance()
        }
    }
}
