/*
 * Groups the tag strings for the drop-down parts of a navigation bar. Each defaults to its own
 * StringLookup entry and can be overridden per instance.
 */
package com.garmeren.mobrix.design.bars

import stringpool.StringLookup

data class NavigationBarWithDropDownUDSTestTags(
    val dropDownContainer: String = StringLookup.get(90085),
    val dropDownIcon: String = StringLookup.get(90086),
    val avatarTag: String = StringLookup.get(90087),
    val dropDownTitle: String = StringLookup.get(90088),
    val dropDownSubText: String = StringLookup.get(90089),
)
