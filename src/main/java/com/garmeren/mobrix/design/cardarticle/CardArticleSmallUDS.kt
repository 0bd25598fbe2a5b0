/*
 * Draws a small article card: a fixed-size image on the left and, to its right, a headline,
 * optional pills and a bottom row of captions and tappable icons. The state decides whether real
 * content is shown or fallback content from cardArticleSmallDummy is drawn under shimmer and text
 * skeletons. CardArticleSmallUDS builds the outer card and a ConstraintLayout that stacks
 * HeadlineTextContent, ContentPillRow and BottomContentRow. The pill row's vertical constraints
 * depend on whether the bottom row has anything to show. BottomContentRow calls
 * adjustWidthForItemPresence so the two leading captions share the available width, and the
 * remaining functions build sample data for the preview.
 */
package com.garmeren.mobrix.design.cardarticle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.modals.PreviewUDS
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSTestTags
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

import strings.StringLookup

/**
 * Public entry point. Each sub-composable gets the same isLoading flag and test tags, so loading
 * styling and tag lookups stay consistent across the whole card.
 */
@Composable
public fun CardArticleSmallUDS(
    state: CardArticleSmallState,
    modifier: Modifier = Modifier,
    tags: CardArticleSmallTestTags = CardArticleSmallTestTags(),
    onClick: (() -> Unit)? = null,
) {
    // Only a Default state carries real content. Any other state renders the fallback article,
    // which gives the skeleton and shimmer real shapes to cover.
    val cardArticleSmall = (state as? CardArticleSmallState.Default)?.cardArticleSmall ?: cardArticleSmallDummy()
    // Only Loading turns on skeletons. A Default card is drawn normally.
    val isLoading = (state is CardArticleSmallState.Loading)
    // A description supplied by the Loading state takes precedence. Otherwise the theme-wide
    // skeleton description from LocalSkeleton is used.
    val skeletonContentDescription =
        (state as? CardArticleSmallState.Loading)?.skeletonContentDescription
            ?: LocalSkeleton.current.contentDescription.getString()

    // Modifier order matters here. The shadow and the clip use the same rounded shape, so the
    // shadow follows the corners. Clickable comes after the clip, so its touch area and ripple
    // stay inside the rounded card. Background and then start padding come last, so the padding
    // sits inside the coloured surface.
    Row(
        modifier =
            modifier
                .ifThen(isLoading) {
                    // The whole card is announced with one skeleton description while loading,
                    // instead of exposing the fallback text to accessibility.
                    Modifier.semantics {
                        contentDescription = skeletonContentDescription
                    }
                }.testTag(if (isLoading) tags.loadingBackgroundIdentifier else tags.backgroundIdentifier)
                .fillMaxWidth()
                .heightIn(min = 144.dp)
                .shadow(
                    elevation = UnifiedDesignSystemTheme.elevations.elevation2,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    clip = true,
                ).clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                .ifThen(onClick != null) {
                    // The clickable modifier is added only when a callback exists. It is disabled
                    // unless the state is Default, so taps on a loading card do nothing.
                    Modifier.clickable(enabled = state is CardArticleSmallState.Default) { onClick?.invoke() }
                }.background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is fixed at 96 by 112 dp. It is clipped to a smaller corner radius than the
        // card, and it shimmers with that same shape while loading.
        Image(
            painter = cardArticleSmall.cardArticle.image,
            contentDescription = cardArticleSmall.cardArticle.imageContentDescription,
            modifier =
                Modifier
                    .testTag(tags.pictureIdentifier)
                    .shimmer(isLoading, shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    .size(width = 96.dp, height = 112.dp)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)),
            contentScale = cardArticleSmall.cardArticle.imageContentScale,
        )

        // The Row measures the image first, so fillMaxWidth here takes only the width that is
        // left. The 144 dp minimum height matches the card, which lets the bottom row sit at the
        // card's bottom edge.
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 144.dp)
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        ) {
            // These three references tie the headline, the pill row and the bottom row together in
            // the constraints below.
            val (headline, pill, body) = createRefs()

            HeadlineTextContent(
                modifier = Modifier.constrainAs(headline) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                loading = isLoading,
                tags = tags,
                small = cardArticleSmall,
            )

            // The same spacing is used above and, when applicable, below the pill row.
            val margin = UnifiedDesignSystemTheme.spaces.padding_2_0
            // True when any caption or trailing icon is shown in the bottom row
            val isDependentItemVisible =
                with(cardArticleSmall.cardArticle) {
                    listOf(
                        bottomLeadingCaptionFirst,
                        bottomLeadingCaptionSecond,
                        bottomTrailingIconFirst,
                        bottomTrailingIconSecond,
                    ).any { it != null }
                }

            ContentPillRow(
                modifier = Modifier.constrainAs(pill) {
                    top.linkTo(headline.bottom, margin = margin)
                    start.linkTo(parent.start)
                    // With a bottom item present, the pill row is constrained on both sides, so
                    // ConstraintLayout positions it between the headline and the bottom row. With
                    // no bottom items, it simply hangs below the headline.
                    if (isDependentItemVisible) {
                        bottom.linkTo(body.top, margin = margin)
                    }
                },
                small = cardArticleSmall,
                tags = tags,
                loading = isLoading,
            )

            BottomContentRow(
                modifier = Modifier.constrainAs(body) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
                loading = isLoading,
                tags = tags,
                article = cardArticleSmall.cardArticle,
            )
        }
    }
}

/**
 * Shows the header in the subtitle style, cut to two lines with an ellipsis. While loading,
 * textSkeleton covers it using the same style. The caller's constraint modifier comes first in the
 * chain.
 */
@Composable
internal fun HeadlineTextContent(
    modifier: Modifier,
    loading: Boolean,
    tags: CardArticleSmallTestTags,
    small: CardArticleSmall,
) {
    Text(
        text = small.cardArticle.header,
        modifier =
            modifier
                .fillMaxWidth()
                .testTag(tags.headerIdentifier)
                .textSkeleton(UnifiedDesignSystemTheme.typography.subtitle, loading),
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = UnifiedDesignSystemTheme.typography.subtitle,
    )
}

/**
 * Lays out the leading captions in a weighted box and the trailing icons after it. Because Row
 * measures unweighted children first, the icons keep their 20 dp size and the captions get
 * whatever width remains.
 */
@Composable
fun BottomContentRow(
    modifier: Modifier,
    loading: Boolean,
    tags: CardArticleSmallTestTags,
    article: CardArticle,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // BoxWithConstraints exposes the width left for captions. The caption width caps below are
        // computed from it.
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                article.bottomLeadingCaptionFirst?.let {
                    // The caption icon is dropped while loading, so only the text skeleton is
                    // shown in that slot.
                    if (it.icon != null && !loading) {
                        Icon(
                            painter = painterResource(it.icon),
                            contentDescription = it.iconContentDescription,
                            modifier =
                                Modifier
                                    .testTag(tags.bottomLeadingFirstIconIdentifier)
                                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5)
                                    .size(14.dp),
                            tint = UnifiedDesignSystemTheme.colors.tintTertiary,
                        )
                    }

                    // Example: with 200 dp available and a second caption present, this caption is
                    // capped at 100 dp. Without a second caption, it may use all 200 dp. The end
                    // padding and the icon come on top of the cap.
                    val adjustedTextWidth =
                        adjustWidthForItemPresence(
                            this@BoxWithConstraints.maxWidth,
                            article.bottomLeadingCaptionSecond,
                        )

                    Text(
                        text = it.caption,
                        modifier =
                            Modifier
                                .testTag(tags.bottomLeadingFirstTextIdentifier)
                                .padding(end = UnifiedDesignSystemTheme.spaces.padding_1_5)
                                .textSkeleton(UnifiedDesignSystemTheme.typography.caption2, loading)
                                .widthIn(max = adjustedTextWidth),
                        color = UnifiedDesignSystemTheme.colors.tintTertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = UnifiedDesignSystemTheme.typography.caption2,
                    )
                }

                article.bottomLeadingCaptionSecond?.let {
                    if (it.icon != null && !loading) {
                        Icon(
                            painter = painterResource(it.icon),
                            contentDescription = it.iconContentDescription,
                            modifier =
                                Modifier
                                    .testTag(tags.bottomLeadingSecondIconIdentifier)
                                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5)
                                    .size(14.dp),
                            tint = UnifiedDesignSystemTheme.colors.tintTertiary,
                        )
                    }

                    // This mirrors the first caption: the second caption is halved only when the
                    // first one exists.
                    val adjustedTextWidth =
                        adjustWidthForItemPresence(
                            this@BoxWithConstraints.maxWidth,
                            article.bottomLeadingCaptionFirst,
                        )

                    Text(
                        text = it.caption,
                        modifier =
                            Modifier
                                .testTag(tags.bottomLeadingSecondTextIdentifier)
                                .padding(end = UnifiedDesignSystemTheme.spaces.padding_1_5)
                                .textSkeleton(UnifiedDesignSystemTheme.typography.caption2, loading)
                                .widthIn(max = adjustedTextWidth),
                        color = UnifiedDesignSystemTheme.colors.tintTertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = UnifiedDesignSystemTheme.typography.caption2,
                    )
                }
            }
        }

        // Unlike the captions, trailing icons always have a drawable. Each one is a 20 dp circular
        // tap target that shimmers and ignores taps while loading.
        article.bottomTrailingIconFirst?.let {
            Icon(
                painter = painterResource(it.icon),
                contentDescription = it.iconContentDescription,
                modifier =
                    Modifier
                        .shimmer(loading)
                        .testTag(tags.bottomTrailingFirstIconIdentifier)
                        .size(20.dp)
                        .clip(CircleShape)
                        .clickable(enabled = !loading) { it.onClick() },
                tint = UnifiedDesignSystemTheme.colors.tintAction,
            )
        }

        article.bottomTrailingIconSecond?.let {
            // The spacer is emitted together with the second icon. When the first icon is absent,
            // it still separates the second icon from the caption box.
            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))

            Icon(
                painter = painterResource(it.icon),
                contentDescription = it.iconContentDescription,
                modifier =
                    Modifier
                        .shimmer(loading)
                        .testTag(tags.bottomTrailingSecondIconIdentifier)
                        .size(20.dp)
                        .clip(CircleShape)
                        .clickable(enabled = !loading) { it.onClick() },
                tint = UnifiedDesignSystemTheme.colors.tintAction,
            )
        }
    }
}

/**
 * Emits nothing when the article has no pill type. The pill constraint modifier is then never
 * applied, and no pill is drawn.
 */
@Composable
internal fun ContentPillRow(
    modifier: Modifier,
    small: CardArticleSmall,
    tags: CardArticleSmallTestTags,
    loading: Boolean,
) {
    small.pillTypeCardArticleSmall?.let {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (it) {
                is PillTypeCardArticleSmall.Dual -> {
                    // The two positional null arguments fill PillUDS parameters in order. Every
                    // pill here uses the Small size and follows the card's loading flag through
                    // skeleton.
                    PillUDS(
                        message = it.pill1.pillMessage,
                        null,
                        null,
                        intent = it.pill1.pillIntent,
                        style = it.pill1.pillStyle,
                        size = PillSize.Small,
                        skeleton = loading,
                        testTags = PillUDSTestTags(tags.firstPillIdentifier),
                    )

                    // Only the second pill of a Dual gets start padding, which spaces it from the
                    // first one.
                    PillUDS(
                        message = it.pill2.pillMessage,
                        null,
                        null,
                        intent = it.pill2.pillIntent,
                        style = it.pill2.pillStyle,
                        modifier = Modifier.padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0),
                        size = PillSize.Small,
                        skeleton = loading,
                        testTags = PillUDSTestTags(tags.secondPillIdentifier),
                    )
                }

                is PillTypeCardArticleSmall.Single -> {
                    // A Single pill reuses the first-pill test tag, so tests find it in the same
                    // place as the first pill of a Dual.
                    PillUDS(
                        message = it.pill.pillMessage,
                        null,
                        null,
                        intent = it.pill.pillIntent,
                        style = it.pill.pillStyle,
                        size = PillSize.Small,
                        skeleton = loading,
                        testTags = PillUDSTestTags(tags.firstPillIdentifier),
                    )
                }
            }
        }
    }
}

@Composable
private fun CardArticleSmall() {
    val dummyTrailingContent = CardArticleBottomTrailingIcon(
        icon = R.drawable.ui_ic_biometric_icon,
        onClick = {},
    )
    // The sample has one leading caption, so that caption gets the full caption width. It also has
    // both trailing icons and a single subtle info pill.
    val cardArticleSmall = CardArticleSmall(
        cardArticle = CardArticle(
            image = painterResource(R.drawable.ui_ic_delete_icon),
            imageContentDescription = StringLookup.lookup(75818),
            header = StringLookup.lookup(75817),
            bottomLeadingCaptionFirst = CardArticleCaption(StringLookup.lookup(75815), R.drawable.ui_ic_man_outlined),
            bottomTrailingIconFirst = dummyTrailingContent,
            bottomTrailingIconSecond = CardArticleBottomTrailingIcon(
                icon = R.drawable.ui_ic_biometric_icon,
                onClick = {},
            ),
        ),
        pillTypeCardArticleSmall = PillTypeCardArticleSmall.Single(
            PillCardArticleSmall(
                pillIntent = PillIntent.Info,
                pillMessage = StringLookup.lookup(75819),
                pillStyle = PillStyleUDS.Subtle,
            ),
        ),
    )

    // No onClick is passed, so the preview card gets no clickable modifier.
    CardArticleSmallUDS(
        state = CardArticleSmallState.Default(cardArticleSmall),
    )
}

/**
 * The preview is wrapped in the theme because every composable here reads UnifiedDesignSystemTheme
 * values.
 */
@PreviewUDS
@Composable
public fun ArticleSmallPreview() {
    UnifiedDesignSystemTheme {
        // This calls the zero-argument preview function above, not the data class constructor.
        CardArticleSmall()
    }
}

@Composable
private fun cardArticleSmallDummy(): CardArticleSmall {
    val dummyPill = PillTypeCardArticleSmall.Dual(
        pill1 = PillCardArticleSmall(
            pillIntent = PillIntent.Info,
            pillMessage = StringLookup.lookup(75856),
        ),
        pill2 = PillCardArticleSmall(
            pillIntent = PillIntent.Info,
            pillMessage = StringLookup.lookup(75857),
        ),
    )
    val dummyArticle = CardArticle(
        image = ColorPainter(Color.White),
        header = StringLookup.lookup(75861),
        bottomLeadingCaptionFirst = CardArticleCaption(caption = StringLookup.lookup(75858)),
        bottomLeadingCaptionSecond = CardArticleCaption(caption = StringLookup.lookup(75859)),
        bottomTrailingIconFirst = CardArticleBottomTrailingIcon(icon = R.drawable.ui_ic_card_get, onClick = {}),
    )
    // The second positional argument is the pill type, so the loading card shows two pill
    // skeletons.
    return CardArticleSmall(cardArticle = dummyArticle, dummyPill)
}

// Halves the available width when the other leading caption is present
private fun adjustWidthForItemPresence(
    maxWidth: Dp,
    dependentItem: Any?,
): Dp =
    when (dependentItem) {
        // When the other caption is missing, this caption keeps the full width. Example: a
        // maxWidth of 180 dp becomes 90 dp when the other caption is present and stays 180 dp when
        // it is null.
        null -> maxWidth
        else -> maxWidth / 2
    }
