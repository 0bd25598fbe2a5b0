/*
 * Enumerates the element kinds: text, image, container, button and list.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation

enum class ElementType {
    TEXT,
    IMAGE,
    CONTAINER,
    BUTTON,
    LIST
}
