/*
 * A small Compose button. The public entry point passes every argument to a private builder. The
 * builder folds loading, enabled and shimmer into one effective enabled flag and chains the
 * container modifiers. It then puts the optional icons and a one-line label into shared content,
 * which a centered Box shows, animated or not, in a Default or Loading state. The shimmer, shimmer
 * description and animation defaults are read from composition locals at the call site. A preview
 * renders an example in all themes.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.scaleOnPress
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Only forwards its arguments. Because the local-backed defaults are evaluated here, a caller can
 * override the skeleton or animation setting for this one button.
 */
@Composable
public fun ButtonSmallUDS(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fullWidth: Boolean = false,
    leftIcon: Int? = null,
    leftIconDescription: String? = null,
    rightIcon: Int? = null,
    rightIconDescription: String? = null,
    textAlign: TextAlign = TextAlign.Center,
    colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS = ButtonSmallUDSDefaults.defaultButtonColors(),
    loading: Boolean = false,
    shimmer: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    animated: Boolean = LocalAnimations.current,
    tag: ButtonSmallUDSTestTag = ButtonSmallUDSTestTag(),
    onClick: () -> Unit,
) {
    ButtonSmallInternal(
        loading = loading,
        enabled = enabled,
        shimmer = shimmer,
        colors = colors,
        modifier = modifier,
        tag = tag,
        fullWidth = fullWidth,
        localizer = localizer,
        onClick = onClick,
        leftIcon = leftIcon,
        leftIconDescription = leftIconDescription,
        text = text,
        textAlign = textAlign,
        rightIcon = rightIcon,
        animated = animated,
        rightIconDescription = rightIconDescription,
    )
}

@Preview
@Composable
public fun ButtonSmallUDSPreview() {
    // The example is placed inside AllThemesColumnUDS, so the preview shows it once for each
    // theme.
    AllThemesColumnUDS {
        ButtonSmallUDSExample()
    }
}

@Composable
private fun ButtonSmallInternal(
    loading: Boolean,
    enabled: Boolean,
    shimmer: Boolean,
    colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS,
    modifier: Modifier,
    tag: ButtonSmallUDSTestTag,
    fullWidth: Boolean,
    localizer: Localizer,
    onClick: () -> Unit,
    leftIcon: Int?,
    leftIconDescription: String?,
    text: String,
    textAlign: TextAlign,
    rightIcon: Int?,
    animated: Boolean,
    rightIconDescription: String?
) {
    // The button only reacts while it is neither loading nor showing the skeleton shimmer.
    val isEnabled = !loading && enabled && !shimmer
    // Uses the combined flag rather than enabled. For example, enabled = true with loading = true
    // gives isEnabled = false, so the disabled content color is requested.
    val contentColor = colors.contentColor(enabled = isEnabled).value
    val shape = UnifiedDesignSystemTheme.shapes.radius2
    // Order matters in this chain. The clip sits before the shimmer, clickable, background and
    // border, so all of them are bounded by the radius2 shape. The padding comes last, so it lies
    // inside the clickable and colored area. Press scaling runs only when the button is both
    // enabled and animated.
    val containerModifier =
        modifier
            .scaleOnPress(isEnabled && animated)
            .semantics(mergeDescendants = false) { testTag = tag.button }
            .ifThen(fullWidth) { Modifier.fillMaxWidth() }
            .clip(shape = shape)
            .shimmer(visible = shimmer, shimmerContentDescription = localizer.getString())
            .clickable(enabled = isEnabled, role = Role.Button, onClick = onClick)
            .background(color = colors.backgroundColor(isEnabled).value)
            .applyBorder(colors.borderBrush(), shape, isEnabled)
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
    // The same size is used for both icon slots and as the content's icon height, so the icons and
    // the row line up.
    val iconSize = ButtonSmallUDSDefaults.IconSize
    // Each icon slot is built from its nullable resource id and tinted with contentColor. This
    // keeps the icons in step with the text's enabled or disabled color.
    val buttonContent =
        buttonTextContent(
            leftIcon = buildIconComposable(
                leftIcon,
                leftIconDescription,
                iconSize,
                contentColor,
                tag.leftIcon
            ),
            content = {
                Text(
                    text = text,
                    modifier = Modifier.semantics(mergeDescendants = false) { testTag = tag.title },
                    color = contentColor,
                    textAlign = textAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                )
            },
            rightIcon = buildIconComposable(
                rightIcon,
                rightIconDescription,
                iconSize,
                contentColor,
                tag.rightIcon
            ),
            iconSpacing = UnifiedDesignSystemTheme.spaces.padding_1_0,
            iconHeight = iconSize,
        )
    // This is the same caption1 style as the Text above, so the measured minimum size matches the
    // label that is actually drawn.
    val textStyle = UnifiedDesignSystemTheme.typography.caption1
    // Extra width reserved for each icon when the minimum size is derived from the text.
    val leftIconPadding = if (leftIcon != null) UnifiedDesignSystemTheme.spaces.padding_3 else 0.dp
    // With both icons the reserved extra is padding_3 + padding_3. With only a left icon it is
    // padding_3 + 0.dp.
    val rightIconPadding = if (rightIcon != null) UnifiedDesignSystemTheme.spaces.padding_3 else 0.dp
    // The container tag is applied after the size constraint and is separate from the button tag
    // set earlier in the chain through semantics.
    Box(
        modifier = containerModifier
            .buttonMinSizeFromText(text, textStyle, leftIconPadding + rightIconPadding)
            .testTag(tag.container),
        contentAlignment = Alignment.Center,
    ) {
        // The choice follows only the animated flag and does not depend on isEnabled. Both
        // branches get the same content and map loading to ButtonState.Loading.
        if (animated) {
            AnimatedButtonContent(
                if (loading) ButtonState.Loading else ButtonState.Default,
                TextStyle.Default,
                buttonContent,
            )
        } else {
            NotAnimatedButtonContent(
                if (loading) ButtonState.Loading else ButtonState.Default,
                TextStyle.Default,
                buttonContent,
            )
        }
    }
}

@Composable
private fun ButtonSmallUDSExample() {
    // The context is read during composition so that the click lambda can show the Toast.
    val context = LocalContext.current
    // Because shimmer is true, this example renders in its skeleton state. In that state isEnabled
    // is false, so the clickable ignores taps and the Toast lambda is not run.
    ButtonSmallUDS(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        text = t.a(59440),
        enabled = true,
        leftIcon = UdsIcon.SettingsOutlined.asset,
        rightIcon = null,
        colors = ButtonSmallUDSDefaults.primaryButtonColors(),
        onClick = {
            Toast.makeText(context, t.a(59441), Toast.LENGTH_SHORT).show()
        },
        shimmer = true,
    )
}
