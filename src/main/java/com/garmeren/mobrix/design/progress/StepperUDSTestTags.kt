package com.garmeren.mobrix.design.progress

import ypncmcas.t

/**
 * [StepperUDS] test tags holder
 */
public data class StepperUDSTestTags(
    val content: String = t.a(25370),
    val stepContent: String = t.a(25371),
    val squircleIcon: String = t.a(25372),
    val squircleDigit: String = t.a(25373),
    val caption: String = t.a(25374),
)
