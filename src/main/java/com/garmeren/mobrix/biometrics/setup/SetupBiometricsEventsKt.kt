@file:JvmName("SetupBiometricsEventsKt")

package com.garmeren.mobrix.biometrics.setup

import ypncmcas.t

// Component name shared by all setup biometrics events
internal val COMPONENT: String = t.a(41109)
