/*
 * Holds a file-private empty lambda of type () -> Unit.
 */
package com.garmeren.mobrix.biometrics.setup

private val setupBiometricsIntroNoOp = {}
