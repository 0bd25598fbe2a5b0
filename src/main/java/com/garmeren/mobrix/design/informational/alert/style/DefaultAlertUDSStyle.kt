/*
 * Supplies the fixed colors, text styles and slot content that an alert uses when drawn in the
 * unified design system's default look. The constructor takes two drawable ids, three colors and
 * two text styles. The color and style getters expose those values as composition state. The slot
 * factories return composable lambdas that read the theme's spacing and colors when they run. The
 * trailing factory builds an icon button, a text action with a divider, or an empty slot,
 * depending on the trailing type, and the first two pass the caller's click callback through.
 */
package com.garmeren.mobrix.design.informational.alert.style

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * All drawable ids, colors and text styles are constructor values that are never reassigned, so
 * every method below reads the same inputs for the life of the instance.
 */
internal class DefaultAlertUDSStyle(
    @DrawableRes private val defaultLeadingRes: Int,
    @DrawableRes private val defaultTrailingRes: Int,
    private val backgroundSolidColor: Color,
    private val contentSolidColor: Color,
    private val borderSolidColor: Color,
    private val textStyle: TextStyle,
    private val actionTextStyle: TextStyle,
) : AlertUDSStyle {
    /**
     * Only the top and bottom of padding are applied, so start and end spacing around the icon
     * must come from the surrounding layout. The icon has no content description, so it is
     * decorative.
     */
    override fun defaultLeading(
        padding: PaddingValues,
        leadingIconTestTag: String
    ): @Composable (() -> Unit) {
        return {
            Icon(
                painter = painterResource(defaultLeadingRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding())
                    .size(UnifiedDesignSystemTheme.spaces.padding_3)
                    .testTag(leadingIconTestTag),
                tint = UnifiedDesignSystemTheme.colors.tintPrimary
            )
        }
    }

    /**
     * The text argument is used only by the Text case. Any trailing type other than Icon or Text
     * yields a lambda that draws nothing.
     */
    override fun trailing(
        trailingType: AlertTrailingType,
        text: String,
        padding: PaddingValues,
        trailingIconTestTag: String,
        onClick: (() -> Unit)?
    ): @Composable (() -> Unit) = when (trailingType) {
        AlertTrailingType.Icon -> {
            {
                // A null onClick disables the click handler and dims the tint through
                // applyEnabled. The safe call in the handler means a null callback is never
                // invoked.
                val enabled = onClick != null
                // remember keeps the same interaction source across recompositions, so the
                // ripple's press state survives them.
                val interactionSource = remember { MutableInteractionSource() }
                // Padding comes before size, so the clickable, ripple-drawing area is only the
                // padding_2_5 box and not its margin. The ripple is unbounded and can spread past
                // that small box. Child semantics are cleared, and the Button role is added by
                // clickable after that.
                Box(
                    modifier = Modifier
                        .padding(
                            top = padding.calculateTopPadding(),
                            end = padding.calculateEndPadding(LocalLayoutDirection.current),
                            bottom = padding.calculateBottomPadding()
                        )
                        .testTag(trailingIconTestTag)
                        .clearAndSetSemantics { }
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            enabled = enabled,
                            role = Role.Button,
                            onClick = { onClick?.invoke() }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon fills the centered box and gets the primary tint, dimmed when no
                    // callback was given.
                    Icon(
                        painter = painterResource(defaultTrailingRes),
                        contentDescription = null,
                        tint = applyEnabled(
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            enabled = enabled
                        )
                    )
                }
            }
        }

        // Unlike the Icon case, this click is always enabled and has no role. With a null onClick,
        // a tap only shows feedback and does nothing else. Only start and end padding are used
        // here, and they go on the text.
        AlertTrailingType.Text -> {
            {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .testTag(trailingIconTestTag)
                        .clearAndSetSemantics { }
                        .clickable(onClick = {
                            onClick?.invoke()
                        }),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A one-dp vertical rule in the theme's border color runs the full row height
                    // to separate the action from the alert body.
                    Box(
                        Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                            .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
                    )
                    // Start and end resolve against the current layout direction, so in
                    // right-to-left layouts the start padding lands on the right.
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(
                                start = padding.calculateStartPadding(LocalLayoutDirection.current),
                                end = padding.calculateEndPadding(LocalLayoutDirection.current)
                            ),
                        style = actionTextStyle,
                    )
                }

            }
        }

        else -> {
            {}
        }
    }

    /**
     * rememberUpdatedState wraps the constructor color in a State. The value never changes, so
     * readers always see the same color. The four getters below work the same way.
     */
    @Composable
    override fun backgroundColor(): State<Color> {
        return rememberUpdatedState(backgroundSolidColor)
    }

    @Composable
    override fun contentColor(): State<Color> {
        return rememberUpdatedState(contentSolidColor)
    }

    @Composable
    override fun borderColor(): State<Color> {
        return rememberUpdatedState(borderSolidColor)
    }

    @Composable
    override fun textStyle(): State<TextStyle> {
        return rememberUpdatedState(textStyle)
    }

    @Composable
    override fun actionTextStyle(): State<TextStyle> {
        return rememberUpdatedState(actionTextStyle)
    }
}
