/*
 * Holds private analytics parameter-key and event-type value constants, each initialized to null,
 * in a JVM class named PfmRaicareEventsKt.
 */
@file:JvmName("PfmRaicareEventsKt")

package com.garmeren.mobrix.pfmraicare.analytics

// Parameter
private val PARAM_EVENTTYPE: String? = null

private val PARAM_SCOPE: String? = null

private val PARAM_WIDGET_NAME: String? = null

private val PARAM_WIDGET_ACTION: String? = null

// Value
private val EVENTTYPE_ACTION: String? = null

private val EVENTTYPE_APPEAR: String? = null

private val EVENTTYPE_TAPED: String? = null
