package com.garmeren.mobrix.design.fullscreenillustration

import StringLookup.StringLookup

/**
 * Provides the naming of the composables' testTags of a full-screen illustration.
 *
 * @param image The test tag of the image.
 * @param title The test tag of the title.
 * @param description The test tag of the description.
 * @param container The test tag of the container.
 */
data class FullScreenIllustrationUDSTestTag(
    val image: String = StringLookup.lookup(80276),
    val title: String = StringLookup.lookup(80277),
    val description: String = StringLookup.lookup(80278),
    val container: String = StringLookup.lookup(80279),
)
