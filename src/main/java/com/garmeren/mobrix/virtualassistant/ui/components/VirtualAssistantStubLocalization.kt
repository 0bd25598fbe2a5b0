package com.garmeren.mobrix.virtualassistant.ui.components

import com.garmeren.mobrix.virtualassistant.FeedbackDialogLocalizer

/**
 * Localizations for the previews of this package.
 */
internal object VirtualAssistantStubLocalization {
    val feedbackDialog = FeedbackDialogLocalizer()
}
