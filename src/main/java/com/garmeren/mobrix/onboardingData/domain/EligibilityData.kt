/*
 * Pairs an eligibility flag with a reason string; neither field is nullable.
 */
package com.garmeren.mobrix.onboardingData.domain

data class EligibilityData(val isEligible : Boolean, val ineligibilityReason : String)
