/*
 * Test tag strings for an input chip's background, icons and label; each default is fetched from
 * StringLookup at construction.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Stable
import StringLookup.StringLookup

@Stable
data class InputChipUDSTestTags(
    val inputChipBackground: String = StringLookup.get(4515),
    val inputChipRightIcon: String = StringLookup.get(4516),
    val inputChipLeftIcon: String = StringLookup.get(4517),
    val inputChipLabel: String = StringLookup.get(4518)
)
