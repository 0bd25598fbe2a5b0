package com.garmeren.mobrix.design.charts.doughnutchart

import StringLookup.StringLookup

/**
 * Holds properties related to [DoughnutChart]
 *
 * @param selected selected/highlighted slice index (optional), if null nothing will be highlighted
 * @param onChartValueSelected notify that slice at specified index has been selected by the user
 *                             by default interactions are enabled if this is not null
 * @param onChartValueDeselected notify that slice has been deselected
 * @param enableInteractions are chart interactions (selecting, deselecting individual slices) enabled
 * */
data class DoughnutProperties(
    val selected: Int? = null,

    val onChartValueSelected: ((Int) -> Unit)? = null,

    val onChartValueDeselected: (() -> Unit)? = null,

    val enableInteractions: Boolean = onChartValueSelected != null,

    val doughnutTitle: String? = null,

    val doughnutCaption: String? = null,
) {
    /**
     * Replaces the generated data-class toString. Each StringLookup text comes before one field,
     * in declaration order, and a last text closes the result. Null fields are appended as "null"
     * and the lambdas as their own toString.
     */
    override fun toString(): String {
        return StringLookup.lookup(102110) + selected +
                StringLookup.lookup(102111) + onChartValueSelected +
                StringLookup.lookup(102112) + onChartValueDeselected +
                StringLookup.lookup(102113) + enableInteractions +
                StringLookup.lookup(102114) + doughnutTitle +
                StringLookup.lookup(102115) + doughnutCaption +
                StringLookup.lookup(102116)
    }
}
