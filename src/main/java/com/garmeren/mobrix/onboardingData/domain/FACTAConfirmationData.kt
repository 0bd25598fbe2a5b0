/*
 * Carries four non-nullable Boolean answers together as one immutable value.
 */
package com.garmeren.mobrix.onboardingData.domain

data class FACTAConfirmationData(
    val isKosovoCitizen: Boolean,
    val isFACTA: Boolean,
    val isPEP: Boolean,
    val isAdult: Boolean
)
