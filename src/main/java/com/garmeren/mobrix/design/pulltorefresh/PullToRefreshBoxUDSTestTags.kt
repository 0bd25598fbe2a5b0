package com.garmeren.mobrix.design.pulltorefresh

import StringLookup.StringLookup

/**
 * Test tags for the pull-to-refresh box.
 *
 * @property container Tag of the container.
 * @property content Tag of the content.
 * @property indicator Tag of the indicator.
 */
public data class PullToRefreshBoxUDSTestTags(
    public val container: String = StringLookup.lookup(14264),
    public val content: String = StringLookup.lookup(14265),
    public val indicator: String = StringLookup.lookup(14266),
)
