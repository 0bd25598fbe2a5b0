package com.garmeren.mobrix.design.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

import ypncmcas.t

/**
 * Composition containing the entire feedback overlay.
 *
 * This composition represents the entire feedback overlay, including title text and caption text.
 * The title text is optional.
 *
 * @param caption The caption text content of the feedback widget. Required parameter.
 * @param modifier An optional modifier for customizing the UI.
 * @param title The title text content of the feedback widget. Optional parameter.
 * @param data A [FeedbackData] instance containing feedback data. Optional parameter.
 * @param animations Whether animations are enabled. Optional parameter.
 * @param tag A custom test tag for the component.
 */
@Composable
public fun FeedbackCompositionUDS(
    caption: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    data: FeedbackData = FeedbackData(),
    animations: Boolean = LocalAnimations.current,
    tag: FeedbackCompositionUDSTestTag = FeedbackCompositionUDSTestTag(),
) {
    // This overload passes no buttonText, so it stays null and neither the button nor its
    // accessibility action is created.
    FeedbackCompositionUDSInternal(
        caption = caption,
        modifier = modifier,
        title = title,
        feedbackData = data,
        animations = animations,
        tag = tag,
    )
}

/**
 * Composition containing the entire feedback overlay.
 *
 * This composition represents the entire feedback overlay, including title text, caption text,
 * and a button. The title and button text are optional.
 *
 * @param caption The caption text content of the feedback widget.
 * @param modifier An optional modifier for customizing the UI.
 * @param title The title text content of the feedback widget. Optional parameter.
 * @param data A [FeedbackData] instance containing feedback data. Optional parameter.
 * @param buttonText The button text content. Optional parameter.
 * @param animations Whether animations are enabled. Optional parameter.
 * @param tag A custom test tag for the component.
 * @param onButtonClick Optional callback for button click event.
 */
@Composable
public fun FeedbackCompositionUDS(
    caption: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    data: FeedbackData = FeedbackData(),
    buttonText: String? = null,
    animations: Boolean = LocalAnimations.current,
    tag: FeedbackCompositionUDSTestTag = FeedbackCompositionUDSTestTag(),
    onButtonClick: () -> Unit = {},
) {
    // Passing buttonText as null gives the same result as the overload without a button, even when
    // onButtonClick is set.
    FeedbackCompositionUDSInternal(
        caption = caption,
        modifier = modifier,
        title = title,
        feedbackData = data,
        buttonText = buttonText,
        animations = animations,
        tag = tag,
        onButtonClick = onButtonClick,
    )
}

/**
 * Both public overloads delegate here, so layout changes apply to every variant.
 */
@Composable
private fun FeedbackCompositionUDSInternal(
    caption: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    feedbackData: FeedbackData = FeedbackData(),
    buttonText: String? = null,
    animations: Boolean = LocalAnimations.current,
    tag: FeedbackCompositionUDSTestTag = FeedbackCompositionUDSTestTag(),
    onButtonClick: () -> Unit = {},
) {
    // The semantics block is remembered with buttonText & onButtonClick as keys,
    // so it is only recreated when one of them changes.
    val semanticsBlock: SemanticsPropertyReceiver.() -> Unit = remember(buttonText, onButtonClick) {
        {
            // The action exists only when a button is shown, so a null buttonText leaves an empty
            // action list. Returning true reports the action as handled after onButtonClick runs.
            customActions = listOfNotNull(buttonText?.let { text -> CustomAccessibilityAction(text) { onButtonClick(); true } })
        }
    }
    // mergeDescendants folds title, caption, feedback and button into one accessibility node. The
    // button is then reached through the custom action above, not as a separate focus stop.
    Column(
        modifier = modifier
            .testTag(tag.container)
            .semantics(
                properties = semanticsBlock,
                mergeDescendants = true,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
        Column(
            modifier = Modifier.padding(
                start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                top = UnifiedDesignSystemTheme.spaces.padding_2_0,
                end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                bottom = UnifiedDesignSystemTheme.spaces.padding_1_0,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When title is null, no title Text is composed, and the caption moves up to sit
            // directly under the inner top padding.
            if (title != null) {
                Text(
                    modifier = Modifier
                        .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(tag.title),
                    text = title,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                )
            }

            // The caption is limited to two lines and ellipsized, matching the title's limit.
            Text(
                modifier = Modifier.testTag(tag.caption),
                text = caption,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption1,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        FeedbackUDS(
            data = feedbackData,
            animations = animations,
            tag = tag.feedbackUDSTestTag,
        )
        // This spacer stays in place when there is no button. The gap below the feedback is then
        // padding_1_5 plus padding_2_0 with nothing between them.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
        // The visible button calls the same onButtonClick as the accessibility action, so both
        // paths behave the same way.
        if (buttonText != null) {
            ButtonSmallUDS(
                buttonText,
                modifier = Modifier.testTag(tag.button),
                onClick = onButtonClick,
                colors = ButtonSmallUDSDefaults.textButtonColors(),
            )
        }
        // Bottom spacing closes the overlay whether or not a button is shown.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
}

@Composable
@PreviewsUDS
fun FeedbackCompositionPreview() {
    // Renders the sample once per theme so they can be compared side by side.
    AllThemesColumnUDS {
        FeedbackCompositionSample()
    }
}

@Composable
@UnifiedDesignSystemThemePreviewUDS
internal fun FeedbackCompositionSample() {
    // The rating callback does nothing here, so rating changes in the preview have no effect
    // outside the rating state.
    val ratingState = rememberRatingStateUDS(onValueChange = {})
    val feedbackData = FeedbackData(rating = ratingState)
    val buttonTxt = t.a(38628)
    val headline = t.a(38627)

    FeedbackCompositionUDS(
        title = headline,
        caption = t.a(38626),
        data = feedbackData,
        buttonText = buttonTxt,
        onButtonClick = {},
    )
}
