/*
 * Says whether bar values are positive, negative, or span both signs.
 */
package com.garmeren.mobrix.design.charts.barchart.model

enum class BarDataType {
    Positive,
    Negative,
    PositiveNegative
}
