/*
 * Holds one string tag for each slot of a list cell: the container, the left-side elements and
 * content texts, the right-side controls and content values, and a left label badge. Every default
 * comes from StringLookup.lookup with its own numeric key, so a caller can replace any single tag
 * through a named argument or copy() and keep the rest.
 */
package com.garmeren.mobrix.design.tables

import StringLookup.StringLookup

/**
 * Kotlin evaluates default arguments on each construction, in declaration order, so building an
 * instance without arguments makes one lookup call per omitted field. Because rightRadio and
 * rightCheckbox default to the same key, equals() and a search by tag value cannot tell the two
 * apart unless one is overridden.
 */
data class ListCellUDSTestTags(
    val container: String = StringLookup.lookup(94288),

    val leftIcon: String = StringLookup.lookup(94289),
    val leftFlag: String = StringLookup.lookup(94290),
    val leftSquircle: String = StringLookup.lookup(94291),
    val leftAvatar: String = StringLookup.lookup(94292),
    val leftImage: String = StringLookup.lookup(94293),
    val leftContentLabel: String = StringLookup.lookup(94294),
    val leftContentCaption: String = StringLookup.lookup(94295),
    val leftContentCaptions: String = StringLookup.lookup(94296),
    val leftContentText: String = StringLookup.lookup(94297),
    val leftContentValue: String = StringLookup.lookup(94298),
    val leftContentValueSuccess: String = StringLookup.lookup(94299),
    val leftContentValueDanger: String = StringLookup.lookup(94300),
    val leftContentHeadline: String = StringLookup.lookup(94301),
    val leftContentHeadlineCaption: String = StringLookup.lookup(94302),
    val leftContentHeadlineText: String = StringLookup.lookup(94303),
    val leftContentSubtitle: String = StringLookup.lookup(94304),
    val leftContentSubtitleText: String = StringLookup.lookup(94305),

    val rightSwitch: String = StringLookup.lookup(94306),
    val rightCheckbox: String = StringLookup.lookup(94307),
    // Shares its default tag with rightCheckbox
    val rightRadio: String = StringLookup.lookup(94307),
    val rightIcon: String = StringLookup.lookup(94308),
    val rightLink: String = StringLookup.lookup(94309),
    val rightPill: String = StringLookup.lookup(94310),
    val rightPillImage: String = StringLookup.lookup(94311),
    val rightBoldText: String = StringLookup.lookup(94312),
    val rightImage: String = StringLookup.lookup(94313),
    val rightButton: String = StringLookup.lookup(94314),
    val rightAvatar: String = StringLookup.lookup(94315),
    val rightContentLabel: String = StringLookup.lookup(94316),
    val rightContentCaption: String = StringLookup.lookup(94317),
    val rightContentCaptions: String = StringLookup.lookup(94318),
    val rightContentValue: String = StringLookup.lookup(94319),
    val rightContentValueSuccess: String = StringLookup.lookup(94320),
    val rightContentValueDanger: String = StringLookup.lookup(94321),

    val leftLabelBadge: String = StringLookup.lookup(94322)
)
