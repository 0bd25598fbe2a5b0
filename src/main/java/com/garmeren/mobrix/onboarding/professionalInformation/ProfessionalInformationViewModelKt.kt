/*
 * Declares one private constant, TIME_OUT, visible only in this file.
 */
package com.garmeren.mobrix.onboarding.professionalInformation

private const val TIME_OUT = 0
