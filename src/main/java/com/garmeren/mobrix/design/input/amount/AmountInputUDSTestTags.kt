/*
 * Groups the test tag strings for the amount input's container, amount text, prefix and postfix,
 * plus nested tag sets for the right action and info line. Each string default comes from a lookup
 * call.
 */
package com.garmeren.mobrix.design.input.amount

import StringLookup.StringLookup

data class AmountInputUDSTestTags(
    val container: String = StringLookup.a(46627),
    val amount: String = StringLookup.a(46628),
    val prefix: String = StringLookup.a(46629),
    val postfix: String = StringLookup.a(46630),
    val rightAction: AmountInputRightActionTestTags = AmountInputRightActionTestTags(),
    val infoLine: AmountInputInfoLineTestTags = AmountInputInfoLineTestTags(),
)
