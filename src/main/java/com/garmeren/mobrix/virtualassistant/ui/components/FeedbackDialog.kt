/*
 * Shows a feedback dialog for one conversation: a modal surface wraps a rating composition, and
 * the caption is formatted with the conversation id. Each rating change is passed straight to
 * onSubmit, and the "not now" button calls onClose. The preview renders the dialog with stub
 * localization.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.feedback.FeedbackCompositionUDS
import com.garmeren.mobrix.design.feedback.FeedbackData
import com.garmeren.mobrix.design.feedback.rememberRatingStateUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.virtualassistant.FeedbackDialogLocalizer

@Composable
fun FeedbackDialog(
    localizer: FeedbackDialogLocalizer,
    conversationId: String,
    onSubmit: (Int) -> Unit,
    onClose: () -> Unit = {},
) {
    // onClose goes to two places: to the dialog as its second positional argument, and to the
    // composition's button.
    DialogUDS(
        {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(UnifiedDesignSystemTheme.spaces.padding_4),
                shadowElevation = UnifiedDesignSystemTheme.elevations.elevation3,
                shape = UnifiedDesignSystemTheme.shapes.radius5,
                color = UnifiedDesignSystemTheme.colors.surfaceModal,
            ) {
                // There is no separate submit step. The rating state calls onSubmit with the new
                // value each time that value changes, so a user who changes the rating twice
                // triggers onSubmit twice.
                FeedbackCompositionUDS(
                    caption = localizer.caption.getString(conversationId),
                    title = localizer.title.getString(),
                    data =
                        FeedbackData(
                            rating = rememberRatingStateUDS(onValueChange = { onSubmit(it) }),
                            localizer = localizer.feedbackUDSLocalizer,
                        ),
                    buttonText = localizer.notNowButtonLabel.getString(),
                    onButtonClick = onClose,
                )
            }
        },
        onClose,
    )
}

/**
 * The preview leaves out onClose, so the default no-op lambda is used, and its dismiss path does
 * nothing.
 */
@Composable
fun FeedbackDialogPreview() =
    UnifiedDesignSystemTheme {
        FeedbackDialog(
            localizer = VirtualAssistantStubLocalization.feedbackDialog,
            conversationId = "123456",
            onSubmit = {},
        )
    }
