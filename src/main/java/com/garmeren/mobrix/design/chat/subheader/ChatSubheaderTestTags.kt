/*
 * Holds one test-tag string for each part of the chat subheader; as a data class, copy can change
 * single tags.
 */
package com.garmeren.mobrix.design.chat.subheader

import ypncmcas.t

data class ChatSubheaderTestTags(
    val chatSubheaderContainer: String = t.a(76804),
    val name: String = t.a(76805),
    val status: String = t.a(76806),
    val avatar: String = t.a(76807),
    val moreButton: String = t.a(76808)
)
