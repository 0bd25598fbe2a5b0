package com.garmeren.mobrix.design.progress

/**
 * A data class representing a single step in the UDS Stepper.
 */
public data class StepperStep(
    public val state: StepperStepState,
    public val caption: String? = null
)
