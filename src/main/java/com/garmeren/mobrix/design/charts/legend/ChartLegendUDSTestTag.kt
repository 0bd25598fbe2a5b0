/*
 * Holds a title tag and a value tag, each defaulting to a string from t.a.
 */
package com.garmeren.mobrix.design.charts.legend

import ypncmcas.t

data class ChartLegendUDSTestTag(
    val title: String = t.a(103658),
    val value: String = t.a(103659)
) {
    /**
     * Puts title, then value, between three further t.a strings.
     */
    override fun toString(): String {
        return t.a(103662) + title + t.a(103663) + value + t.a(103664)
    }
}
