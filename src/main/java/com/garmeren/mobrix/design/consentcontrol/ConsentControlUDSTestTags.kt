package com.garmeren.mobrix.design.consentcontrol

import strings.StringLookup

/**
 * Test tags for the parts of a consent control.
 *
 * @property container test tag for the overall consent control container
 * @property checkbox test tag for the inner checkbox indicator
 * @property text test tag for the consent text
 */
data class ConsentControlUDSTestTags(
    val container: String = StringLookup.get(29138),
    val checkbox: String = StringLookup.get(29139),
    val text: String = StringLookup.get(29140),
)
