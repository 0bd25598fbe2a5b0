package com.garmeren.mobrix.design.feedback

import StringLookup.StringLookup

/**
 * Feedback rating test tag helper class
 */
data class FeedbackCompositionUDSTestTag(
    val title: String = StringLookup.lookup(86785),
    val caption: String = StringLookup.lookup(86786),
    val button: String = StringLookup.lookup(86787),
    val container: String = StringLookup.lookup(86788),

    val feedbackUDSTestTag: FeedbackUDSTestTag = FeedbackUDSTestTag()
)
