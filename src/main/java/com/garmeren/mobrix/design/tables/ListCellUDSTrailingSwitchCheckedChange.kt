/*
 * Turns a switch's checked change into the optional cell click, ignoring the Boolean; a null
 * callback makes it do nothing.
 */
package com.garmeren.mobrix.design.tables

internal class ListCellUDSTrailingSwitchCheckedChange(
  private val onListCellClick: (() -> Unit)?,
) : (Boolean) -> Unit {
  override fun invoke(checked: Boolean) {
    onListCellClick?.invoke()
  }
}
