/*
 * States of a feedback submission: idle Default, then Loading, then Success or Error.
 */
package com.garmeren.mobrix.virtualassistant.ui.feedback

internal sealed class FeedbackViewState {

    data object Default : FeedbackViewState()
    data object Loading : FeedbackViewState()
    data object Success : FeedbackViewState()
    data object Error : FeedbackViewState()
}
