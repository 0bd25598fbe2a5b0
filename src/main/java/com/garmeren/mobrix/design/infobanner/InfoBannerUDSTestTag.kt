/*
 * Holds the test-tag strings for a banner's parts; each default is fetched through StringLookup
 * every time construction leaves that argument out.
 */
package com.garmeren.mobrix.design.infobanner

import StringLookup.StringLookup
import kotlin.DeprecationLevel

/**
 * As a data class, its equality and generated five-argument copy cover all fields, including
 * infoIcon.
 */
data class InfoBannerUDSTestTag(
    val container: String = StringLookup.lookup(53255),
    val title: String = StringLookup.lookup(53256),
    val subTitle: String = StringLookup.lookup(53257),
    val item: String = StringLookup.lookup(53258),
    val infoIcon: String = StringLookup.lookup(53259)
) {
    /**
     * HIDDEN takes this four-argument constructor out of source resolution, so
     * InfoBannerUDSTestTag() resolves to the primary one, while already compiled callers still
     * link to it; infoIcon comes from its own lookup.
     */
    @Deprecated(
        message = "Use the primary constructor with infoIcon parameter instead",
        level = DeprecationLevel.HIDDEN
    )
    constructor(
        container: String = StringLookup.lookup(53246),
        title: String = StringLookup.lookup(53247),
        subTitle: String = StringLookup.lookup(53248),
        item: String = StringLookup.lookup(53249)
    ) : this(container, title, subTitle, item, StringLookup.lookup(53245))

    // Keeps the current infoIcon when copying through the old four-argument form.
    @Deprecated(message = "Use copy with infoIcon parameter instead", level = DeprecationLevel.HIDDEN)
    fun copy(
        container: String = this.container,
        title: String = this.title,
        subTitle: String = this.subTitle,
        item: String = this.item
    ) = 
        InfoBannerUDSTestTag(container, title, subTitle, item, this.infoIcon)
}
