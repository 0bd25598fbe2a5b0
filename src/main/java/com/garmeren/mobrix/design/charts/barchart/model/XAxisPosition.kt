/*
 * Names the two edges, top or bottom, where the x axis can sit.
 */
package com.garmeren.mobrix.design.charts.barchart.model

enum class XAxisPosition{
    Top,
    Bottom
}
