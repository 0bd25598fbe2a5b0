/*
 * Enumerates three bubble shape values: First, Middle and Last, in declaration order.
 */
package com.garmeren.mobrix.design.chat.chatbubble

enum class BubbleShape {
    First,
    Middle,
    Last
}
