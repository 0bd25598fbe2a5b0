/*
 * Sets how a button stack lays out its buttons; containers default to Vertical.
 */
package com.garmeren.mobrix.design.button

enum class ButtonStackOrientation {
    Horizontal,
    Vertical
}
