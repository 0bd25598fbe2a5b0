package com.garmeren.mobrix.design.feedback

import StringLookup.StringLookup

/**
 * Feedback rating test tag helper class
 */
data class FeedbackUDSTestTag(
    val smiley: String = StringLookup.lookup(12204),
    val star: String = StringLookup.lookup(12205)
)
