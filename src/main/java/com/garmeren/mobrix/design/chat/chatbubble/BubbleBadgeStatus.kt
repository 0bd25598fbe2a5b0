/*
 * Enumerates three badge states for a chat bubble: Sending, Delivered, Read.
 */
package com.garmeren.mobrix.design.chat.chatbubble

enum class BubbleBadgeStatus { Sending, Delivered, Read }
