/*
 * Declares TIME_OUT as a private file-level constant of zero.
 */
package com.garmeren.mobrix.onboarding.accountOpening

private const val TIME_OUT = 0
