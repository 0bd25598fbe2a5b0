/*
 * Wraps the cell click as a Boolean action that always reports success.
 */
package com.garmeren.mobrix.design.tables

internal class ButtonSmallListCellSemantics(
    private val onListCellClick: () -> Unit,
) : () -> Boolean {
    override fun invoke(): Boolean {
        onListCellClick()
        return true
    }
}
