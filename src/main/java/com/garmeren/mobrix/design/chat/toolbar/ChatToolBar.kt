/*
 * Renders a chat input bar in Compose, in one of two layouts chosen by the speaking state. When
 * speech is Active or Inactive, SpeakingChatToolBar shows the spoken text, a cancel button, an
 * amplitude waveform drawn by AudioVisualization and a length counter. Otherwise a row holds
 * either a microphone button or collapsible leading actions, a rounded text field, and a send
 * button with a character-count pill. Two hidden overloads forward to the full overload with
 * limits of Int.MAX_VALUE, which turns off both truncation and the pill. Two remembered states
 * drive the text layout: inputState, a ChatToolBarStates value set by focus and edit events, and
 * showAction, which toggles the leading actions.
 */
package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.button.IconButtonShape
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonUDSTestTag
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDSConfiguration
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSTestTags
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.icons.base.UdsIcon

import kotlin.math.ceil

import StringLookup.t

/**
 * Hidden from callers at compile time. It forwards to the full overload with enabled set to true,
 * both character limits set to Int.MAX_VALUE and a no-op callback, so text is never truncated and
 * no count pill is shown.
 */
@Deprecated(
    message = "Use the overload with maxCharacterLimitForText, characterDisplayThreshold and onCharacterLimitExceeded parameters",
    level = DeprecationLevel.HIDDEN
)
@Composable
public fun ChatToolBarUDS(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    leading: ChatToolBarLeading? = null,
    onClick: (() -> Unit)? = null,
    backGroundColor: StickySurface = StickySurface.default(),
    hasShadow: Boolean = false,
    showMicrophone: Boolean = false,
    startSpeaking: () -> Unit = {},
    cancelSpeaking: () -> Unit = {},
    amplitudeProgressList: List<Float> = emptyList(),
    speakingState: SpeakingState = SpeakingState.None,
    speakingMaxLength: Int = 250,
    localizer: ChatToolBarLocalizer = ChatToolBarLocalizer(),
    testTags: ChatToolBarTestTags = ChatToolBarTestTags(),
) {
    ChatToolBarUDS(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        leading = leading,
        onClick = onClick,
        backGroundColor = backGroundColor,
        hasShadow = hasShadow,
        showMicrophone = showMicrophone,
        startSpeaking = startSpeaking,
        cancelSpeaking = cancelSpeaking,
        amplitudeProgressList = amplitudeProgressList,
        speakingState = speakingState,
        speakingMaxLength = speakingMaxLength,
        enabled = true,
        localizer = localizer,
        testTags = testTags,
        maxCharacterLimitForText = Int.MAX_VALUE,
        characterDisplayThreshold = Int.MAX_VALUE,
        onCharacterLimitExceeded = {},
    )
}

/**
 * Same forwarding as the overload above, but it passes the caller's enabled flag through.
 */
@Deprecated(
    message = "Use the overload with maxCharacterLimitForText, characterDisplayThreshold and onCharacterLimitExceeded parameters",
    level = DeprecationLevel.HIDDEN
)
@Composable
public fun ChatToolBarUDS(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    leading: ChatToolBarLeading? = null,
    onClick: (() -> Unit)? = null,
    backGroundColor: StickySurface = StickySurface.default(),
    hasShadow: Boolean = false,
    showMicrophone: Boolean = false,
    startSpeaking: () -> Unit = {},
    cancelSpeaking: () -> Unit = {},
    amplitudeProgressList: List<Float> = emptyList(),
    speakingState: SpeakingState = SpeakingState.None,
    speakingMaxLength: Int = 250,
    enabled: Boolean = true,
    localizer: ChatToolBarLocalizer = ChatToolBarLocalizer(),
    testTags: ChatToolBarTestTags = ChatToolBarTestTags(),
) {
    ChatToolBarUDS(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        leading = leading,
        onClick = onClick,
        backGroundColor = backGroundColor,
        hasShadow = hasShadow,
        showMicrophone = showMicrophone,
        startSpeaking = startSpeaking,
        cancelSpeaking = cancelSpeaking,
        amplitudeProgressList = amplitudeProgressList,
        speakingState = speakingState,
        speakingMaxLength = speakingMaxLength,
        enabled = enabled,
        localizer = localizer,
        testTags = testTags,
        maxCharacterLimitForText = Int.MAX_VALUE,
        characterDisplayThreshold = Int.MAX_VALUE,
        onCharacterLimitExceeded = {},
    )
}

/**
 * maxCharacterLimitForText truncates typed or pasted text and marks the pill red at the limit.
 * characterDisplayThreshold sets the length from which the count pill appears. Leaving either at
 * Int.MAX_VALUE turns that behaviour off.
 */
@Composable
public fun ChatToolBarUDS(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    leading: ChatToolBarLeading? = null,
    onClick: (() -> Unit)? = null,
    backGroundColor: StickySurface = StickySurface.default(),
    hasShadow: Boolean = false,
    showMicrophone: Boolean = false,
    startSpeaking: () -> Unit = {},
    cancelSpeaking: () -> Unit = {},
    amplitudeProgressList: List<Float> = emptyList(),
    speakingState: SpeakingState = SpeakingState.None,
    speakingMaxLength: Int = 250,
    enabled: Boolean = true,
    localizer: ChatToolBarLocalizer = ChatToolBarLocalizer(),
    testTags: ChatToolBarTestTags = ChatToolBarTestTags(),
    maxCharacterLimitForText: Int = Int.MAX_VALUE,
    characterDisplayThreshold: Int = Int.MAX_VALUE,
    onCharacterLimitExceeded: () -> Unit = {},
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts as Initial on each new composition of this call site. It is updated from both the
    // focus callback and the edit callback, and its buttonVisible and buttonEnabled flags decide
    // the send button's visibility and enabled state.
    val inputState = remember { mutableStateOf(ChatToolBarStates.Initial) }
    // Shared by the expand arrow, which toggles it, and by taps on the text field, which reset it
    // to false so the leading actions collapse while typing.
    val showAction = remember { mutableStateOf(false) }

    // One requester is remembered so that the outer input row and the decoration box can both move
    // focus into the same BasicTextField.
    val focusRequester = remember {
        FocusRequester()
    }
    // Only Active and Inactive switch to the speaking layout. None, and any other SpeakingState,
    // render the typing layout below.
    if (speakingState is SpeakingState.Active || speakingState is SpeakingState.Inactive) {
        SpeakingChatToolBar(
            amplitudeProgressList = amplitudeProgressList,
            modifier = modifier,
            backGroundColor = backGroundColor,
            hasShadow = hasShadow,
            speakingState = speakingState,
            cancelText = localizer.cancelSpeakingContentDescription.getString(),
            onCancel = cancelSpeaking,
            speakingMaxLength = speakingMaxLength,
            testTags = testTags,
        )
    } else {
        // IntrinsicSize.Min makes the row as tall as its tallest child. The fillMaxHeight box
        // around the send button then spans the full height, which lets the pill sit at its top
        // and the button at its bottom.
        Row(
            modifier
                .background(backGroundColor.color(hasShadow))
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .testTag(testTags.container),
            horizontalArrangement = Arrangement.End,
        ) {
            // The branches are exclusive. When showMicrophone is true, the leading actions are not
            // shown even if leading is non-null.
            when {
                showMicrophone -> {
                    IconButtonUDS(
                        icon = UdsIcon.Microphone.asset,
                        contentDescription = localizer.startSpeakingContentDescription.getString(),
                        modifier = Modifier
                            .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                            .align(Alignment.Bottom)
                            .testTag(testTags.speakingIcon),
                        onClick = startSpeaking,
                        enabled = enabled,
                        type = IconButtonType.Large(),
                        shape = IconButtonShape.Circle,
                        colors = IconButtonUDSDefaults.outlinedButtonColors(),
                        iconButtonTestTag = IconButtonUDSTestTag(),
                    )
                }

                // The action set and the expand arrow are mutually exclusive views of showAction.
                // Each animates its width over 400 ms, so one shrinks while the other expands.
                leading != null -> {
                    Row(
                        Modifier
                            .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                            .align(Alignment.Bottom),
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        AnimatedVisibility(
                            showAction.value,
                            enter = expandHorizontally(tween(400)),
                            exit = shrinkHorizontally(tween(400)),
                        ) {
                            // Receives testTags.action. The contents of ChatToolBarLeadingSet are
                            // defined on ChatToolBarLeading.
                            leading.ChatToolBarLeadingSet(testTags.action)
                        }
                        AnimatedVisibility(
                            !showAction.value,
                            enter = expandHorizontally(tween(400)),
                            exit = shrinkHorizontally(tween(400)),
                        ) {
                            val goRight = painterResource(id = UdsIcon.GoRight.asset)
                            val interactionSource = remember { MutableInteractionSource() }
                            // clearAndSetSemantics removes the arrow and its content description
                            // from the accessibility tree. Screen-reader users reach the same
                            // actions through the custom actions set on the text field.
                            Icon(
                                painter = goRight,
                                contentDescription = localizer.showToolBarIconContentDescription.getString(),
                                modifier = Modifier
                                    .testTag(testTags.expandActions)
                                    .clearAndSetSemantics { }
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onClick = { showAction.value = !showAction.value },
                                    )
                                    .padding(vertical = 10.dp),
                                tint = UnifiedDesignSystemTheme.colors.tintPrimary,
                            )
                        }
                    }
                }
            }
            val inputShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_3)
            // weight(2f) lets the field take all space left over after the leading area and the
            // send box, since those are unweighted.
            Row(
                Modifier
                    .weight(2f)
                    .clip(inputShape)
                    .heightIn(
                        min = UnifiedDesignSystemTheme.spaces.padding_6,
                    )
                    .background(UnifiedDesignSystemTheme.colors.surfaceElevation)
                    .border(1.dp, UnifiedDesignSystemTheme.colors.borderRegularPrimary, inputShape)
                    .clickable {
                        // Taps on the field's padding, outside the text itself, also focus the
                        // field and open the keyboard.
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    },
            ) {
                BasicTextField(
                    value = value,
                    onValueChange = { newValue ->
                        val truncatedTextValue = if (maxCharacterLimitForText != Int.MAX_VALUE) {
                            // take keeps only the first maxCharacterLimitForText characters. For
                            // example, with a limit of 10, pasting 15 characters passes the first
                            // 10 to onValueChange.
                            newValue.copy(text = newValue.text.take(maxCharacterLimitForText))
                        } else {
                            newValue
                        }
                        inputState.value = if (truncatedTextValue.text.isBlank()) {
                            // Uses isBlank, so text that is only spaces counts as empty here,
                            // while the focus callback below checks isEmpty.
                            ChatToolBarStates.EmptyFocused
                        } else ChatToolBarStates.TypedFocused
                        onValueChange(truncatedTextValue)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
                        )
                        .align(Alignment.CenterVertically)
                        .testTag(testTags.inputField)
                        .onFocusChanged { focus ->
                            inputState.value = if (focus.hasFocus) {
                                // value is the text from the latest composition. A focus change
                                // therefore reflects the text the caller last passed in, not an
                                // edit that is still pending.
                                if (value.text.isEmpty()) {
                                    ChatToolBarStates.EmptyFocused
                                } else ChatToolBarStates.TypedFocused
                            } else {
                                // Losing focus with text keeps a TypedUnfocused state. Losing it
                                // with no text returns to Initial.
                                if (value.text.isNotEmpty()) {
                                    ChatToolBarStates.TypedUnfocused
                                } else ChatToolBarStates.Initial
                            }
                        }
                        .focusRequester(focusRequester)
                        .semantics {
                            // listOfNotNull skips absent icons, so the field exposes between zero
                            // and three custom actions, one per non-null leading icon.
                            customActions = (
                                listOfNotNull(
                                    leading?.leadingIcon1,
                                    leading?.leadingIcon2,
                                    leading?.leadingIcon3,
                                ).map {
                                    // The label comes from each icon's
                                    // leadingIcon1ContentDescription property, whichever of the
                                    // three icons it is.
                                    CustomAccessibilityAction(
                                        label = it.leadingIcon1ContentDescription,
                                    ) {
                                        // Returning true reports the accessibility action as
                                        // handled.
                                        it.leadingIconAction()
                                        true
                                    }
                                }
                            )
                        },
                    textStyle = UnifiedDesignSystemTheme.typography.body2.copy(
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    ),
                    cursorBrush = SolidColor(UnifiedDesignSystemTheme.colors.solidInfo),
                    enabled = enabled,
                    maxLines = 3,
                    decorationBox = {
                        Box(
                            Modifier.pointerInput(Unit) {
                                // Tapping the field focuses it, opens the keyboard and collapses the leading actions.
                                detectTapGestures {
                                    focusRequester.requestFocus()
                                    keyboardController?.show()
                                    showAction.value = false
                                }
                            },
                        ) {
                            // The placeholder is drawn under the inner text field only while the
                            // text is empty. A null placeholder draws nothing.
                            if (value.text.isEmpty() && placeholder != null) {
                                Text(
                                    text = placeholder,
                                    style = UnifiedDesignSystemTheme.typography.body2.copy(
                                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                    ),
                                )
                            }
                            // it is the inner text field supplied by BasicTextField. It must be
                            // invoked, or no text or cursor is drawn.
                            it()
                        }
                    },
                )
            }
            // With the microphone shown, the send box is always present. Otherwise the current
            // inputState decides whether it appears.
            if (inputState.value.buttonVisible || showMicrophone) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .align(Alignment.Bottom),
                ) {
                    // Placed above the send button in the same box, so it only shows while the
                    // send box is visible.
                    CharLimitPill(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .testTag(testTags.charLimitPill),
                        text = value.text,
                        maxCharactersToDisplayThreshold = characterDisplayThreshold,
                        maxCharacterLimitForText = maxCharacterLimitForText,
                        onCharacterLimitExceeded = onCharacterLimitExceeded,
                    )
                    // Enabled only when all three conditions hold: the text is not blank, the
                    // state allows it, and the bar itself is enabled. A null onClick makes a tap
                    // do nothing.
                    IconButtonUDS(
                        icon = UdsIcon.Up.asset,
                        contentDescription = localizer.sendTextIconContentDescription.getString(),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .testTag(testTags.button),
                        onClick = { onClick?.invoke() },
                        enabled = value.text.isNotBlank() && inputState.value.buttonEnabled && enabled,
                        type = IconButtonType.Large(),
                        colors = IconButtonUDSDefaults.containedButtonColors(),
                    )
                }
            }
        }
    }
}

@Composable
private fun SpeakingChatToolBar(
    amplitudeProgressList: List<Float>,
    modifier: Modifier,
    backGroundColor: StickySurface,
    hasShadow: Boolean,
    speakingState: SpeakingState,
    cancelText: String,
    speakingMaxLength: Int = 250,
    onCancel: () -> Unit,
    testTags: ChatToolBarTestTags,
) {
    // Holds the text whose length the counter shows. It survives recreation through
    // rememberSaveable and is reassigned on every composition in the when below.
    val sourceText = rememberSaveable { mutableStateOf(t.a(33668)) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backGroundColor.color(hasShadow))
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .testTag(testTags.container),
    ) {
        // Only Active and Inactive reach this function from ChatToolBarUDS, so the else branch
        // only runs for direct callers passing another state.
        when (speakingState) {
            is SpeakingState.Active -> {
                // Shows the message while speech is active. The bubble's animateContentSize lets
                // it grow smoothly as the message lengthens.
                SpeakingBubble(speakingState.message, testTags.speakingBubble)

                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // The counter then counts the characters of the live message. For example, a
                // 42-character message with a maximum of 250 shows 42, a separator string, then
                // 250.
                sourceText.value = (speakingState.message)
            }

            is SpeakingState.Inactive -> {
                // A null message shows no caption and no spacer, and the counter text is still
                // reset below.
                speakingState.message?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .testTag(testTags.speakingCaption),
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        textAlign = TextAlign.Center,
                        style = UnifiedDesignSystemTheme.typography.body2,
                    )

                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                }

                // Resets the counted text whenever speech is inactive, so the previous message's
                // length is no longer shown.
                sourceText.value = (t.a(33658))
            }

            else ->
                sourceText.value = (t.a(33658))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            IconButtonUDS(
                icon = UdsIcon.Close.asset,
                contentDescription = cancelText,
                modifier = Modifier.align(Alignment.Bottom),
                onClick = onCancel,
                type = IconButtonType.Large(),
                shape = IconButtonShape.Circle,
                colors = IconButtonUDSDefaults.outlinedButtonColors(),
                iconButtonTestTag = IconButtonUDSTestTag(testTags.cancelSpeaking),
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        vertical = UnifiedDesignSystemTheme.spaces.padding_0_75,
                    ),
            ) {
                AudioVisualization(amplitudeProgressList, testTags.soundWave)
            }
            // A maximum of zero or less hides the counter entirely.
            if (speakingMaxLength > 0) {
                PillUDS(
                    message = sourceText.value.length.toString() + t.a(33667) + speakingMaxLength,
                    testTags = PillUDSTestTags(label = testTags.counter),
                )
            }
        }
    }
}

@Composable
private fun SpeakingBubble(message: String, speakingBubbleTestTag: String) {
    // The bottom-end corner uses a much smaller radius than the other three, and the bubble is
    // aligned to the end of the row.
    val corner = UnifiedDesignSystemTheme.spaces.padding_4
    val cornerPointRadius = UnifiedDesignSystemTheme.spaces.padding_0_5
    // Compose orders the four radii as top-start, top-end, bottom-end and bottom-start.
    val shape = RoundedCornerShape(corner, corner, cornerPointRadius, corner)
    Box(
        modifier = Modifier
            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_0_5)
            .fillMaxWidth()
            .animateContentSize(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = UnifiedDesignSystemTheme.colors.surfaceElevation,
                    shape = shape,
                )
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_1_5,
                ),
        ) {
            RichTextUDS(
                text = RichText(message),
                style = RichTextComponentStyle.ChatBubbleBody,
                modifier = Modifier.testTag(speakingBubbleTestTag),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
            )
        }
    }
}

@Composable
private fun CharLimitPill(
    modifier: Modifier = Modifier,
    text: String,
    maxCharacterLimitForText: Int,
    maxCharactersToDisplayThreshold: Int,
    onCharacterLimitExceeded: () -> Unit = {},
) {
    // Fires only when the length equals the limit exactly, and it runs during composition, so it
    // runs again on each recomposition of this pill at that length. Truncation in the text field
    // keeps the length from going past the limit when a real limit is set.
    if (text.length == maxCharacterLimitForText) onCharacterLimitExceeded()
    // The pill shows once non-empty text reaches the display threshold, or at any length at or
    // over the limit. For example, with a threshold of 80 and a limit of 100: at 79 characters
    // nothing shows, at 80 a default pill reads 80, and at 100 a danger pill reads 100. With a
    // limit of 0, even empty text shows a danger pill.
    if ((text.isNotEmpty() && text.length >= maxCharactersToDisplayThreshold) || text.length >= maxCharacterLimitForText) {
        // Turns red only at or beyond the hard limit. Between the threshold and the limit the pill
        // stays default.
        val intent = if (text.length >= maxCharacterLimitForText) PillIntent.Danger else PillIntent.Default
        PillUDS(
            modifier = modifier.padding(
                top = UnifiedDesignSystemTheme.spaces.padding_0_5,
            ),
            configuration = PillUDSConfiguration(
                message = text.length.toString(),
                intent = { intent },
                style = PillStyleUDS.Subtle,
                size = PillSize.Small,
            ),
        )
    }
}

/**
 * Draws one rounded vertical bar per available slot, centred on the canvas's mid-line. Each bar's
 * half-height is the amplitude times 18 dp, with a floor of 1 dp, so an amplitude of 1 fills the
 * full 36 dp canvas height.
 */
@Composable
public fun AudioVisualization(amplitudeProgressList: List<Float>, soundWaveTag: String) {
    val maxBarHalfHeight = 18.dp
    val barWidth = 3.dp
    val gapWidth = 4.dp
    val density = LocalDensity.current
    // Density converts the dp sizes to pixels once, outside the draw block, since DrawScope works
    // in pixels.
    val cornerRadiusPx = with(density) { 2.dp.toPx() }
    val barWidthPx = with(density) { barWidth.toPx() }
    val gapWidthPx = with(density) { gapWidth.toPx() }
    val minBarHeightPx = with(density) { 1.dp.toPx() }
    val barColor = UnifiedDesignSystemTheme.colors.tintPrimary
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(maxBarHalfHeight * 2)
            .testTag(soundWaveTag),
    ) {
        val canvasWidth = size.width
        val canvasHeight = size.height
        val barWithGapWidth = barWidthPx + gapWidthPx
        // Adding one gap to the width counts bars that fit with a gap only between neighbours. At
        // a density of 1 on a 300 px canvas, (300 + 4) / 7 gives 43 bars.
        val totalBars = ((canvasWidth + gapWidthPx) / barWithGapWidth).toInt()
        // Each drawn bar shows the average of one chunk; missing bars are padded with silence.
        val chunkSize = ceil(amplitudeProgressList.size.toDouble() / totalBars).toInt().coerceAtLeast(1)
        // For example, with 100 samples and 43 bars, ceil gives a chunk size of 3, and chunked
        // makes 34 averaged values, the last averaging only one sample. An empty list gives 0/0,
        // which is NaN, whose toInt is 0, then coerced to 1. Chunking an empty list yields no
        // values.
        val downSampledAmplitudes = amplitudeProgressList.chunked(chunkSize) { it.average().toFloat() }
        // Pads the end with zeros up to totalBars. In the example, 9 flat bars follow the 34
        // averaged ones, and an empty list draws only minimum-height bars.
        val amplitudesToDraw = downSampledAmplitudes + List(maxOf(totalBars - downSampledAmplitudes.size, 0)) { 0f }
        amplitudesToDraw.forEachIndexed { index, amplitude ->
            val avaliableHalfHeight = canvasHeight / 2
            // The 1 dp floor keeps silent bars visible as 2 dp tall lines rather than vanishing.
            val barHalfHeight = maxOf(amplitude * maxBarHalfHeight.toPx(), minBarHeightPx)
            // Each bar starts at index times the bar-plus-gap width and extends equally above and
            // below the vertical centre.
            drawRoundRect(
                color = barColor,
                topLeft = Offset(index * barWithGapWidth, avaliableHalfHeight - barHalfHeight),
                size = Size(barWidthPx, barHalfHeight * 2),
                cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
            )
        }
    }
}

/**
 * Preview of the microphone layout with speakingState left at None, inside the default theme.
 */
@Preview
@Composable
public fun PreviewSpeakingChatToolbar() {
    UnifiedDesignSystemTheme {
        ChatToolBarUDSSpeakerExample()
    }
}

/**
 * Preview of the typing layout, repeated once for each theme by AllThemesColumnUDS.
 */
@Preview
@Composable
public fun ChatToolBarUDSPreview() {
    AllThemesColumnUDS {
        ChatToolBarUDSExample()
    }
}

@Composable
internal fun ChatToolBarUDSExample() {
    // The text state is owned by the example and updated through onValueChange, the controlled
    // pattern ChatToolBarUDS expects.
    val state = remember {
        mutableStateOf(
            TextFieldValue(),
        )
    }
    // Three leading icons, each with a no-op action and the same description string, so the
    // preview shows the expand arrow and three custom accessibility actions.
    val actions = ChatToolBarLeading(
        leadingIcon1 = ToolIcon(UdsIcon.CameraPhoto.asset, {}, t.a(33629)),
        leadingIcon2 = ToolIcon(UdsIcon.Picture1.asset, {}, t.a(33629)),
        leadingIcon3 = ToolIcon(UdsIcon.Attach.asset, {}, t.a(33629)),
    )
    // Omits onClick, so the send button renders but a tap does nothing.
    ChatToolBarUDS(
        state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.padding(vertical = 44.dp),
        placeholder = t.a(33630),
        leading = actions,
    )
}

@Composable
private fun ChatToolBarUDSSpeakerExample(state: SpeakingState = SpeakingState.None) {
    val inputState = remember {
        mutableStateOf(
            TextFieldValue(),
        )
    }
    // showMicrophone replaces the leading area with the microphone button and keeps the send box
    // visible even before anything is typed.
    ChatToolBarUDS(
        inputState.value,
        onValueChange = { inputState.value = it },
        modifier = Modifier.padding(vertical = 44.dp),
        placeholder = t.a(33637),
        showMicrophone = true,
        speakingState = state,
    )
}
