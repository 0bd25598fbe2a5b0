/*
 * Makes the JVM class VambEventsKt hold five private nullable string constants, declared as null.
 * When the class loads, a StringLookup.lookup call runs with this class and a number, and its
 * result is kept in initStrings.
 */
@file:JvmName("VambEventsKt")

package com.garmeren.mobrix.virtualassistant.common.analytics

import StringLookup.StringLookup
import java.lang.invoke.MethodHandles

private val TIMESTAMP: String? = null
private val PARAM_EVENTTYPE: String? = null
private val EVENTTYPE_ACTION: String? = null
private val EVENTTYPE_VIEW: String? = null
private val EVENTTYPE_TAPED: String? = null

// Fills the constants above when the class is loaded.
private val initStrings = StringLookup.lookup(MethodHandles.lookup().lookupClass(), 520)
