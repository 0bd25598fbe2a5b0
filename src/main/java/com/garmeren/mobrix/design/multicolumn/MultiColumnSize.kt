/*
 * Two sizes: LARGE maps to two columns, SMALL to two or three.
 */
package com.garmeren.mobrix.design.multicolumn

enum class MultiColumnSize {
    LARGE,
    SMALL,
}
