/*
 * Groups test tags for a squircle's button, char and icon, each overridable.
 */
package com.garmeren.mobrix.design.misc

import ypncmcas.t

data class SquircleUDSTestTag(
    val button: String = t.a(36837),
    val char: String = t.a(36838),
    val icon: String = t.a(36839)
)
