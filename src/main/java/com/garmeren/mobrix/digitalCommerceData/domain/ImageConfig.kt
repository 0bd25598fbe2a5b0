/*
 * Groups default, light and dark image variants, each nullable but with no default, so all three
 * must be passed. backdrop defaults to false, and position and shape default to null.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

import StringLookup.StringTable

data class ImageConfig(
    val default: BannerImage?,
    val light: BannerImage?,
    val dark: BannerImage?,
    val backdrop: Boolean = false,
    val position: ImagePosition? = null,
    val shape: ImageShape? = null
) {
    override fun toString(): String {
        return StringTable.lookup(19669) + default + StringTable.lookup(19670) + light +
                StringTable.lookup(19671) + dark + StringTable.lookup(19672) + backdrop +
                StringTable.lookup(19673) + position + StringTable.lookup(19674) + shape +
                StringTable.lookup(19675)
    }
}
