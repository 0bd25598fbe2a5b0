/*
 * Holds indicator, label and container test tags, each overridable when constructed.
 */
package com.garmeren.mobrix.design.loader

import ypncmcas.t

data class SpinnerUDSTestTags(
    val indicator: String = t.a(34792),
    val label: String = t.a(34793),
    val container: String = t.a(34794)
)
