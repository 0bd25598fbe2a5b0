/*
 * Holds the test tag strings for the timestamp's container and text.
 */
package com.garmeren.mobrix.design.chat

import StringLookup.StringLookup

data class ChatTimestampUDSTestTag(
    val chatPreviewUDSText: String = `StringLookup`.lookup(84570),
    val container: String = `StringLookup`.lookup(84571),
)
