/*
 * Holds the thread and conversation identifiers that onThreadCreated reports.
 */
package com.garmeren.mobrix.chatinfobip.api

class ThreadInfo(
    val id: String,
    val conversationId: String
)
