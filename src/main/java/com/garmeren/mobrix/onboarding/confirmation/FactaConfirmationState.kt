/*
 * Form answers that all start false; canContinue is true only once all four are true.
 */
package com.garmeren.mobrix.onboarding.confirmation

data class FactaConfirmationState(
    val isKosovoCitizen: Boolean = false,
    val isFACTA: Boolean = false,
    val isPEP: Boolean = false,
    val isAdult: Boolean = false
) {
    val canContinue: Boolean
        get() = isKosovoCitizen && isFACTA && isPEP && isAdult
}
