/*
 * Test tag strings for a filter chip's background, icons and label; each default is fetched from
 * StringLookup at construction.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Stable
import StringLookup.StringLookup

@Stable
data class FilterChipUDSTestTags(
    val filterChipBackground: String = StringLookup.get(46906),
    val filterChipRightIcon: String = StringLookup.get(46907),
    val filterChipLeftIcon: String = StringLookup.get(46908),
    val filterChipLabel: String = StringLookup.get(46909)
)
