/*
 * Declares one private file-level constant, COMPONENT, fixed to null.
 */
package com.garmeren.mobrix.otp.events

private val COMPONENT: String? = null
