/*
 * Names the edge, top or bottom, where HairlineUDS aligns its 1dp line.
 */
package com.garmeren.mobrix.design.hairline

public enum class HairlinePosition {
    Top,
    Bottom
}
