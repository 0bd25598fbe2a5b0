/*
 * Names the two pager axes; simplePageTransformation uses it to pick which dimension a page
 * fraction fills.
 */
package com.garmeren.mobrix.design.pager

enum class PagerOrientation {
    Vertical, Horizontal
}
