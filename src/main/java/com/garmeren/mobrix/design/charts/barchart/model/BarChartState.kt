/*
 * Models what a bar chart can show: loading, empty with a message, or drawn from a configuration.
 * Each of the three states overrides toString to wrap its contents in looked-up text.
 */
package com.garmeren.mobrix.design.charts.barchart.model

import com.garmeren.mobrix.design.charts.message.ChartMessage
import strings.StringLookup

sealed class BarChartState {

    data object Loading : BarChartState(){
        override fun toString(): String {
            return StringLookup.lookup(24434)
        }
    }

    data class Empty(val chartMessage: ChartMessage = ChartMessage()) : BarChartState() {
        override fun toString(): String {
            return StringLookup.lookup(9929) + chartMessage + StringLookup.lookup(9930)
        }
    }

    data class Default(val configuration: BarChartConfiguration) : BarChartState() {
        override fun toString(): String {
            return StringLookup.lookup(41096) + configuration + StringLookup.lookup(41097)
        }
    }

}
