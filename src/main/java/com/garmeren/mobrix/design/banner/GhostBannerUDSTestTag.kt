/*
 * Holds one test tag string for each part of a Ghost Banner; each default is evaluated anew at
 * construction whenever its argument is omitted, and callers may override any single tag.
 */
package com.garmeren.mobrix.design.banner

import StringLookup.StringLookup

public data class GhostBannerUDSTestTag(
    val container: String = StringLookup.a(74094),
    val leftContent: String = StringLookup.a(74095),
    val title: String = StringLookup.a(74096),
    val caption: String = StringLookup.a(74097),
    val primaryButton: String = StringLookup.a(74098),
    val secondaryButton: String = StringLookup.a(74099),
    val closeButton: String = StringLookup.a(74100),
)
