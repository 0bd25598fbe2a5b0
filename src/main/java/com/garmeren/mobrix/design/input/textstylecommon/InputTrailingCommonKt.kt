/*
 * Draws the trailing slot of a text input as a row whose content depends on the input state.
 * Default, Danger and Success can show a clickable clear icon, and Success can add a checkmark
 * after it. Loading shows only the spinner from TextInputTrailing. Whether each item appears
 * depends on the text, focus and hover, and on the showSuccessBadge and showSpinner flags from the
 * caller.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Padding on each side of both icons; on the clear icon it sits inside the clickable modifier, so
 * the padding counts as touch area too.
 */
val ICON_HORIZONTAL = 12.dp

@Composable
fun TrailingIcon(
    state: TextInputState,
    text: String,
    showSuccessBadge: Boolean,
    onTrailingButtonClick: () -> Unit,
    showSpinner: Boolean,
    isEnabled: Boolean,
    testTag: String,
    isFocused: Boolean,
    isHovered: Boolean,
) {
    // Reserves at least padding_2_0 of width even when no child is drawn, unless the parent
    // already sets a minimum width.
    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        when (state) {
            TextInputState.Default,
            TextInputState.Danger,
            TextInputState.Success,
            -> {
                // The clear icon needs text, the badge flag, and either focus or no hover; for
                // example, text "a" with the badge flag on, unfocused and hovered, hides it.
                if (text.isNotEmpty() && showSuccessBadge && (isFocused || !isHovered)) {
                    // This is remembered inside the branch, so a new source is created each time
                    // the icon reappears.
                    val interactionSource = remember { MutableInteractionSource() }
                    // The ripple is unbounded with radius padding_2_0, so the press feedback can
                    // spread past the icon's bounds.
                    val indication =
                        ripple(
                            bounded = false,
                            radius = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        )
                    // Keyed on testTag, so the same lambda is reused across recompositions until
                    // the tag changes.
                    val applyTestTag =
                        remember(testTag) {
                            { semanticsPropertyReceiver: SemanticsPropertyReceiver ->
                                semanticsPropertyReceiver.testTag = testTag
                            }
                        }

                    // When isEnabled is false, the icon is still drawn but ignores clicks.
                    Icon(
                        painter = painterResource(R.drawable.ui_ic_clear_ring_filled),
                        contentDescription = stringResource(R.string.ui_label_clear),
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = isEnabled,
                                role = Role.Button,
                                onClick = onTrailingButtonClick,
                            )
                            .semantics(mergeDescendants = false, properties = applyTestTag)
                            .padding(horizontal = ICON_HORIZONTAL)
                            .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
                        tint = UnifiedDesignSystemTheme.colors.tintTertiary,
                    )
                }
                // In Success, the checkmark depends on showSpinner, not on the text or the badge
                // flag.
                if (state == TextInputState.Success && showSpinner) {
                    // This repeats the clear-icon condition, so the spacer appears only when there
                    // is a clear icon to separate.
                    if (text.isNotEmpty() && showSuccessBadge && (isFocused || !isHovered)) {
                        Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    }
                    // The checkmark is not clickable and gets the same testTag as the clear icon,
                    // so both can carry one tag at once.
                    Icon(
                        painter = painterResource(R.drawable.ui_ic_checkmark_outlined),
                        contentDescription =
                            stringResource(R.string.ui_icon_success_description),
                        modifier =
                            Modifier
                                .padding(horizontal = ICON_HORIZONTAL)
                                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                .testTag(testTag),
                        tint = UnifiedDesignSystemTheme.colors.solidSuccess,
                    )
                }
            }

            // Loading ignores the text, focus and badge flag and shows at most the spinner.
            TextInputState.Loading -> {
                if (showSpinner) {
                    // content() returns a lambda, which is then invoked with isEnabled.
                    TextInputTrailing.Spinner.content().invoke(isEnabled)
                }
            }
        }
    }
}
