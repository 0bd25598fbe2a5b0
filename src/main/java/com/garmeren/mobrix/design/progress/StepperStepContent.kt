package com.garmeren.mobrix.design.progress

import androidx.annotation.DrawableRes

/**
 * Describes the varying content of a step's squircle.
 */
public sealed class StepperStepContent {

    /**
     * The squircle is represented by a [digit].
     */
    public data class Digit(val digit: Int) : StepperStepContent()

    /**
     * The squircle is represented by an icon.
     */
    public data class Icon(@DrawableRes val icon: Int) : StepperStepContent()

}
