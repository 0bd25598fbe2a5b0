/*
 * Groups test tags for the right action's switcher, text and text picker, with defaults read from
 * StringLookup.
 */
package com.garmeren.mobrix.design.input.amount

import StringLookup.StringLookup

data class AmountInputRightActionTestTags(
    val actionSwitcher: String = StringLookup.get(98295),
    val actionText: String = StringLookup.get(98296),
    val actionTextPicker: String = StringLookup.get(98297),
)
