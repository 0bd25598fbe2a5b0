/*
 * Holds test tag strings for an icon button and its container, each defaulting to a StringLookup
 * entry.
 */
package com.garmeren.mobrix.design.button

import StringLookup.StringLookup

data class IconButtonUDSTestTag(
    val icon: String = StringLookup.get(85726),
    val iconButtonContainer: String = StringLookup.get(85727),
)
