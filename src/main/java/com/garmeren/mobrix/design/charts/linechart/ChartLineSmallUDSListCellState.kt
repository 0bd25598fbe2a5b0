/*
 * Wraps a ChartLineSmallState for list cells and exposes it internally as chartLineSmallState;
 * Empty builds its inner state from the message alone, so its alignment stays End.
 */
package com.garmeren.mobrix.design.charts.linechart

sealed class ChartLineSmallUDSListCellState(internal val chartLineSmallState: ChartLineSmallState) {

    data class Default(val defaultState: ChartLineSmallState.Default) :
        ChartLineSmallUDSListCellState(defaultState)

    data class Empty(val message: String) : ChartLineSmallUDSListCellState(ChartLineSmallState.Empty(message))

    data class Loading(val loadingState: ChartLineSmallState.Loading) :
        ChartLineSmallUDSListCellState(loadingState)
}
