/*
 * Lists three stroke cap shapes: Butt, Round and Square.
 */
package com.garmeren.mobrix.design.loader

enum class StrokeCapUDS {
    Butt,
    Round,
    Square
}
