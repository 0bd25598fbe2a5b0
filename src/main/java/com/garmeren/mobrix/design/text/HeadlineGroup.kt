package com.garmeren.mobrix.design.text

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t
import java.util.Currency
import java.util.Locale

/**
 * A HeadlineGroup composable is a combination of [HeadlineGroupOverline], [HeadlineGroupHeading] and [HeadlineGroupCaption] elements, aligned
 * in a certain way to each other. It supports its own mechanism for [Skeleton] views and a
 * simple mechanism to clean up and unify some redundant code.
 *
 * Example:
 *
 * ```
 *  Column(UnifiedDesignSystemTheme.modifiers.page) {
 *      HeadlineGroupUDS(
 *          overline = HeadlineGroupOverline.Text(
 *              text = overlineText
 *          ),
 *          heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
 *              text = headingText
 *          ),
 *          caption = HeadlineGroupCaption.RichText(
 *              text = captionText,
 *          ),
 *          modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_2_0),
 *      )
 *      ...
 *  }
 * ```
 *
 * As is the case with all components in the design system, HeadlineGroup should be wrapped in
 * UnifiedDesignSystemTheme.
 *
 * @param heading Heading for the group element. It comes in various single variants but
 * should always appear at the same position.
 * @param overline An overline might explain the heading or help to categorize the group.
 * @param caption Caption might be used to describe the group more in detail.
 * @param modifier Compose Modifier
 * @param [alignment] Alignment is used as base for all underlying elements and can be changed
 * to "Start" aligned for special layouting cases.
 *
 * Note: Even if not required it is recommended to use padding around the group for better
 * buttons etc. layouting.
 */
@Composable
fun HeadlineGroupUDS(
    heading: HeadlineGroupHeading?,
    overline: HeadlineGroupOverline,
    modifier: Modifier = Modifier,
    caption: HeadlineGroupCaption = HeadlineGroupCaption.None,
    alignment: HeadlineGroupAlignment = HeadlineGroupAlignment.Center,
    padded: Boolean = true,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tag: HeadlineGroupTestTag = HeadlineGroupTestTag()
) {
    // The caption is rendered through the content slot, so it always sits below the heading. The
    // four slot arguments are ignored; the caption uses this function's own alignment, enabled,
    // skeleton and localizer. Skeleton and localizer default to LocalSkeleton, so a group inside a
    // skeleton scope shows placeholders without extra arguments. Animated is never passed, so this
    // path always takes the non-animated branch.
    HeadlineGroupUDSInternal(
        modifier = modifier,
        overline = overline,
        heading = heading,
        alignment = alignment,
        padded = padded,
        enabled = enabled,
        skeleton = skeleton,
        localizer = localizer,
        tag = tag
    ) { _, _, _, _ ->
        caption.Content(
            alignment,
            enabled,
            skeleton,
            localizer,
            tag.captionText
        )
    }
}

/**
 * Returns a sample [HeadlineGroupUDS] with the given alignment, taking the enabled state as argument.
 */
fun headlineGroupContentPreview(
    horizontalAlignment: HeadlineGroupAlignment
): @Composable (enabled: Boolean) -> Unit = { enabled ->
    val heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(text = t.a(5123))
    val overline = HeadlineGroupOverline.Text(text = t.a(5124))
    val caption = HeadlineGroupCaption.RichText(
        text = t.a(5125),
    )
    HeadlineGroupUDS(
        heading = heading,
        overline = overline,
        caption = caption,
        modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_2_0),
        alignment = horizontalAlignment,
        enabled = enabled
    )
}

/**
 * Lays out the overline, the optional heading and the optional content slot in a column.
 */
@Composable
private fun HeadlineGroupUDSInternal(
    heading: HeadlineGroupHeading?,
    overline: HeadlineGroupOverline,
    modifier: Modifier = Modifier,
    alignment: HeadlineGroupAlignment = HeadlineGroupAlignment.Center,
    style: RichTextAttributeType.Style = RichTextAttributeType.Style(
        color = UnifiedDesignSystemTheme.colors.tintSecondary
    ),
    padded: Boolean = true,
    enabled: Boolean = true,
    animated: Boolean = false,
    skeleton: Boolean = false,
    localizer: Localizer = Localizer.Text(t.a(5081)),
    tag: HeadlineGroupTestTag = HeadlineGroupTestTag(),
    content: (@Composable (
        textStyle: TextStyle,
        textColor: RichTextAttributeType.Style,
        alignment: HeadlineGroupAlignment,
        enabled: Boolean
    ) -> Unit)? = null,
) {
    // The padding is read once, before the modifier chain, so the padded branch only captures a
    // value.
    val containerPadding = UnifiedDesignSystemTheme.spaces.padding_2_0
    Column(
        modifier = modifier
            .ifThen(animated) { modifier.animateContentSize(animationSpec = tween(durationMillis = 600)) }
            .ifThen(padded) { modifier.padding(containerPadding) }
            .testTag(tag.headlineGroupContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment.horizontalAlignment,
    ) {
        // The overline is always drawn first. contentWithSkeleton returns a composable that is
        // invoked immediately. Its arguments start with enabled and then alignment, the reverse of
        // caption.Content.
        overline.contentWithSkeleton()(
            enabled,
            alignment,
            skeleton,
            localizer,
            tag.overLineText
        )
        // With a null heading both spacers are skipped, so the content follows the overline
        // directly.
        heading?.let {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            heading.contentWithSkeleton()(
                enabled,
                alignment,
                skeleton,
                localizer,
                tag.headingText
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
        }
        // Both branches draw the same wrapper. With a null slot it emits nothing.
        val contentWrapper = @Composable {
            content?.invoke(
                UnifiedDesignSystemTheme.typography.body2,
                style,
                alignment,
                enabled,
            )
        }

        if (animated) {
            // The extra padding_2_0 gap exists only in animated mode and only when there is
            // content. A non-animated group has no gap between the heading and the caption.
            if (content != null) {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
            }
            // The content slides in from its full height plus one pixel below, and fades in over
            // 400 ms. This is shorter than the 600 ms container size animation, so the content
            // finishes appearing while the column is still growing.
            AnimatedVisibility(
                visible = content != null,
                enter = slideInVertically(
                    animationSpec = tween(400),
                    initialOffsetY = { it + 1 }
                ) + fadeIn(tween(400))
            ) {
                contentWrapper()
            }
        } else {
            contentWrapper()
        }
    }
}

@Preview
@Composable
fun HeadlineGroupPreview() {
    // Components read UnifiedDesignSystemTheme values, so the preview must be wrapped in the
    // theme.
    UnifiedDesignSystemTheme {
        // The column scrolls vertically so all the stacked samples stay reachable in the preview.
        Column(
            modifier = Modifier
                .background(color = UnifiedDesignSystemTheme.colors.surfaceBackground)
                .verticalScroll(state = rememberScrollState())
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
        ) {
            // Center and Start samples are shown twice and enabled. The End pair and the single
            // Start sample after it cover the disabled state.
            repeat(2) {
                headlineGroupContentPreview(HeadlineGroupAlignment.Center)(true)
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }

            repeat(2) {
                headlineGroupContentPreview(HeadlineGroupAlignment.Start)(true)
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }

            repeat(2) {
                // it is 0 and then 1, so the first End sample is disabled and the second is
                // enabled.
                headlineGroupContentPreview(HeadlineGroupAlignment.End)(it == 1)
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
            headlineGroupContentPreview(HeadlineGroupAlignment.Start)(false)
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

            HeadlineGroupExample()
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

            // No spacer separates these two samples.
            HeadlineGroupWithLinkExample()
            HeadlineGroupWithCompositionExample()
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
    }
}

@Composable
private fun HeadlineGroupExample() {
    // Locale.ENGLISH fixes the amount formatting regardless of device locale. Currency.getInstance
    // throws IllegalArgumentException if the code is not a supported ISO 4217 code, which would
    // break this preview.
    HeadlineGroupUDS(
        heading = HeadlineGroupHeading.HeadlineGroupHeadingAmount(
            amount = 0.toBigDecimal(),
            currency = Currency.getInstance(t.a(5063)),
            locale = Locale.ENGLISH,
        ),
        overline = HeadlineGroupOverline.Text(
            text = t.a(5066)
        ),
        caption = HeadlineGroupCaption.RichText(
            text = t.a(5067)
        ),
        alignment = HeadlineGroupAlignment.Center,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun HeadlineGroupWithLinkExample() {
    // The context is captured during composition because the link's onClick runs outside
    // composition and cannot read LocalContext.
    val context = LocalContext.current
    // The caption mixes a styled span and a link. The link callback's argument is appended to the
    // toast text.
    HeadlineGroupUDS(
        overline = HeadlineGroupOverline.Text(text = t.a(5111)),
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
            text = t.a(5112)
        ),
        alignment = HeadlineGroupAlignment.Start,
        caption = HeadlineGroupCaption.RichText(
            text = t.a(5117),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.solidSuccess,
                        style = UnifiedDesignSystemTheme.typography.body2Bold
                    ),
                    textToSet = t.a(5113)
                ),
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Link(
                        link = t.a(5115),
                        onLinkClicked = {
                            Toast.makeText(
                                context,
                                t.a(5119) + it,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    ),
                    textToSet = t.a(5116)
                )
            )
        )
    )
}

@Composable
private fun HeadlineGroupWithCompositionExample() {
    HeadlineGroupUDS(
        overline = HeadlineGroupOverline.Text(text = t.a(5103)),
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
            text = t.a(5104)
        ),
        alignment = HeadlineGroupAlignment.Start,
        caption = HeadlineGroupCaption.RichText(
            text = t.a(5107),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        style = UnifiedDesignSystemTheme.typography.caption1Underlined,
                    ),
                ),
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    ),
                    textToSet = t.a(5105)
                ),
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.solidSuccess,
                    ),
                    textToSet = t.a(5106)
                )
            )
        )
    )
}
