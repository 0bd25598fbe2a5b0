package com.garmeren.mobrix.design.progress

import ypncmcas.t

/**
 * Data class containing test tags for StepperBar UDS components.
 */
public data class StepperBarUDSTestTags(
    val container: String = t.a(46284),
    val indicator: String = t.a(46285),
    val leftLabel: String = t.a(46286),
    val rightLabel: String = t.a(46287),
)
