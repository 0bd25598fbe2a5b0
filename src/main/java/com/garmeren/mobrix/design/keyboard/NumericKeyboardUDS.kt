/*
 * Builds a numeric keypad from Compose components, where every key press is reported to the caller
 * as a KeyboardAction through a single callback. The public entry point forwards to
 * KeyboardInternal, which places an optional "shuffled" hint above KeyboardButtonsLayout. That
 * layout wraps a 3-column digit grid, built from prepareKeyboardActions, and for KeyboardType.FULL
 * a side column of clear, backspace and done keys. An optional pointer filter on the whole keypad
 * intercepts touches while the window is obscured. keyboardButtonSize and extraPadding size the
 * cells so that the two-row Done key lines up with the grid rows.
 */
package com.garmeren.mobrix.design.keyboard

import android.view.MotionEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.keyboard.style.KeyboardButtonUDSStyle
import com.garmeren.mobrix.design.keyboard.style.KeyboardHintUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * Width of the digit grid: the 12 prepared actions are chunked by this value into 4 rows of 3.
 */
private const val KEYBOARD_NUMBERS_COLUMNS_COUNT = 3
/**
 * Only 1–9 are ever shuffled; 0 is added separately to the bottom row, so it keeps its
 * centre-bottom place even on a shuffled keyboard.
 */
private val keyboardNumbers = 1..9

/**
 * Numerical keyboard component.
 *
 * This component allows the user to input numbers (0-9). With [KeyboardType.FULL] an extra column
 * holds a clear button to clear all input, a backspace and a done button; otherwise a backspace
 * button takes the bottom-right cell. The bottom-left cell holds a biometry button when
 * [isBiometrySupported] is set to `true`.
 *
 * Usage: Use this keyboard when displaying number entry UI (e.g.: OTP entry or min/max amount).
 *
 * Customization: The content descriptions of the biometry, clear, backspace and done buttons
 * are taken from [localizer].
 *
 * @param hasBiometryFilter Whether touches on the buttons are filtered; touches received while the
 * window is obscured are consumed and reported through [onBiometry].
 * @param action The function that will be executed for a certain action on the keyboard.
 * @param modifier The modifier to be applied to the component.
 * @param contentPadding The padding values to be applied around the keyboard content.
 * @param isShuffled Whether the keyboard should be shuffled, meaning that the numbers or digits
 * should be randomly ordered. A hint is shown above the keyboard in that case.
 * @param isBiometrySupported Whether the biometry button is shown.
 * @param type The type of keyboard, [KeyboardType.FULL] which also shows the clear, backspace and
 * done buttons in an extra column, or another type, which shows the backspace in the last row.
 * @param size The size of the keyboard buttons.
 * @param isEnabled Whether the keyboard buttons are enabled.
 * @param localizer The content descriptions of the keyboard buttons.
 * @param tag Test tags for UI testing.
 * @param onBiometry Called by the touch filter: `true` when a touch is released while the window
 * is obscured, `false` for touches while it is not.
 */
@Composable
fun NumericKeyboardUDS(
    hasBiometryFilter: Boolean,
    action: (KeyboardAction) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(UnifiedDesignSystemTheme.spaces.padding_2_0),
    isShuffled: Boolean = false,
    isBiometrySupported: Boolean = true,
    type: KeyboardType = KeyboardType.FULL,
    size: KeyboardSize = KeyboardSize.Default,
    isEnabled: Boolean = true,
    localizer: NumericKeyboardLocalizer = NumericKeyboardLocalizer(),
    tag: NumericKeyboardUDSTestTag = NumericKeyboardUDSTestTag(),
    onBiometry: ((Boolean) -> Unit)? = null,
) {
    // Pure forwarding: contentPadding becomes values and action becomes onAction, while the hint
    // and button styles fall back to KeyboardUDSDefaults.
    KeyboardInternal(
        values = contentPadding,
        modifier = modifier,
        isShuffled = isShuffled,
        hasBiometryFilter = hasBiometryFilter,
        isBiometrySupported = isBiometrySupported,
        type = type,
        size = size,
        localizer = localizer,
        tag = tag,
        onAction = action,
        onBiometry = onBiometry,
        isEnabled = isEnabled,
    )
}

/**
 * Stacks the optional hint above the button layout; the style defaults are read from
 * KeyboardUDSDefaults at composition time.
 */
@Composable
private fun KeyboardInternal(
    values: PaddingValues,
    modifier: Modifier,
    isShuffled: Boolean,
    hintStyle: KeyboardHintUDSStyle = KeyboardUDSDefaults.hintStyle(),
    buttonStyle: KeyboardButtonUDSStyle = KeyboardUDSDefaults.buttonStyle(),
    hasBiometryFilter: Boolean,
    isBiometrySupported: Boolean,
    type: KeyboardType,
    size: KeyboardSize,
    localizer: NumericKeyboardLocalizer,
    tag: NumericKeyboardUDSTestTag,
    onAction: (KeyboardAction) -> Unit,
    onBiometry: ((Boolean) -> Unit)?,
    isEnabled: Boolean,
) {
    // The padding comes before the caller's modifier in the chain, so it is applied outermost and
    // anything the caller adds (such as fillMaxWidth) is measured inside it; the container test
    // tag sits between the two.
    Column(
        modifier = Modifier
            .padding(values)
            .semantics { testTag = tag.numericKeyboardContainer }
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The hint is shown only for a shuffled keyboard, so an unshuffled one starts directly
        // with the keys.
        if (isShuffled) {
            KeyboardHint(
                backgroundColor = hintStyle.backgroundColor().value,
                contentColor = hintStyle.contentColor().value,
            )
            // Keeps the hint visually separate from the first row of keys.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))
        }

        KeyboardButtonsLayout(
            style = buttonStyle,
            onAction = onAction,
            hasBiometryFilter = hasBiometryFilter,
            isShuffled = isShuffled,
            isBiometrySupported = isBiometrySupported,
            onBiometry = onBiometry,
            type = type,
            size = size,
            isEnabled = isEnabled,
            localizer = localizer,
            tag = tag,
        )
    }
}

/**
 * Draws a capsule made of a lock icon and a localized caption; CornerSize(50) is a percentage, so
 * both ends are fully rounded whatever the height.
 */
@Composable
private fun KeyboardHint(
    backgroundColor: Color,
    contentColor: Color,
    shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(50)),
) {
    Surface(
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = KeyboardUDSDefaults.hintHorizontalPadding,
                vertical = KeyboardUDSDefaults.hintVerticalPadding,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null, so accessibility services read only the caption text.
            Icon(
                imageVector = Icons.Outlined.Lock,
                modifier = Modifier.size(KeyboardUDSDefaults.hintIconSize),
                contentDescription = null,
                tint = contentColor,
            )
            // Fixed gap between the icon and the caption.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.ui_keyboard_shuffled),
                color = contentColor,
                style = UnifiedDesignSystemTheme.typography.caption2,
            )
        }
    }
}

/**
 * pointerInteropFilter is an experimental Compose API, which is why the opt-in is needed; the
 * filter covers the whole Row, so it sees touches on both the grid and the action column.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun KeyboardButtonsLayout(
    style: KeyboardButtonUDSStyle,
    onAction: (KeyboardAction) -> Unit,
    isEnabled: Boolean,
    localizer: NumericKeyboardLocalizer,
    tag: NumericKeyboardUDSTestTag,
    hasBiometryFilter: Boolean = true,
    isShuffled: Boolean = false,
    isBiometrySupported: Boolean = true,
    type: KeyboardType = KeyboardType.FULL,
    size: KeyboardSize = KeyboardSize.Default,
    onBiometry: ((Boolean) -> Unit)? = null,
) {
    // touches received while the window is obscured are consumed and reported through onBiometry
    val modifier = when {
        // When hasBiometryFilter is false, a plain Modifier is used and touches reach the keys
        // unfiltered.
        hasBiometryFilter -> {
            // Returning true consumes the MotionEvent so the keys underneath never receive it;
            // returning false lets it through. FLAG_WINDOW_IS_OBSCURED is the Android flag set
            // when another window is drawn over this one.
            Modifier.pointerInteropFilter { motion ->
                if ((motion.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
                    // Only the release of an obscured touch reports true, so a down/move/up
                    // sequence yields one true call instead of one per event.
                    if (motion.action == MotionEvent.ACTION_UP) {
                        onBiometry?.invoke(true)
                    }
                    true
                } else {
                    // Called for every unobscured event the filter receives, so onBiometry(false)
                    // can fire several times during one tap.
                    onBiometry?.invoke(false)
                    false
                }
            }
        }

        else -> Modifier
    }

    // Centres the grid and the optional action column side by side; both align to the top, so the
    // column's total height must match the grid's.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        NumPad(
            modifier = Modifier,
            isShuffled = isShuffled,
            type = type,
            size = size,
            isBiometrySupported = isBiometrySupported,
            style = style,
            onAction = onAction,
            isEnabled = isEnabled,
            localizer = localizer,
            tag = tag,
        )
        // Only FULL gets the side column; for other types the backspace is already in the grid's
        // bottom-right cell, from bottomRightAction.
        if (type == KeyboardType.FULL) {
            ActionColumn(
                modifier = Modifier,
                size = size,
                isEnabled = isEnabled,
                localizer = localizer,
                tag = tag,
                onAction = onAction,
            )
        }
    }
}

/**
 * Turns one KeyboardAction into a key: the action supplies the test tag, the content and, through
 * componentEnabled, whether a clickable surface or an empty box is drawn. A click passes that same
 * action instance to onAction.
 */
@Composable
fun ToKeyboardButton(
    action: KeyboardAction,
    modifier: Modifier,
    style: KeyboardButtonUDSStyle,
    isEnabled: Boolean,
    onAction: (KeyboardAction) -> Unit,
) {
    // When componentEnabled is false, KeyboardButton takes its else branch, which uses neither
    // onClick nor content, so the cell cannot be pressed.
    KeyboardButton(
        modifier = modifier,
        style = style,
        testTag = action.testTag,
        isEnabled = isEnabled,
        isSurface = action.componentEnabled,
        onClick = { onAction(action) },
        content = action.content,
    )
}

/**
 * Lays out the 12 prepared actions as four rows of three equally sized keys.
 */
@Composable
private fun NumPad(
    modifier: Modifier,
    isShuffled: Boolean,
    type: KeyboardType,
    size: KeyboardSize = KeyboardSize.Default,
    isBiometrySupported: Boolean,
    style: KeyboardButtonUDSStyle,
    isEnabled: Boolean,
    localizer: NumericKeyboardLocalizer,
    tag: NumericKeyboardUDSTestTag,
    onAction: (KeyboardAction) -> Unit,
) {
    // The localized description is read on every composition and used as a remember key below, so
    // a changed string rebuilds the action list.
    val biometryContentDescription = localizer.biometry.getString()
    // remember keeps one shuffle order across recompositions; a new order is drawn only when one
    // of the keys changes. For example, toggling isEnabled or size does not reshuffle, but
    // flipping isShuffled or isBiometrySupported does.
    val actions = remember(isShuffled, type, isBiometrySupported, biometryContentDescription, tag) {
        prepareKeyboardActions(
            isShuffled = isShuffled,
            keyboardType = type,
            isBiometrySupported = isBiometrySupported,
            biometryContentDescription = biometryContentDescription,
            testTags = tag,
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // For the unshuffled list the rows come out as [1,2,3], [4,5,6], [7,8,9] and [bottom-left,
        // 0, bottom-right].
        actions.chunked(KEYBOARD_NUMBERS_COLUMNS_COUNT).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                row.forEach { action ->
                    ToKeyboardButton(
                        action = action,
                        modifier = Modifier.keyboardButtonSize(size),
                        style = style,
                        isEnabled = isEnabled,
                        onAction = onAction,
                    )
                }
            }
        }
    }
}

/**
 * The two bottom-corner defaults are computed from the parameters declared before them, which
 * Kotlin allows in default expressions; callers can still pass either corner explicitly.
 */
private fun prepareKeyboardActions(
    isShuffled: Boolean,
    keyboardType: KeyboardType,
    isBiometrySupported: Boolean,
    biometryContentDescription: String,
    testTags: NumericKeyboardUDSTestTag,
    bottomLeftAction: KeyboardAction = bottomLeftAction(
        isBiometrySupported = isBiometrySupported,
        biometryContentDescription = biometryContentDescription,
        testTags = testTags,
    ),
    bottomRightAction: KeyboardAction = bottomRightAction(
        keyboardType = keyboardType,
        testTags = testTags,
    ),
): List<KeyboardAction> {
    // shuffled() returns a new randomly ordered list each call; unshuffled, the range itself is
    // mapped in ascending order.
    val numbers = if (isShuffled) {
        keyboardNumbers.shuffled()
    } else {
        keyboardNumbers
    }

    // The order is the layout: indices 0–8 fill the first three rows, index 9 is bottom-left, 10
    // is the zero and 11 is bottom-right, so there are always exactly 12 items.
    return buildList {
        addAll(numbers.map { KeyboardAction.Number(it, testTags) })
        add(bottomLeftAction)
        add(KeyboardAction.Number(0, testTags))
        add(bottomRightAction)
    }
}

/**
 * Without biometry support the slot still gets a Placeholder, so the zero stays in the middle
 * column.
 */
private fun bottomLeftAction(
    isBiometrySupported: Boolean,
    biometryContentDescription: String,
    testTags: NumericKeyboardUDSTestTag,
) = when {
    isBiometrySupported -> KeyboardAction.Biometry(
        testTags = testTags,
        contentDescription = biometryContentDescription,
    )

    else -> KeyboardAction.Placeholder(testTags)
}

/**
 * FULL gets a Placeholder here because its backspace lives in the action column; every other type
 * gets an in-grid backspace marked isActionColumn = false, and no content description is passed to
 * it here.
 */
private fun bottomRightAction(
    keyboardType: KeyboardType,
    testTags: NumericKeyboardUDSTestTag,
) = when (keyboardType) {
    KeyboardType.FULL -> KeyboardAction.Placeholder(testTags)
    else -> KeyboardAction.Backspace(
        testTags = testTags,
        isActionColumn = false,
    )
}

/**
 * Three keys stacked beside the grid, each with its own surface colour: clear and backspace take
 * one cell each and done spans two. With button size S and vertical padding p, the column is
 * (S+2p) + (S+2p) + (2S+4p) = 4S+8p, the same as four grid rows of S+2p.
 */
@Composable
private fun ActionColumn(
    modifier: Modifier,
    size: KeyboardSize,
    isEnabled: Boolean,
    localizer: NumericKeyboardLocalizer,
    tag: NumericKeyboardUDSTestTag,
    onAction: (KeyboardAction) -> Unit,
) {
    // Each key is built with KeyboardUDSDefaults.buttonStyle and the theme's primary border colour
    // instead of the style passed to the grid.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // clear all
        ToKeyboardButton(
            action = KeyboardAction.Clear(
                testTags = tag,
                contentDescription = localizer.clear.getString(),
            ),
            modifier = Modifier.keyboardButtonSize(size),
            style = KeyboardUDSDefaults.buttonStyle(
                background = UnifiedDesignSystemTheme.colors.surfaceDanger,
                borderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
            ),
            isEnabled = isEnabled,
            onAction = onAction,
        )
        // backspace
        ToKeyboardButton(
            action = KeyboardAction.Backspace(
                testTags = tag,
                isActionColumn = true,
                contentDescription = localizer.backspace.getString(),
            ),
            modifier = Modifier.keyboardButtonSize(size),
            style = KeyboardUDSDefaults.buttonStyle(
                background = UnifiedDesignSystemTheme.colors.surfaceWarning,
                borderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
            ),
            isEnabled = isEnabled,
            onAction = onAction,
        )
        // done button
        ToKeyboardButton(
            action = KeyboardAction.Done(
                testTags = tag,
                contentDescription = localizer.done.getString(),
            ),
            modifier = Modifier.keyboardButtonSize(size, span = 2),
            style = KeyboardUDSDefaults.buttonStyle(
                background = UnifiedDesignSystemTheme.colors.surfaceSuccess,
                borderColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
            ),
            isEnabled = isEnabled,
            onAction = onAction,
        )
    }
}

/**
 * A single keyboard key: a bordered, clickable surface, or an empty box when [isSurface] is `false`.
 */
@Composable
private fun KeyboardButton(
    modifier: Modifier,
    style: KeyboardButtonUDSStyle,
    testTag: String,
    isEnabled: Boolean = true,
    isSurface: Boolean = true,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = CircleShape,
    onClick: (() -> Unit)? = null,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Both branches apply the same padding and caller modifier, so a surface key and an empty cell
    // take identical space and the grid stays aligned.
    if (isSurface) {
        // The padding comes first and is applied outermost, so the size from keyboardButtonSize is
        // the visible circle and the padding forms the gap between keys.
        val mergedModifier = Modifier
            .padding(
                horizontal = KeyboardUDSDefaults.buttonHorizontalPadding,
                vertical = KeyboardUDSDefaults.buttonVerticalPadding,
            )
            .semantics {
                // Exposes the key to accessibility services as a button, together with its test
                // tag.
                role = Role.Button
                this.testTag = testTag
            }
            .then(modifier)

        // When isEnabled is false the Surface ignores clicks, and the background, content and
        // border colours are all passed through applyEnabled with the same flag; a null onClick
        // makes a click do nothing.
        Surface(
            onClick = { onClick?.invoke() },
            modifier = mergedModifier,
            enabled = isEnabled,
            shape = shape,
            color = style.backgroundColor().value.applyEnabled(isEnabled),
            contentColor = style.contentColor().value.applyEnabled(isEnabled),
            border = BorderStroke(
                width = KeyboardUDSDefaults.borderWidth,
                color = style.borderColor().value.applyEnabled(isEnabled),
            ),
            interactionSource = source,
        ) {
            // Text inside the content picks up the style's text style without each action setting
            // it.
            ProvideTextStyle(style.textStyle().value) {
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    content?.invoke(this)
                }
            }
        }
    } else {
        // An empty cell has only the test tag, with no button role and no click handling.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = KeyboardUDSDefaults.buttonHorizontalPadding,
                    vertical = KeyboardUDSDefaults.buttonVerticalPadding,
                )
                .semantics {
                    this.testTag = testTag
                }
                .then(modifier),
        )
    }
}

/**
 * Previews a shuffled keyboard, so the hint is shown, with every other setting left at its
 * default: FULL type with biometry.
 */
@Composable
fun KeyboardButtonPreview() {
    UnifiedDesignSystemTheme {
        NumericKeyboardUDS(
            modifier = Modifier.fillMaxWidth(),
            action = {},
            hasBiometryFilter = true,
            isShuffled = true,
        )
    }
}

/**
 * Previews the unshuffled FULL keyboard; type is passed explicitly but equals the default.
 */
@Composable
internal fun KeyboardFullPreview() {
    UnifiedDesignSystemTheme {
        NumericKeyboardUDS(
            modifier = Modifier.fillMaxWidth(),
            action = {},
            hasBiometryFilter = true,
            type = KeyboardType.FULL,
        )
    }
}

/**
 * Gives a square of the button size for span 1; for a larger span the height covers span cells
 * plus the padding between them. For example, span 2 with size S and vertical padding p gives
 * height 2S+2p; with the key's own 2p padding that totals 2S+4p, which is exactly two grid cells.
 */
private fun Modifier.keyboardButtonSize(
    keyboardSize: KeyboardSize,
    span: Int = 1,
) = with(KeyboardUDSDefaults) {
    val size = buttonSize(keyboardSize)

    this@keyboardButtonSize.then(
        Modifier.size(
            width = size,
            height = size * span + extraPadding(span),
        ),
    )
}

/**
 * Adds the vertical padding of both sides for each extra row spanned; span 1 gives 0 and span 2
 * gives twice the vertical padding.
 */
private fun extraPadding(span: Int) = (KeyboardUDSDefaults.buttonVerticalPadding * 2) * (span - 1)
