/*
 * Renders a speech-bubble tooltip card in Compose, either for one TooltipContent or as a paged
 * carousel over a list of them. Both TooltipUDS overloads build the same layers: an outer Box
 * holds a Column clipped to TooltipShape for the pointer position and filled with the appearance's
 * background. Inside it sit a pointer-height Spacer above or below the body, then MediaContent,
 * the optional left slot and the text built by tooltipTypography. CloseButton is laid over the
 * top-end corner of the Box. The paged overload keeps the selected index in remembered state, and
 * PagesControl, onBackClick and onForwardClick keep moves within 0..size-1 before writing it back,
 * while PageIndicator chooses between a numeric counter and DotsIndicator.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.IconButtonShape
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonUDSTestTag
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.design.util.painterResource as iconPainterResource
import ypncmcas.t

private val DEMO_CAPTION: String? = null

/**
 * Draws one tooltip bubble. The caller's modifier goes on the bubble Column, not on the outer Box,
 * so caller sizing applies inside the Box that also holds the overlaid close button. A single
 * interaction source is shared by the bubble's indication, the picker click area and the action
 * text. Because those clickables pass a null indication, pressing either one shows its feedback
 * across the whole bubble.
 */
@Composable
fun TooltipUDS(
    content: TooltipContent,
    modifier: Modifier = Modifier,
    right: TooltipUDSRight? = null,
    action: TooltipAction? = null,
    width: TooltipWidth = TooltipWidth.FULL_SCREEN,
    hasShadow: Boolean = true,
    tags: TooltipUDSTestTags = TooltipUDSTestTags(),
    onCloseButtonClick: (() -> Unit)? = null,
) {
    // Rounded shape used to clip the media image.
    val mediaShape = RoundedCornerShape(
        UnifiedDesignSystemTheme.spaces.padding_1_0
    )

    // Computed once and passed to CloseButton too, so the close button's backdrop matches the
    // bubble colour.
    val backgroundColor: Color = content.appearance.background()

    // Remembered so the same source survives recomposition; a new source each pass would lose an
    // ongoing press.
    val interactionSource = remember { MutableInteractionSource() }

    Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
                .fillMaxWidth(width.fraction)
                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                .ifThen(hasShadow) {
                    // The shadow sits before the clip in the chain, so it is drawn around the
                    // bubble outline rather than being cut away by the clip.
                    Modifier.shadow(UnifiedDesignSystemTheme.elevations.elevation2, TooltipShape(content.pointerPosition))
                }
                .clip(TooltipShape(content.pointerPosition))
                .indication(interactionSource, LocalIndication.current)
                .background(backgroundColor)
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5, vertical = 0.dp
                )
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .ifThen(action == null) {
                    // Bottom padding is added only without an action, because the action text
                    // carries its own bottom padding of the same size.
                    Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                }
                .testTag(tags.container)
        ) {
            // Reserves room for the pointer that TooltipShape draws. Exactly one of this spacer
            // and the one at the end of the column is emitted, depending on pointerPosition.top.
            if (content.pointerPosition.top) {
                Spacer(modifier = Modifier.height(TooltipShape.pointerHeight))
            }

            MediaContent(content, mediaShape, tags)
            // IntrinsicSize.Max makes the row as tall as its tallest child, which lets a non-Close
            // right slot stretch to the text height through fillMaxHeight.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                content.leftSlot?.let {
                    Column(
                        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The slot's content() yields a composable that takes a test tag; it is
                        // invoked at once with the left-slot tag.
                        it.content()(tags.leftSlot)
                    }
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                }
                // This inner row is the tap and accessibility unit. It becomes clickable only for
                // a Picker right slot, with no indication of its own, because the bubble's
                // indication reacts through the shared source.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .ifThen(
                            right is TooltipUDSRight.Picker
                        ) {
                            Modifier.clickable(interactionSource, null) {
                                right?.onClick?.invoke()
                            }
                        }
                        .semantics(mergeDescendants = true) {
                            // Builds up to two custom accessibility actions. The action entry
                            // needs both its text and its callback, and the right-slot entry needs
                            // both a description and onClick. listOfNotNull drops whichever is
                            // missing, so the list may be empty. Each handler returns true to
                            // report the action as handled.
                            this.customActions = listOfNotNull(
                                if (action?.action != null && action.onActionClick != null) {
                                    CustomAccessibilityAction(action.action) {
                                        action.onActionClick.invoke()
                                        true
                                    }
                                } else null,
                                if (right?.contentDescription != null && right.onClick != null) {
                                    CustomAccessibilityAction(
                                        right.contentDescription ?: t.a(65467)
                                    ) {
                                        right.onClick?.invoke()
                                        true
                                    }
                                } else null
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // tooltipTypography returns a RowScope lambda, and invoking it here lets its
                    // weight(1f) take the width left over after the right slot.
                    tooltipTypography(content.tipContent, tags, action, interactionSource)()
                    if (right != null) {
                        Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        // Bottom padding shared by every right-slot variant.
                        val rightModifier = Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        Box(
                            modifier = when (right) {
                                is TooltipUDSRight.Close -> {
                                    // A Close slot gets its own rounded clip and click target and
                                    // wraps its height. The other variants fill the row height and
                                    // centre their content.
                                    rightModifier
                                        .clip(
                                            RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)
                                        )
                                        .clickable { right.onClick?.invoke() }
                                        .wrapContentHeight()
                                }

                                else -> {
                                    rightModifier.fillMaxHeight()
                                }
                            },
                            contentAlignment = Alignment.Center
                        ) {
                            right.content()(tags.rightSlot)
                        }
                    }
                }
            }
            if (!content.pointerPosition.top) {
                Spacer(modifier = Modifier.height(TooltipShape.pointerHeight))
            }
        }

        // Placed after the Column in the Box so it draws on top of the bubble. CloseButton shows
        // nothing unless the content has media and a callback is given.
        CloseButton(
            content,
            backgroundColor,
            onCloseButtonClick,
            modifier = Modifier.align(Alignment.TopEnd),
            tags = tags,
        )
    }
}

/**
 * Paged tooltip. The selected index is remembered with contents.size as key, so it resets to 0
 * when the list length changes but not when entries are swapped at the same length. The list must
 * not be empty, since contents[0] is read at once. Unlike the single overload, the shadow defaults
 * to off, vertical padding is always applied on both sides, and there is no right slot, action or
 * shared indication.
 */
@Composable
fun TooltipUDS(
    contents: List<TooltipContent>,
    modifier: Modifier = Modifier,
    width: TooltipWidth = TooltipWidth.FULL_SCREEN,
    indicatorType: TooltipIndicatorType = TooltipIndicatorType.DOTS,
    backButtonContentDescription: String? = null,
    forwardButtonContentDescription: String? = null,
    hasShadow: Boolean = false,
    tags: TooltipUDSTestTags = TooltipUDSTestTags(),
    onCloseButtonClick: (() -> Unit)? = null,
) {
    val selectedIndex = remember(contents.size) { mutableIntStateOf(0) }
    // Shape and background are read from the current page on each recomposition, so the pointer
    // side and the colour follow the page shown.
    val shape = TooltipShape(contents[selectedIndex.intValue].pointerPosition)
    val mediaShape = RoundedCornerShape(
        UnifiedDesignSystemTheme.spaces.padding_1_0
    )
    val backgroundColor: Color = contents[selectedIndex.intValue].appearance.background()

    Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
                .fillMaxWidth(width.fraction)
                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                .ifThen(hasShadow) {
                    Modifier.shadow(UnifiedDesignSystemTheme.elevations.elevation2, shape)
                }
                .clip(shape)
                .background(backgroundColor)
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5, vertical = 0.dp
                )
                .padding(
                    vertical = UnifiedDesignSystemTheme.spaces.padding_2_0,
                )
                .testTag(tags.container)
        ) {
            if (contents[selectedIndex.intValue].pointerPosition.top) {
                Spacer(modifier = Modifier.height(TooltipShape.pointerHeight))
            }
            MediaContent(contents[selectedIndex.intValue], mediaShape, tags)
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                contents[selectedIndex.intValue].leftSlot?.let {
                    Column(
                        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        it.content()(tags.leftSlot)
                    }
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                }
                val contentModifier = Modifier
                // Index of the last page, e.g. 2 for three pages.
                val maxIndex = contents.size - 1
                // Accessibility actions mirror the visual back and forward buttons and call the
                // same helpers. Each is offered only when its description exists and the move is
                // possible, e.g. at index 0 there is no back action.
                Column(
                    modifier = contentModifier.semantics(mergeDescendants = true) {
                        this.customActions = listOfNotNull(
                            if (backButtonContentDescription != null && selectedIndex.intValue > 0) {
                                CustomAccessibilityAction(backButtonContentDescription) {
                                    onBackClick(selectedIndex.intValue) { selectedIndex.intValue = it }
                                    true
                                }
                            } else null,
                            if (forwardButtonContentDescription != null && selectedIndex.intValue < maxIndex) {
                                CustomAccessibilityAction(forwardButtonContentDescription) {
                                    onForwardClick(selectedIndex.intValue, maxIndex) { selectedIndex.intValue = it }
                                    true
                                }
                            } else null
                        )
                    }
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Null action and source, so pages never show action text.
                        tooltipTypography(contents[selectedIndex.intValue].tipContent, tags, null, null)()
                    }

                    // PagesControl reports the new index, and writing it into the state recomposes
                    // the tooltip with that page.
                    PagesControl(
                        indicatorType,
                        contents.size,
                        selectedIndex.intValue,
                        backButtonContentDescription,
                        forwardButtonContentDescription,
                        tags,
                    ) {
                        selectedIndex.intValue = it
                    }
                }
            }

            if (!contents[selectedIndex.intValue].pointerPosition.top) {
                Spacer(modifier = Modifier.height(TooltipShape.pointerHeight))
            }
        }
        // Follows the current page, so the close button appears only on pages that have media.
        CloseButton(
            contents[selectedIndex.intValue],
            backgroundColor,
            onCloseButtonClick,
            modifier = Modifier.align(Alignment.TopEnd),
            tags = tags,
        )
    }
}

/**
 * Shows the content's media image with rounded clipping and a bottom gap before the text. It emits
 * nothing when media is null.
 */
@Composable
fun MediaContent(
    content: TooltipContent,
    mediaShape: RoundedCornerShape,
    tags: TooltipUDSTestTags,
) {
    val mediaContainerModifier = Modifier
    if (content.media != null) {
        Box(contentAlignment = Alignment.TopStart, modifier = mediaContainerModifier) {
            Image(
                painter = content.media,
                contentDescription = content.mediaContentDescription,
                modifier = Modifier
                    .then(mediaContainerModifier)
                    .clip(mediaShape)
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(tags.media)
            )
        }
    }
}

/**
 * Draws the close button only when the content has media and onCloseButtonClick is non-null, so a
 * tooltip without media never shows it. Vertical inset grows from padding_2_0 to padding_3 when
 * the pointer is at the top, keeping the button clear of the pointer area. The 32dp square is
 * clipped before clickable, so the ripple follows the rounded corners. It is filled with the
 * bubble colour so it stays readable over the media.
 */
@Composable
fun CloseButton(
    content: TooltipContent,
    backgroundColor: Color,
    onCloseButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    tags: TooltipUDSTestTags = TooltipUDSTestTags(),
) {
    if (content.media != null && onCloseButtonClick != null) {
        val closeButton = modifier
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = if (!content.pointerPosition.top) UnifiedDesignSystemTheme.spaces.padding_2_0 else UnifiedDesignSystemTheme.spaces.padding_3
            )
            .size(32.dp)
            .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5))
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = closeButton
                .clickable { onCloseButtonClick() }
                .testTag(tags.closeButton)
                .background(backgroundColor)
                .padding(UnifiedDesignSystemTheme.spaces.padding_0_75)
        ) {
            // Close icon tinted with the action colour and inset by padding_0_75 inside the 32dp
            // box.
            Icon(
                painterResource(R.drawable.ui_ic_close),
                contentDescription = null,
                tint = UnifiedDesignSystemTheme.colors.tintAction,
                modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_5)
            )
        }
    }
}

/**
 * Builds the tooltip text block as a RowScope lambda rather than emitting it directly, so callers
 * run it inside a Row where weight(1f) applies. The title is optional and is followed by a small
 * spacer. The caption is always drawn. Action text appears only when action.action is non-null.
 */
@Composable
private fun tooltipTypography(
    content: TipContent,
    tags: TooltipUDSTestTags,
    action: TooltipAction? = null,
    interactionSource: MutableInteractionSource? = null,
): @Composable RowScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().weight(1f),
        horizontalAlignment = Alignment.Start
    ) {
        if (content.title != null) {
            RichTextUDS(
                text = content.title,
                style = RichTextComponentStyle.TooltipTitle,
                modifier = Modifier.testTag(tags.title)
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
        }
        RichTextUDS(
            text = content.caption,
            style = RichTextComponentStyle.TooltipCaption,
            modifier = Modifier.testTag(tags.caption)
        )

        // The click has no indication of its own. When no source is passed, a freshly remembered
        // one is used.
        action?.action?.let { actionText ->
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            Text(
                style = UnifiedDesignSystemTheme.typography.caption1Medium,
                color = UnifiedDesignSystemTheme.colors.tintAction,
                text = actionText,
                modifier = Modifier
                    .testTag(tags.action)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .clickable(interactionSource ?: remember { MutableInteractionSource() }, null) { action.onActionClick?.invoke() },
            )
        }
    }
}

/**
 * Page indicator on the left and back/forward buttons on the right. The selected index is capped
 * at lastIndex, e.g. count 3 with index 5 gives 2. Back is disabled at 0 and forward at the last
 * index, so with one page both are disabled. Enabled buttons use outlined colours and disabled
 * ones plain icon colours. A missing description becomes an empty string.
 */
@Composable
private fun PagesControl(
    indicatorType: TooltipIndicatorType,
    typographyCount: Int,
    selectedIndex: Int,
    backButtonContentDescription: String? = null,
    forwardButtonContentDescription: String? = null,
    tags: TooltipUDSTestTags = TooltipUDSTestTags(),
    onIndexChanged: (Int) -> Unit,
) {
    val lastIndex = typographyCount - 1
    val selectedIndexChecked = if (selectedIndex > lastIndex) lastIndex else selectedIndex
    val isBackEnabled = selectedIndexChecked != 0
    val isForwardEnabled = selectedIndexChecked != lastIndex
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Fills the row height and aligns to the bottom, so the indicator sits on the same
        // baseline as the base of the buttons.
        Box(contentAlignment = Alignment.BottomStart, modifier = Modifier.fillMaxHeight()) {
            PageIndicator(
                indicatorType,
                typographyCount = typographyCount,
                selectedIndex = selectedIndexChecked
            )
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButtonUDS(
                icon = UdsIcon.Back.asset,
                contentDescription = backButtonContentDescription ?: "",
                enabled = isBackEnabled,
                type = IconButtonType.Large(),
                modifier = Modifier,
                shape = IconButtonShape.RoundedCorners,
                colors = if (isBackEnabled) IconButtonUDSDefaults.outlinedButtonColors() else IconButtonUDSDefaults.iconButtonColors(),
                iconButtonTestTag = IconButtonUDSTestTag(tags.paginationBack),
            ) {
                onBackClick(selectedIndexChecked, onIndexChanged)
            }
            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            IconButtonUDS(
                icon = R.drawable.ui_ic_forward,
                contentDescription = forwardButtonContentDescription ?: "",
                enabled = isForwardEnabled,
                type = IconButtonType.Large(),
                modifier = Modifier,
                shape = IconButtonShape.RoundedCorners,
                colors = if (isForwardEnabled) IconButtonUDSDefaults.outlinedButtonColors() else IconButtonUDSDefaults.iconButtonColors(),
                iconButtonTestTag = IconButtonUDSTestTag(tags.paginationForward),
            ) {
                onForwardClick(selectedIndexChecked, lastIndex, onIndexChanged)
            }
        }
    }
}

/**
 * Moves one page forward without passing lastIndex, e.g. 1 with lastIndex 2 gives 2, and 2 stays
 * 2. The callback runs even when the index is unchanged.
 */
private fun onForwardClick(
    selectedIndexChecked: Int,
    lastIndex: Int,
    onIndexChanged: (Int) -> Unit
) {
    val newIndex =
        if (selectedIndexChecked != lastIndex) selectedIndexChecked + 1 else lastIndex
    onIndexChanged(newIndex)
}

/**
 * Moves one page back without going below 0, e.g. 0 stays 0. The callback runs either way.
 */
private fun onBackClick(selectedIndexChecked: Int, onIndexChanged: (Int) -> Unit) {
    val newIndex = if (selectedIndexChecked > 0) selectedIndexChecked - 1 else 0
    onIndexChanged(newIndex)
}

/**
 * NUMERICAL shows the 1-based position, a separator string and the total, e.g. index 1 of 3 pages
 * shows 2 before the separator and 3 after it. DOTS delegates to DotsIndicator.
 */
@Composable
private fun PageIndicator(
    indicatorType: TooltipIndicatorType,
    typographyCount: Int,
    selectedIndex: Int
) {
    when (indicatorType) {
        TooltipIndicatorType.NUMERICAL -> {
            val pagesCount = (selectedIndex + 1).toString() + t.a(65388) + typographyCount.toString()
            Text(
                text = pagesCount,
                style = UnifiedDesignSystemTheme.typography.caption1Medium,
                color = UnifiedDesignSystemTheme.colors.tintSecondary
            )
        }

        TooltipIndicatorType.DOTS -> DotsIndicator(typographyCount, selectedIndex)
    }
}

/**
 * One 6dp dot per page in a fixed 80dp by 22dp LazyRow. The selected dot uses tintPrimary and the
 * rest borderEmphasisPrimary. Each gap is 8dp, so six dots take 6·6 + 5·8 = 76dp and fit, while
 * seven need 90dp and overflow the fixed width.
 */
@Composable
private fun DotsIndicator(typographyCount: Int, selectedIndex: Int) {
    LazyRow(
        modifier = Modifier
            .height(22.dp)
            .width(80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(typographyCount) { index -> Row(verticalAlignment = Alignment.CenterVertically) {
            if (index == selectedIndex) {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(UnifiedDesignSystemTheme.colors.tintPrimary)
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(UnifiedDesignSystemTheme.colors.borderEmphasisPrimary)
                )
            }
            // Gap between dots, none after the last one
            if (index != typographyCount - 1) {
                // Horizontal padding of 4dp on an empty spacer gives an 8dp gap.
                Spacer(modifier = Modifier.padding(horizontal = 4.dp))
            }
        } }
    }
}

/**
 * Shows the single and paged variants together under every theme.
 */
@Preview(showBackground = true)
@Composable
fun TooltipUDSPreview() {
    AllThemesColumnUDS {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
        ) {
            TooltipUDSExample()

            TooltipUDSMultiExample()
        }
    }
}

/**
 * Single tooltip with a top-centre pointer, media, a left icon, a Picker right slot and an action
 * whose click does nothing.
 */
@Preview(showBackground = true)
@Composable
internal fun TooltipUDSExample() {
    TooltipUDS(
        content = TooltipContent(
            TipContent(
                title = RichText(t.a(65473)),
                caption = RichText(t.a(65474)),
            ),
            leftSlot = TooltipUDSLeft.Icon(UdsIcon.Cube.iconPainterResource()),
            media = UdsIcon.Picture1.iconPainterResource(),
            appearance = TooltipAppearance.Info,
            pointerPosition = PointerPosition.TOP_CENTER
        ),
        right = TooltipUDSRight.Picker(),
        action = TooltipAction(
            action = t.a(65476)
        ) {},
        hasShadow = true,
    )
}

/**
 * Two pages with different appearances, shown with the paged defaults: dots, no shadow and no
 * close button, since no callback is given.
 */
@Preview(showBackground = true)
@Composable
internal fun TooltipUDSMultiExample() {
    val contents = listOf(
        TooltipContent(
            TipContent(
                title = RichText(t.a(65479)),
                caption = RichText(t.a(65480)),
            ),
            leftSlot = TooltipUDSLeft.Icon(UdsIcon.Cube.iconPainterResource()),
            media = UdsIcon.Picture2.iconPainterResource(),
            appearance = TooltipAppearance.Info
        ),
        TooltipContent(
            TipContent(
                title = RichText(t.a(65481)),
                caption = RichText(t.a(65482)),
            ),
            leftSlot = TooltipUDSLeft.Icon(UdsIcon.WarningOutlined.iconPainterResource()),
            media = UdsIcon.Picture3.iconPainterResource(),
            appearance = TooltipAppearance.Warning,
        ),
    )
    TooltipUDS(contents = contents)
}
