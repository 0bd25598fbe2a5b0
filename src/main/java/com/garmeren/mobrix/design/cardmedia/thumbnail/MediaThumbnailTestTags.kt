package com.garmeren.mobrix.design.cardmedia.thumbnail

import com.garmeren.mobrix.design.pill.PillUDSTestTags

import StringLookup.StringLookup

/**
 * Base Class that holds UDS component tags / IDs for [MediaThumbnail].
 */
data class MediaThumbnailTestTags(
    val mediaThumbnailContainer: String = StringLookup.lookup(3450),
    val mediaThumbnailPlayIcon: String = StringLookup.lookup(3451),
    val mediaThumbnailTitle: String = StringLookup.lookup(3452),
    val mediaThumbnailPill: PillUDSTestTags = PillUDSTestTags()
)
