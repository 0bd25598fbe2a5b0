/*
 * Wraps one application identifier string, with equality and copy from the data class.
 */
package com.garmeren.mobrix.onboardingData.domain

data class ApplicationResponse(val applicationId: String)
