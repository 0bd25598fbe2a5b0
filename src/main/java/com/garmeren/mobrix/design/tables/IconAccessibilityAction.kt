/*
 * Runs the icon's click and returns true, marking the accessibility action handled.
 */
package com.garmeren.mobrix.design.tables

internal class IconAccessibilityAction(
    private val localOnClick: () -> Unit,
) : () -> Boolean {
    override fun invoke(): Boolean {
        localOnClick()
        return true
    }
}
