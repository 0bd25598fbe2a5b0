/*
 * Renders a modal dialog with a title, a caption and either a progress bar with a whole-number
 * percentage label or a spinner driven by a SpinnerState. Both public ProgressDialogUDS overloads
 * wrap a Compose Dialog and pass their arguments to the private ProgressDialogContent, which
 * chooses what to draw from which optional values are non-null. The isCloseBtnPresent flag
 * controls three things: whether back press and outside taps dismiss, whether a close icon is
 * drawn, and whether an accessibility close action exists. All three routes call the same
 * onBackPressed. The preview functions at the end run each overload inside the theme.
 */
package com.garmeren.mobrix.design.modals

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Dialog
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.loader.SpinnerDefaults
import com.garmeren.mobrix.design.loader.SpinnerState
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.Localizer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import strings.StringLookup

/**
 * Overload for determinate progress, where percentage is a fraction (0.8f means 80) that drives
 * both the bar and its text label.
 */
@Composable
fun ProgressDialogUDS(
    title: RichText,
    description: RichText?,
    isCloseBtnPresent: Boolean,
    percentage: Float,
    modifier: Modifier = Modifier,
    colorDialog: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
    contentColorDialog: Color = udsContentColorFor(colorDialog),
    testTags: ProgressDialogUDSTestTag = ProgressDialogUDSTestTag(),
    closeButtonContentDescription: Localizer = Localizer.Res(R.string.ui_icon_close_description),
    onBackPressed: () -> Unit,
) {
    // Multiplies by 100 and truncates with toInt rather than rounding, then appends a looked-up
    // suffix. 0.8f yields 80 and 0.999f yields 99. The bar receives the raw fraction, so it can
    // run slightly ahead of the label.
    val percentageText = "${(percentage.times(100)).toInt()}${StringLookup.get(7166)}"
    // The first two flags are dismissOnBackPress and dismissOnClickOutside. Without a close
    // button, the dialog can be dismissed only by the caller's own logic, and both system routes
    // report through onBackPressed.
    Dialog(
        onDismissRequest = onBackPressed,
        properties = DialogProperties(isCloseBtnPresent, isCloseBtnPresent, true)
    ) {

        ProgressDialogContent(
            title = title,
            description = description,
            isCloseBtnPresent = isCloseBtnPresent,
            backgroundColor = colorDialog,
            contentColor = contentColorDialog,
            modifier = modifier,
            percentage = percentage,
            percentageText = percentageText,
            closeButtonContentDescription = closeButtonContentDescription,
            testTags = testTags,
            onBackPressed = onBackPressed
        )
    }
}

/**
 * Overload for indeterminate or state-based loading. It passes only spinnerState, so the content's
 * percentage bar and label branches stay empty.
 */
@Composable
fun ProgressDialogUDS(
    title: RichText,
    description: RichText?,
    isCloseBtnPresent: Boolean,
    modifier: Modifier = Modifier,
    spinnerState: SpinnerState = SpinnerDefaults.stateLoading,
    colorDialog: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
    contentColorDialog: Color = udsContentColorFor(colorDialog),
    testTags: ProgressDialogUDSTestTag = ProgressDialogUDSTestTag(),
    closeButtonContentDescription: Localizer = Localizer.Res(R.string.ui_icon_close_description),
    onBackPressed: () -> Unit,
) {
    Dialog(
        onDismissRequest = onBackPressed,
        properties = DialogProperties(isCloseBtnPresent, isCloseBtnPresent, true)
    ) {
        ProgressDialogContent(
            title = title,
            description = description,
            isCloseBtnPresent = isCloseBtnPresent,
            backgroundColor = colorDialog,
            contentColor = contentColorDialog,
            modifier = modifier,
            spinnerState = spinnerState,
            closeButtonContentDescription = closeButtonContentDescription,
            testTags = testTags,
            onBackPressed = onBackPressed
        )
    }
}

/**
 * Shared body for both overloads. Callers should supply either percentage and percentageText or
 * spinnerState: the bar and the spinner use the same test tag.
 */
@Composable
private fun ProgressDialogContent(
    title: RichText,
    description: RichText?,
    isCloseBtnPresent: Boolean,
    backgroundColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    percentage: Float? = null,
    percentageText: String? = null,
    spinnerState: SpinnerState? = null,
    closeButtonContentDescription: Localizer = Localizer.Res(R.string.ui_icon_close_description),
    testTags: ProgressDialogUDSTestTag,
    onBackPressed: () -> Unit,
) {
    // Resolved during composition so the accessibility action below can capture a plain string for
    // its label.
    val closeLabel = closeButtonContentDescription.getString()
    val elevation = UnifiedDesignSystemTheme.elevations.elevation3
    val clip = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)

    Surface(
        modifier = modifier.semantics(mergeDescendants = true) {
            testTag = testTags.dialogContainer
            // Adds the close action only when the close button is shown. Its lambda returns true
            // to report the action as handled after onBackPressed runs.
            customActions = listOfNotNull(
                if (isCloseBtnPresent) {
                    CustomAccessibilityAction(
                        label = closeLabel,
                        action = { onBackPressed(); true }
                    )
                } else {
                    null
                }
            )
        },
        shape = clip,
        color = backgroundColor,
        contentColor = contentColor,
        shadowElevation = elevation
    ) {
        // Surface lays its children in a Box, so this column and the close-button box below are
        // stacked. The close icon overlays the column's top-right corner instead of taking a row
        // of its own.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            RichTextUDS(
                text = title,
                style = RichTextComponentStyle.DialogTitle,
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_3)
                    .testTag(testTags.title),
                textAlign = TextAlign.Center
            )

            // A null description falls back to a fixed looked-up string, so the caption row is
            // always present and keeps its spacing.
            RichTextUDS(
                text = description ?: RichText(StringLookup.get(7139)),
                style = RichTextComponentStyle.DialogCaption,
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.captionText),
                textAlign = TextAlign.Center
            )

            // Set only by the percentage overload; the spinner overload leaves this null and no
            // bar is drawn.
            if (percentage != null) {
                ProgressBarUDS(
                    progress = percentage,
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .padding(top = UnifiedDesignSystemTheme.spaces.padding_3)
                        .semantics { testTag = testTags.loadingProgressIndicator }
                )
            }

            // Bottom padding is placed here because this label is the last item in the percentage
            // layout. The spinner layout gets its own bottom padding from the Box below.
            if (percentageText != null) {
                Text(
                    text = percentageText,
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .padding(
                            top = UnifiedDesignSystemTheme.spaces.padding_1_0,
                            bottom = UnifiedDesignSystemTheme.spaces.padding_2_0
                        ),
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    textAlign = TextAlign.Center,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )
            }

            // Set only by the spinner overload. The Box adds an extra top gap (padding_2_5) so the
            // spinner sits lower than a progress bar would.
            if (spinnerState != null) {
                Box(
                    modifier = Modifier
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            top = UnifiedDesignSystemTheme.spaces.padding_2_5,
                            end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            bottom = UnifiedDesignSystemTheme.spaces.padding_2_0
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    SpinnerUDS(
                        modifier = Modifier.semantics { testTag = testTags.loadingProgressIndicator },
                        state = spinnerState
                    )
                }
            }
        }

        // Drawn after the column so it lies on top and takes touches in the top-right corner.
        if (isCloseBtnPresent) {
            Box(
                Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // Modifier order matters here. The outer padding sits outside the ripple, clip
                // shapes the pressed area, clickable covers the inner padding plus the icon, and
                // size fixes the glyph. Moving clickable after the inner padding would shrink the
                // tap target to the bare icon.
                Icon(
                    painter = painterResource(id = R.drawable.ui_ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .clickable(onClick = onBackPressed)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3)
                        .semantics { testTag = testTags.closeButton },
                    tint = UnifiedDesignSystemTheme.colors.tintSecondary
                )
            }
        }
    }
}

@Composable
@PreviewUDS
fun ProgressDialogPreview() = UnifiedDesignSystemTheme {
    PreviewBackgroundScaffold {
        // Passes true, so the example's auto-dismiss branch never runs in this preview.
        ProgressDialogExample(isCloseBtnPresent = true) {}
    }
}

@Composable
@PreviewUDS
fun SpinnerDialogPreview() = UnifiedDesignSystemTheme {
    PreviewBackgroundScaffold {
        // Passes true, so only the spinner's switch to Success happens here; the timed dismiss is
        // skipped.
        SpinnerDialogExample(isCloseBtnPresent = true) {}
    }
}

@Composable
private fun ProgressDialogExample(isCloseBtnPresent: Boolean, onBackPressed: () -> Unit) {
    ProgressDialogUDS(
        title = RichText(
            text = StringLookup.get(7154),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.solidDanger
                    ),
                    wholeText = true
                )
            )
        ),
        description = RichText(
            text = StringLookup.get(7156),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                    textToSet = StringLookup.get(7155),
                )
            )
        ),
        isCloseBtnPresent = isCloseBtnPresent,
        percentage = 0.8f,
        onBackPressed = onBackPressed
    )
    // Auto dismiss after 5s
    if (!isCloseBtnPresent) {
        // Runs only when no close button exists, since back press and outside taps cannot dismiss
        // then. The Unit key starts it once when it enters composition, and it is cancelled if the
        // dialog leaves before 5000 ms.
        LaunchedEffect(Unit) {
            delay(5000)
            onBackPressed()
        }
    }
}

/**
 * Added to the example's delays; at 0 the timings are exactly 2000 ms and 5000 ms.
 */
private const val PREVIEW_LOADING_DURATION = 0L

@Composable
private fun SpinnerDialogExample(isCloseBtnPresent: Boolean, onBackPressed: () -> Unit) {
    // Remembered state, so reading .value below recomposes the dialog when the coroutine sets
    // Success.
    val spinnerState = remember { mutableStateOf<SpinnerState>(SpinnerState.Loading) }

    // The child launch runs inside the effect's scope and is cancelled with it. After 2000 ms it
    // moves the spinner from Loading to Success.
    LaunchedEffect(StringLookup.get(7179)) {
        launch {
            delay(2000)
            spinnerState.value = SpinnerState.Success
        }
    }
    // Passes spinnerState.value, not the state holder, so each change reaches the content through
    // recomposition.
    ProgressDialogUDS(
        title = RichText(
            text = StringLookup.get(7180),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.solidDanger
                    ),
                    wholeText = true
                )
            )
        ),
        description = RichText(
            text = StringLookup.get(7182),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                    textToSet = StringLookup.get(7181),
                )
            )
        ),
        isCloseBtnPresent = isCloseBtnPresent,
        spinnerState = spinnerState.value,
        onBackPressed = onBackPressed
    )
    // Auto dismiss after 5s
    if (!isCloseBtnPresent) {
        LaunchedEffect(Unit) {
            // With PREVIEW_LOADING_DURATION at 0 this waits 5000 ms, three seconds after the
            // spinner reports Success.
            delay(PREVIEW_LOADING_DURATION + 5000)
            onBackPressed()
        }
    }
    LaunchedEffect(StringLookup.get(7184)) {
        launch {
            // Evaluates to 2000 ms while the constant is 0, matching the timing of the first
            // effect, which sets the same Success value.
            delay(PREVIEW_LOADING_DURATION + 2000)
            spinnerState.value = SpinnerState.Success
        }
    }
}
