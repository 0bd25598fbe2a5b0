package com.garmeren.mobrix.design.text

import StringLookup.StringLookup

/**
 * [RunningCaptionUDSTestTags] is a data class that contains the test tags for the [RunningCaptionUDS]
 */
data class RunningCaptionUDSTestTags(
    /**
     * The test tag for the container of the running caption.
     */
    val containerTestTag: String = StringLookup.lookup(83471),
)
