/*
 * Holds the test tag strings for the parts of a long-text list cell in an immutable data class
 * with nine tag properties. A hidden constructor and a hidden copy overload keep the older
 * seven-parameter signatures working: the constructor delegates to the primary one, and the copy
 * overload forwards to the generated nine-parameter copy.
 */
package com.garmeren.mobrix.design.tables

import kotlin.DeprecationLevel
import ypncmcas.t

/**
 * Equality, hashCode and the generated copy cover all nine properties, so two instances are equal
 * only if every tag matches.
 */
public data class ListCellLongTextUDSTestTags(
    val listCellContainer: String = t.a(16791),
    val listCellSubtitle: String = t.a(16792),
    val listCellCaption: String = t.a(16793),
    val listCellMedia: String = t.a(16794),
    val listCellLeadingIcon: String = t.a(16795),
    val listCellBottomAccessory: String = t.a(16796),
    val listCellLabel: String = t.a(16797),
    val listCellValue: String = t.a(16798),
    val listCellCaption2: String = t.a(16799),
) {
    /**
     * HIDDEN removes this overload from new source code but keeps it in the binary, so
     * already-compiled callers still link to it.
     */
    @Deprecated(
        "Use constructor with listCellValue and listCellCaption2 parameters",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * listCellValue and listCellCaption2 are always fixed here, so callers of this signature
     * cannot set them.
     */
    public constructor(
        listCellContainer: String = t.a(16775),
        listCellSubtitle: String = t.a(16776),
        listCellCaption: String = t.a(16777),
        listCellMedia: String = t.a(16778),
        listCellLeadingIcon: String = t.a(16779),
        listCellBottomAccessory: String = t.a(16780),
        listCellLabel: String = t.a(16781),
    ) : this(
        listCellContainer,
        listCellSubtitle,
        listCellCaption,
        listCellMedia,
        listCellLeadingIcon,
        listCellBottomAccessory,
        listCellLabel,
        t.a(16773),
        t.a(16774),
    )

    @Deprecated(
        "Use copy with listCellValue and listCellCaption2 parameters",
        level = DeprecationLevel.HIDDEN,
    )
    public fun copy(
        listCellContainer: String = this.listCellContainer,
        listCellSubtitle: String = this.listCellSubtitle,
        listCellCaption: String = this.listCellCaption,
        listCellMedia: String = this.listCellMedia,
        listCellLeadingIcon: String = this.listCellLeadingIcon,
        listCellBottomAccessory: String = this.listCellBottomAccessory,
        listCellLabel: String = this.listCellLabel,
    ): ListCellLongTextUDSTestTags {
        // Passing all nine named arguments selects the generated copy rather than this overload,
        // so the call does not recurse, and the two newer tags keep this instance's values.
        return this.copy(
            listCellContainer = listCellContainer,
            listCellSubtitle = listCellSubtitle,
            listCellCaption = listCellCaption,
            listCellMedia = listCellMedia,
            listCellLeadingIcon = listCellLeadingIcon,
            listCellBottomAccessory = listCellBottomAccessory,
            listCellLabel = listCellLabel,
            listCellValue = listCellValue,
            listCellCaption2 = listCellCaption2,
        )
    }
}
