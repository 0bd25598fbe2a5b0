package com.garmeren.mobrix.design.controls

import ypncmcas.t

/**
 * Test tags configuration for [RadioButtonUDS]
 */
data class RadioButtonUDSTestTags(
    val radioButton: String = t.a(9386),
)
