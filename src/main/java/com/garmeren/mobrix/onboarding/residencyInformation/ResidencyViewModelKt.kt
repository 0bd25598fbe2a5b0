/*
 * Declares a file-private integer constant set to zero.
 */
package com.garmeren.mobrix.onboarding.residencyInformation

private const val TIME_OUT = 0
