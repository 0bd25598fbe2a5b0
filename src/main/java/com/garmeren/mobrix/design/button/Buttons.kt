/*
 * Renders the design-system button in the Contained, Outlined, Text and Danger styles on top of
 * Material 3 buttons. ButtonUDS forwards to ButtonUDSInternal. That function picks the content
 * colour from the state, turns the drawable ids into icon lambdas with buildIconComposable and
 * hands everything to BaseButtonUDS. BaseButtonUDS lays out icons and label through
 * buttonTextContent, sets a minimum size from the measured title with buttonMinSizeFromText and
 * dispatches on the style to a private wrapper. Each wrapper enables the Material button only in
 * ButtonState.Default and routes its content through buttonContent, which swaps the label for a
 * spinner while loading, with or without animation.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.EaseOutUDS
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.scaleOnPress
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Public entry point: it renames text to title and passes every other argument through unchanged
 * to ButtonUDSInternal. animate defaults to the current LocalAnimations value, so a provider
 * higher in the tree decides whether buttons animate unless a caller overrides it.
 */
@Composable
fun ButtonUDS(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes leftIcon: Int? = null,
    leftIconContentDescription: String? = null,
    @DrawableRes rightIcon: Int? = null,
    rightIconContentDescription: String? = null,
    style: ButtonStyle = ButtonStyle.Contained,
    state: ButtonState = ButtonState.Default,
    testTags: ButtonUDSTestTags = ButtonUDSTestTags(),
    animate: Boolean = LocalAnimations.current,
    isPressedState: ((Boolean) -> Unit)? = null,
    onClick: () -> Unit
) {
    ButtonUDSInternal(
        title = text,
        modifier = modifier,
        leftIcon = leftIcon,
        leftIconContentDescription = leftIconContentDescription,
        rightIcon = rightIcon,
        rightIconContentDescription = rightIconContentDescription,
        style = style,
        state = state,
        testTags = testTags,
        animate = animate,
        isPressedState = isPressedState,
        onClick = onClick
    )
}

/**
 * Resolves the one colour shared by label and icons and builds the concrete slot lambdas that
 * BaseButtonUDS expects. The title Text and both icons each get their own tag from testTags.
 */
@Composable
private fun ButtonUDSInternal(
    state: ButtonState,
    style: ButtonStyle,
    title: String,
    @DrawableRes leftIcon: Int?,
    testTags: ButtonUDSTestTags,
    leftIconContentDescription: String?,
    @DrawableRes rightIcon: Int?,
    rightIconContentDescription: String?,
    modifier: Modifier,
    animate: Boolean,
    isPressedState: ((Boolean) -> Unit)? = null,
    onClick: () -> Unit
) {
    // The choice depends on state.enabled. Text and Icon receive this colour explicitly, so they
    // follow the button state here rather than whatever content colour the Material button
    // provides.
    val contentColor = if (state.enabled) {
        style.colors().contentColor
    } else {
        style.colors().disabledContentColor
    }

    // The container tag comes first in the chain, before BaseButtonUDS appends its press-scaling
    // and minimum-size modifiers. The whole chain is then passed as the Material button's
    // modifier.
    val modifierWithTag = modifier.testTag(testTags.containerTag)

    // title goes both into the Text slot and separately into BaseButtonUDS, which measures it
    // again for the minimum size. The two must stay the same string or the reserved size no longer
    // matches the visible label.
    BaseButtonUDS(
        title = title,
        animate = animate,
        leftIcon = buildIconComposable(
            leftIcon, leftIconContentDescription, ButtonUDSDefaults.iconSize, contentColor, testTags.leftIcon
        ),
        rightIcon = buildIconComposable(
            rightIcon,
            rightIconContentDescription,
            ButtonUDSDefaults.iconSize,
            contentColor,
            testTags.rightIcon
        ),
        content = {
            Text(
                text = title,
                color = contentColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag(testTags.title)
            )
        },
        modifier = modifierWithTag,
        style = style,
        state = state,
        iconSize = ButtonUDSDefaults.iconSize,
        isPressedState = isPressedState,
        onClick = onClick
    )
}

/**
 * Returns null when resId is null, so callers can test the result to decide whether an icon slot,
 * its spacer and its extra padding exist at all. Otherwise the returned lambda draws the drawable
 * at iconSize with the given tint.
 */
fun buildIconComposable(
    @DrawableRes resId: Int?,
    contentDescription: String?,
    iconSize: Dp,
    tint: Color,
    testTagValue: String? = null
): (@Composable () -> Unit)? {
    // margin is the non-null resource id captured by the lambda; painterResource runs later,
    // inside composition, when the slot is invoked.
    return resId?.let { margin ->
        @Composable {
            // Without a caller-supplied tag, semantics falls back to one fixed tag string, so
            // every untagged icon carries the same tag.
            Icon(
                painter = painterResource(id = margin),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(iconSize)
                    .semantics { testTag = testTagValue ?: t.a(24788) },
                tint = tint
            )
        }
    }
}

/**
 * Builds the icon and label row, computes the extra width and height the text measurement needs,
 * and routes to one style wrapper. Because it is public, callers may pass any slots; a null
 * content gives an icon-only button, and buttonTextContent then emits no spacers.
 */
@Composable
fun BaseButtonUDS(
    title: String,
    animate: Boolean,
    leftIcon: (@Composable () -> Unit)?,
    content: (@Composable () -> Unit)?,
    rightIcon: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Contained,
    state: ButtonState = ButtonState.Default,
    iconSize: Dp,
    isPressedState: ((Boolean) -> Unit)? = null,
    onClick: () -> Unit
) {
    val iconSpacing = ButtonUDSDefaults.iconSpacing

    val contentComposable = buttonTextContent(
        leftIcon = leftIcon,
        content = content,
        rightIcon = rightIcon,
        iconSpacing = iconSpacing,
        iconHeight = iconSize
    )

    // style.colors is a function value invoked here, inside composition. Its result reaches every
    // wrapper unchanged, except TextButton in Loading state, which substitutes its own colours.
    val colors = style.colors.invoke()

    CompositionLocalProvider {
        // Each present icon adds padding_4 to the minimum width; an absent icon (a null lambda
        // from buildIconComposable) adds nothing.
        val leftIconPadding = if (leftIcon != null) UnifiedDesignSystemTheme.spaces.padding_4 else 0.dp
        val rightIconPadding = if (rightIcon != null) UnifiedDesignSystemTheme.spaces.padding_4 else 0.dp
        val iconPadding = leftIconPadding + rightIconPadding
        // Only the left content padding is read, in a fixed LTR direction, and it is doubled below
        // to stand for both sides. Example: if padding_4 were 4dp and the left padding 16dp, a
        // button with both icons gets 8 + 32 = 40dp added to the measured text width.
        val horizontalPadding = ButtonUDSDefaults.contentPadding.calculateLeftPadding(LayoutDirection.Ltr)
        // Room for the icons plus the content padding on both sides
        val extraWidth = iconPadding + horizontalPadding * 2

        // Every branch builds the same chain. scaleOnPress receives true only for an animated
        // button in Default state. buttonMinSizeFromText then measures the title with the same
        // typography that the branch's wrapper provides to the label, so the reserved size matches
        // the rendered text.
        when (style) {
            ButtonStyle.Outlined -> {
                OutlinedButton(
                    modifier = modifier
                        .scaleOnPress(state == ButtonState.Default && animate, isPressedState)
                        .buttonMinSizeFromText(
                            text = title,
                            style = UnifiedDesignSystemTheme.typography.button,
                            extraWidth = extraWidth,
                            extraHeight = ButtonUDSDefaults.contentPadding.calculateBottomPadding() * 2,
                        ),
                    state = state,
                    colors = colors,
                    animateSpinner = animate,
                    onClick = onClick,
                    content = contentComposable
                )
            }

            // This branch takes its extra height from the top content padding, the other branches
            // from the bottom padding; both are doubled.
            ButtonStyle.Contained -> {
                ContainedButton(
                    modifier = modifier
                        .scaleOnPress(state == ButtonState.Default && animate, isPressedState)
                        .buttonMinSizeFromText(
                            text = title,
                            style = UnifiedDesignSystemTheme.typography.button,
                            extraWidth = extraWidth,
                            extraHeight = ButtonUDSDefaults.contentPadding.calculateTopPadding() * 2,
                        ),
                    state = state,
                    colors = colors,
                    animateSpinner = animate,
                    onClick = onClick,
                    content = contentComposable
                )
            }

            ButtonStyle.Text -> {
                TextButton(
                    modifier = modifier
                        .scaleOnPress(state == ButtonState.Default && animate, isPressedState)
                        .buttonMinSizeFromText(
                            text = title,
                            style = UnifiedDesignSystemTheme.typography.body2Medium,
                            extraWidth = extraWidth,
                            extraHeight = ButtonUDSDefaults.contentPadding.calculateBottomPadding() * 2,
                        ),
                    state = state,
                    colors = colors,
                    animateSpinner = animate,
                    onClick = onClick,
                    content = contentComposable
                )
            }

            ButtonStyle.Danger -> {
                DangerButton(
                    modifier = modifier
                        .scaleOnPress(state == ButtonState.Default && animate, isPressedState)
                        .buttonMinSizeFromText(
                            text = title,
                            style = UnifiedDesignSystemTheme.typography.button,
                            extraWidth = extraWidth,
                            extraHeight = ButtonUDSDefaults.contentPadding.calculateBottomPadding() * 2,
                        ),
                    colors = colors,
                    animateSpinner = animate,
                    state = state,
                    onClick = onClick,
                    content = contentComposable
                )
            }
        }
    }
}


/**
 * Filled Material Button with no elevation. It is clickable only in Default state, and in loading
 * state buttonOnClick also replaces onClick with an empty lambda.
 */
@Composable
private fun ContainedButton(
    modifier: Modifier = Modifier,
    state: ButtonState,
    colors: ButtonColors,
    animateSpinner: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Button(
        onClick = buttonOnClick(state.loading, onClick),
        modifier = modifier,
        enabled = state == ButtonState.Default,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        colors = colors,
        elevation = null,
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(
            animate = animateSpinner,
            state,
            content,
            UnifiedDesignSystemTheme.typography.button
        )
    )
}

/**
 * Material OutlinedButton whose border depends on state: Disabled and Loading get no border, and
 * any other state gets a BorderStroke of borderSize in borderColor.
 */
@Composable
private fun OutlinedButton(
    modifier: Modifier,
    state: ButtonState,
    colors: ButtonColors,
    animateSpinner: Boolean,
    borderColor: Brush = SolidColor(UnifiedDesignSystemTheme.colors.borderOutlinedButton),
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    androidx.compose.material3.OutlinedButton(
        onClick = buttonOnClick(state.loading, onClick),
        modifier = modifier,
        enabled = state == ButtonState.Default,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        colors = colors,
        border = if (state == ButtonState.Disabled || state == ButtonState.Loading) {
            null
        } else {
            BorderStroke(ButtonUDSDefaults.borderSize, borderColor)
        },
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(
            animateSpinner,
            state,
            content,
            UnifiedDesignSystemTheme.typography.button
        )
    )
}

/**
 * Borderless Material TextButton that uses body2Medium for its label, matching the measurement in
 * BaseButtonUDS.
 */
@Composable
private fun TextButton(
    modifier: Modifier,
    state: ButtonState,
    colors: ButtonColors,
    animateSpinner: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Loading disables the Material button, so it paints with its disabled colours. Swapping in
    // textButtonColors with stateDisabled as disabledContentColor sets the content colour shown
    // while loading, in place of the colours passed in.
    val colors = if (state == ButtonState.Loading) {
        ButtonUDSDefaults.textButtonColors(disabledContentColor = UnifiedDesignSystemTheme.colors.stateDisabled)
    } else {
        colors
    }
    androidx.compose.material3.TextButton(
        onClick = buttonOnClick(state.loading, onClick),
        modifier = modifier,
        enabled = state == ButtonState.Default,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        colors = colors,
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(
            animateSpinner,
            state,
            content,
            UnifiedDesignSystemTheme.typography.body2Medium
        )
    )
}

/**
 * The same outlined Material button as OutlinedButton, but borderRegularPrimary is its default
 * border and state defaults to Default. The rest of the danger look comes from the colors chosen
 * by the style.
 */
@Composable
private fun DangerButton(
    colors: ButtonColors,
    modifier: Modifier,
    animateSpinner: Boolean,
    state: ButtonState = ButtonState.Default,
    borderColor: Brush = SolidColor(UnifiedDesignSystemTheme.colors.borderRegularPrimary),
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    androidx.compose.material3.OutlinedButton(
        onClick = buttonOnClick(state.loading, onClick),
        modifier = modifier,
        enabled = state == ButtonState.Default,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        colors = colors,
        border = if (state == ButtonState.Disabled || state == ButtonState.Loading) {
            null
        } else {
            BorderStroke(ButtonUDSDefaults.borderSize, borderColor)
        },
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(
            animateSpinner,
            state,
            content,
            UnifiedDesignSystemTheme.typography.button
        )
    )
}

/**
 * Returns the RowScope slot that Material buttons expect. It ignores the row scope and stacks
 * spinner and label in one centred Box, so the spinner appears in the same spot the label
 * occupies.
 */
@Composable
private fun buttonContent(
    animate: Boolean,
    state: ButtonState,
    content: @Composable () -> Unit,
    textStyle: TextStyle
): @Composable (RowScope.() -> Unit) {
    return {
        Box(contentAlignment = Alignment.Center) {
            if (animate) {
                AnimatedButtonContent(state, textStyle, content)
            } else {
                NotAnimatedButtonContent(state, textStyle, content)
            }
        }
    }
}

/**
 * The two AnimatedVisibility blocks have opposite visible conditions, so they cross-fade. When
 * loading turns true, the spinner scales and fades in while the label fades out and shrinks to
 * half scale; the reverse happens when loading ends. Every transition uses EaseOutUDS.standard
 * with tween's default duration.
 */
@Composable
fun AnimatedButtonContent(
    state: ButtonState = ButtonState.Default,
    textStyle: TextStyle,
    content: @Composable (() -> Unit)
) {
    AnimatedVisibility(
        visible = state.loading,
        enter = scaleIn(animationSpec = tween(easing = EaseOutUDS.standard)) +
            fadeIn(animationSpec = tween(easing = EaseOutUDS.standard)),
        exit = fadeOut(animationSpec = tween(easing = EaseOutUDS.standard)) +
            scaleOut(animationSpec = tween(easing = EaseOutUDS.standard), targetScale = 0.5f)
    ) {
        SpinnerUDS()
    }
    AnimatedVisibility(
        visible = !state.loading,
        enter = fadeIn(animationSpec = tween(easing = EaseOutUDS.standard)) +
            scaleIn(animationSpec = tween(easing = EaseOutUDS.standard)),
        exit = fadeOut(animationSpec = tween(easing = EaseOutUDS.standard)) +
            scaleOut(animationSpec = tween(easing = EaseOutUDS.standard), targetScale = 0.5f)
    ) {
        // ProvideTextStyle gives the slot the button typography. The title Text built in
        // ButtonUDSInternal sets only colour, alignment and overflow, so its font comes from here.
        ProvideTextStyle(value = textStyle) {
            content()
        }
    }
}

/**
 * Same switch without transitions: the label leaves composition as soon as loading is true, and
 * the spinner takes its place.
 */
@Composable
fun NotAnimatedButtonContent(
    state: ButtonState = ButtonState.Default,
    textStyle: TextStyle,
    content: @Composable (() -> Unit)
) {
    if (state.loading) {
        SpinnerUDS()
    } else {
        ProvideTextStyle(value = textStyle) {
            content()
        }
    }
}

/**
 * Builds the row left icon, spacing, content, spacing, right icon, leaving out any null slot. A
 * spacer appears only between an icon and present content, so a row of two icons without content
 * has none.
 */
@Composable
fun buttonTextContent(
    leftIcon: (@Composable (() -> Unit))?,
    content: (@Composable (() -> Unit))?,
    rightIcon: (@Composable (() -> Unit))?,
    iconSpacing: Dp,
    iconHeight: Dp,
    modifier: Modifier = Modifier
): @Composable () -> Unit {
    return {
        // The row is at least padding_2_5 tall even when its children are shorter.
        Row(
            modifier = modifier.defaultMinSize(
                minHeight = UnifiedDesignSystemTheme.spaces.padding_2_5
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icons sit in fixed square boxes of iconHeight, so a long label cannot squeeze them.
            if (leftIcon != null) {
                Box(
                    modifier = Modifier.size(iconHeight),
                    contentAlignment = Alignment.TopStart,
                ) {
                    leftIcon()
                }
                if (content != null) {
                    Spacer(modifier = Modifier.width(iconSpacing))
                }
            }

            // weight(1f, fill = false) caps the content at the width left after the icons and
            // spacers, which lets the single-line title ellipsize on a narrow button. Without
            // fill, the content still shrinks to its own width, and wrapContentWidth keeps it
            // centred.
            if (content != null) {
                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .wrapContentWidth(align = Alignment.CenterHorizontally),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
            }

            if (rightIcon != null && content != null) {
                Spacer(modifier = Modifier.width(iconSpacing))
            }
            if (rightIcon != null) {
                Box(
                    modifier = Modifier.size(iconHeight),
                    contentAlignment = Alignment.TopStart,
                ) {
                    rightIcon()
                }
            }
        }
    }
}

/**
 * While loading, the click becomes an empty lambda rather than null, because Material buttons take
 * a non-null onClick.
 */
private fun buttonOnClick(loading: Boolean, onClick: () -> Unit) = if (loading) {
    {}
} else {
    onClick
}

/**
 * Shows the demo screen inside the design theme so that theme values resolve.
 */
@Preview
@Composable
fun ButtonsPreview() {
    UnifiedDesignSystemTheme {
        ButtonsContentPreview()
    }
}

/**
 * Interactive demo: a checkbox toggles full-width buttons, one segmented tab row picks the
 * ButtonStyle and another the ButtonVariant. One button is drawn for each ButtonState under a
 * label with that state's name.
 */
@PreviewLightDark
@Composable
internal fun ButtonsContentPreview() {
    // checked is flipped both by clicking the row and by the checkbox callback; it adds
    // fillMaxWidth to every button below.
    var checked by remember { mutableStateOf(false) }

    // Holds the chosen ButtonVariant. Only IconLeft and IconRight add an icon; any other variant
    // shows the plain label.
    var selectedouble by remember { mutableStateOf(ButtonVariant.Text) }

    Column(modifier = Modifier) {
        Row(
            modifier = Modifier
                .clickable { checked = !checked }
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_75),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CheckboxUDS(checked, onCheckedChange = { checked = !checked })
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = t.a(24751),
                style = UnifiedDesignSystemTheme.typography.body2Medium,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                modifier = Modifier.wrapContentWidth()
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        var buttonStyle by remember { mutableStateOf(ButtonStyle.Contained) }

        // Tabs are built in ButtonStyle.entries order, so the index the callback receives maps
        // straight back to the entry at that index.
        val items = mutableListOf<TabUDS>()
        ButtonStyle.entries.forEach { item ->
            items.add(
                TabUDS(
                    onClick = { },
                    text = item.name,
                )
            )
        }
        SegmentedTabUDS(
            tabs = items,
            scrollable = true,
            modifier = Modifier.fillMaxWidth(),
            selectedIndex = ButtonStyle.entries.indexOf(buttonStyle),
        ) {
            buttonStyle = ButtonStyle.entries.toTypedArray()[it]
        }

        val itemsdouble = mutableListOf<TabUDS>()
        ButtonVariant.entries.forEach { item ->
            itemsdouble.add(
                TabUDS(
                    onClick = { },
                    text = item.name,
                )
            )
        }
        SegmentedTabUDS(
            tabs = itemsdouble,
            scrollable = false,
            modifier = Modifier.fillMaxWidth(),
            selectedIndex = ButtonVariant.entries.indexOf(selectedouble),
        ) {
            selectedouble = ButtonVariant.entries[it]
        }

        Column(
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
        ) {
            // Each state gets a labelled button that shares the selected style, variant and width,
            // so all states can be compared side by side.
            ButtonState.entries.forEach { buttonState ->
                Column(modifier = Modifier) {
                    Text(
                        text = buttonState.name,
                        style = UnifiedDesignSystemTheme.typography.body2Medium,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                    // Captured during composition because the onClick lambda runs later, outside
                    // composition, where LocalContext cannot be read.
                    val context = LocalContext.current
                    ButtonUDS(
                        t.a(24759),
                        modifier = Modifier
                            .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
                            .then(if (checked) Modifier.fillMaxWidth() else Modifier),
                        leftIcon = when (selectedouble) {
                            ButtonVariant.IconLeft -> R.drawable.ui_ic_add_ring
                            else -> null
                        },
                        rightIcon = when (selectedouble) {
                            ButtonVariant.IconRight -> UdsIcon.SettingsOutlined.asset
                            else -> null
                        },
                        style = buttonStyle,
                        state = buttonState,
                        testTags = ButtonUDSTestTags(),
                        onClick = {
                            Toast.makeText(context, t.a(24760), Toast.LENGTH_SHORT)
                                .show()
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ButtonsToggleLoadingPreview() {
    UnifiedDesignSystemTheme {
    }
}

/**
 * Sets a minimum size equal to the title's measured text box plus extraWidth and extraHeight, so a
 * button is not drawn narrower than its full label, icons and padding while the parent allows it.
 * composed is needed because the body reads LocalDensity and remembers a TextMeasurer, which
 * require composition. defaultMinSize stays bounded by the parent's maximum, so a narrower parent
 * still forces the label to ellipsize.
 */
fun Modifier.buttonMinSizeFromText(
    text: String,
    style: TextStyle,
    extraWidth: Dp = 0.dp,
    extraHeight: Dp = 0.dp
) = composed { // Beachte die Verwendung von composed
    // fontScale is used only in the blank-text fallback; the measured layout already reflects font
    // scaling.
    val fontScale = LocalDensity.current.fontScale
    val textMeasurer = rememberTextMeasurer()
    // measure runs again on each recomposition of this modifier; only the TextMeasurer itself is
    // remembered.
    val textLayoutResult = textMeasurer.measure(
        text = text,
        style = style
    )

    val textWidthDp = with(LocalDensity.current) { textLayoutResult.size.width.toDp() }
    val density = LocalDensity.current
    val textHeightDp: Dp
    // For empty or blank text, the measured height is replaced by padding_3 scaled by fontScale,
    // so a button with no title still reserves a text-sized height that grows with font scaling.
    if (text.isNotEmpty() && text.isNotBlank()) {
        textHeightDp = with(density) { textLayoutResult.size.height.toDp() }
    } else {
        textHeightDp = UnifiedDesignSystemTheme.spaces.padding_3 * fontScale
    }

    // Example: text measuring 80dp by 20dp, with extraWidth 40dp and extraHeight 24dp, yields a
    // minimum of 120dp by 44dp.
    val totalMinWidth = textWidthDp + extraWidth
    val totalMinHeight = textHeightDp + extraHeight

    defaultMinSize(
        minWidth = totalMinWidth,
        minHeight = totalMinHeight
    )
}
