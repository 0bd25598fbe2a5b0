/*
 * Holds the test tag that SwitchUDS applies to its Switch through Modifier.testTag.
 */
package com.garmeren.mobrix.design.controls

import strings.StringLookup

data class SwitchUDSTestTags(
    val switch: String = StringLookup.get(93254),
)
