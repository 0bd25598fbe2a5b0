/*
 * Enumerates two indicator kinds for tooltips: DOTS and NUMERICAL.
 */
package com.garmeren.mobrix.design.tables.tooltip

enum class TooltipIndicatorType {
    DOTS, NUMERICAL
}
