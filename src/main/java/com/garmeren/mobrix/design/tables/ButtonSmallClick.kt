package com.garmeren.mobrix.design.tables

internal class ButtonSmallClick(
    private val small: ListCellUDSTrailing.ButtonSmall,
    private val onListCellClick: (() -> Unit)?,
) : () -> Unit {
    // Falls back to the list cell's click handler when the button has none.
    override fun invoke() {
        (small.onClick ?: onListCellClick ?: return)()
    }
}
