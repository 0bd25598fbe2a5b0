package com.garmeren.mobrix.design.keyboard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.text.AutoSizeText

/**
 * Fixed icon size; it does not change with KeyboardSize.
 */
internal val KEYBOARD_ICON_SIZE: Dp = 28.dp

private const val KEYBOARD_FONT_SCALE_FACTOR: Float = 0f

/**
 * Sealed class defining the actions available on the keyboard. It
 * provides all information needed to properly draw the button.
 */
sealed class KeyboardAction(
    val testTag: String,
    val content: @Composable (BoxScope.() -> Unit)? = null,
    val componentEnabled: Boolean = true,
) {

    /**
     * An action with a number. The test tag is the numeric button tag followed by the value.
     *
     * @property value The number to display on the keyboard button.
     * @property testTags reference to test tag of keypad of the UDS package
     */
    data class Number(
        val value: Int,
        val testTags: NumericKeyboardUDSTestTag,
    ) : KeyboardAction(
        testTag = testTags.numericButton + value,
        content = {
            AutoSizeText(
                text = value.toString(),
                textSizeRatio = 0.66f,
            )
        },
    )

    /**
     * Represents a disabled placeholder element on the keyboard.
     *
     * @property testTags reference to test tag of keypad of the UDS package
     */
    data class Placeholder(
        val testTags: NumericKeyboardUDSTestTag,
    ) : KeyboardAction(
        testTag = testTags.placeholderButton,
        componentEnabled = false,
    )

    /**
     * Represents a backspace key on the keyboard.
     *
     * @param testTags mandatory UDS test tag interface.
     * @param isActionColumn whether the terminal erase tag is used instead of the erase tag.
     * @param contentDescription optional accessibility description for the icon.
     */
    data class Backspace(
        val testTags: NumericKeyboardUDSTestTag,
        val isActionColumn: Boolean,
        val contentDescription: String? = null,
    ) : KeyboardAction(
        testTag =
            if (isActionColumn) {
                // The tag is fixed when the instance is built, not when it is drawn. Moving a
                // backspace between the grid and the action column means building a new Backspace
                // with isActionColumn flipped. Because isActionColumn is a data class property,
                // two otherwise equal Backspace keys that differ only in it are not equal, and
                // they report different tags to tests.
                testTags.terminalEraseButton
            } else {
                // The erase tag gets no suffix, unlike Number's tag, which appends the digit
                // value. Two Backspace keys with the same isActionColumn therefore share one test
                // tag, so a layout needs at most one such key per tag for a test to find it. The
                // icon and the content description fallback are the same on both branches. Only
                // the tag changes with isActionColumn.
                testTags.eraseButton
            },
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_clear_rec),
                contentDescription =
                    contentDescription
                        ?: stringResource(id = R.string.ui_label_clear_input),
                modifier = Modifier.size(KEYBOARD_ICON_SIZE),
            )
        },
    )

    /**
     * Represents a biometry key on the keyboard.
     *
     * @property testTags mandatory UDS test tag interface.
     * @property contentDescription optional accessibility description for the icon.
     */
    data class Biometry(
        val testTags: NumericKeyboardUDSTestTag,
        val contentDescription: String? = null,
    ) : KeyboardAction(
        testTag = testTags.supplementaryButton,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_fingerprint_2),
                contentDescription =
                    contentDescription
                        ?: stringResource(id = R.string.ui_label_use_biometry),
                modifier = Modifier.size(KEYBOARD_ICON_SIZE),
            )
        },
    )

    /**
     * Represents a clear key on the keyboard.
     * @property testTags mandatory UDS test tag interface.
     * @property contentDescription optional accessibility description for the icon.
     */
    data class Clear(
        val testTags: NumericKeyboardUDSTestTag,
        val contentDescription: String? = null,
    ) : KeyboardAction(
        testTag = testTags.terminalCancelButton,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_close),
                contentDescription = contentDescription ?: stringResource(id = R.string.ui_label_close),
                modifier = Modifier.size(KEYBOARD_ICON_SIZE),
            )
        },
    )

    /**
     * Represents a "Done" operation or completion key on the keyboard.
     *
     * @property testTags mandatory UDS test tag interface.
     * @property contentDescription optional accessibility description for the icon.
     */
    data class Done(
        val testTags: NumericKeyboardUDSTestTag,
        val contentDescription: String? = null,
    ) : KeyboardAction(
        testTag = testTags.terminalSuccessButton,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_checkmark_outlined),
                contentDescription = contentDescription ?: stringResource(id = R.string.ui_label_confirm),
                modifier = Modifier.size(KEYBOARD_ICON_SIZE),
            )
        },
    )
}
