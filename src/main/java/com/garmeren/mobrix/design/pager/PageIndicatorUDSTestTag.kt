/*
 * Holds container and indicator test tags, defaulting to strings fetched from StringLookup.
 */
package com.garmeren.mobrix.design.pager

import strings.StringLookup

data class PageIndicatorUDSTestTag(
    val container: String = StringLookup.get(22894),
    val indicator: String = StringLookup.get(22895)
)
