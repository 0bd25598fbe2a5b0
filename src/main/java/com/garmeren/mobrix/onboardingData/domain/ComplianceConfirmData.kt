package com.garmeren.mobrix.onboardingData.domain

// represents the compliance confirmation data
data class ComplianceConfirmData(
    val isKosovoCitizen: Boolean,
    val isFatca: Boolean,
    val isPep: Boolean,
    val isAdult: Boolean
)
