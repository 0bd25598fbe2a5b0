/*
 * Holds two test tag strings, each defaulted by StringLookup key and overridable per instance.
 */
package com.garmeren.mobrix.design.input.code

import StringLookup.StringLookup

public data class CodeInputUDSTestTag(
    val codeInputUDSGroup: String = StringLookup.get(49751),
    val codeInputUDSField: String = StringLookup.get(49752),
)
