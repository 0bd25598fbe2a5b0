/*
 * Two horizontal alignment choices for multi-column content: Left or Center.
 */
package com.garmeren.mobrix.design.multicolumn

enum class MultiColumnAlignment {
    Left,
    Center,
}
