/*
 * Holds default test tags that find the chart message's icon and label.
 */
package com.garmeren.mobrix.design.charts.message

import StringLookup.StringLookup

data class ChartMessageUDSTestTags(
    val icon: String = StringLookup.lookup(80993),
    val label: String = StringLookup.lookup(80994),
)
