/*
 * Lists three style variants a chip can be drawn with.
 */
package com.garmeren.mobrix.design.controls

public enum class ChipPalette {
    Outlined,
    Solid,
    Subtle,
}
