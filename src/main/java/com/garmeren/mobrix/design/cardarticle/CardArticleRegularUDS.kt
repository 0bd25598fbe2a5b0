/*
 * Draws an article card whose image sits at the top and whose text panel is pinned to the bottom,
 * overlapping the image. The main composable first reduces the state to four values: the article
 * to show, a skeleton description, a text-loading flag and a media-loading flag. It then passes
 * these down to the private Media, Overline, Header and CaptionText composables and to
 * BottomContentRow. While text is loading, a fixed placeholder article stands in so that the
 * skeletons have real content to cover. The example and preview at the end build a Default card
 * inside the theme.
 */
package com.garmeren.mobrix.design.cardarticle

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

import ypncmcas.t

/**
 * Placeholder article built once, when the file is first used. It is shown for any state other
 * than Default or LoadingMedia, so the Loading layout keeps the same shape. Its white painter only
 * needs to fill the area that Media sizes to 296dp.
 */
private val CARD_ARTICLE_REGULAR_DUMMY: CardArticleRegular = run {
    val painter = ColorPainter(Color.White)
    val header = CardArticleCaption(t.a(42717))
    val caption = CardArticleCaption(t.a(42718))
    val article = CardArticle(
        header = t.a(42719),
        image = painter,
        bottomLeadingCaptionFirst = header,
        bottomLeadingCaptionSecond = caption,
    )
    CardArticleRegular(t.a(42720), article, t.a(42721))
}

/**
 * Configurable Regular Card Article component.
 *
 * @param state Defines the current state of the component.
 * @param modifier Optional [Modifier] for this component.
 * @param minHeight The minimum height of this component - defaults to 296.dp.
 */
@Composable
fun CardArticleRegularUDS(
    state: CardArticleRegularState,
    modifier: Modifier = Modifier,
    minHeight: Dp = 296.dp,
    tags: CardArticleRegularUDSTestTags = CardArticleRegularUDSTestTags(),
) {
    // Only Default and LoadingMedia carry real content. Every other state, Loading included, falls
    // through to the placeholder.
    val cardArticle = when (state) {
        is CardArticleRegularState.Default -> state.cardArticleRegular
        is CardArticleRegularState.LoadingMedia -> state.cardArticleRegular
        else -> CARD_ARTICLE_REGULAR_DUMMY
    }

    // Only Loading and LoadingMedia can supply a description. If the state is Default, or the
    // supplied value is null, the theme's skeleton description from LocalSkeleton is used instead.
    // For example, Default with no override gives the theme string.
    val skeletonContentDescription =
        when (state) {
            is CardArticleRegularState.Loading -> state.skeletonContentDescription
            is CardArticleRegularState.LoadingMedia -> state.skeletonContentDescription
            else -> null
        } ?: LocalSkeleton.current.contentDescription.getString()

    // True only for Loading. LoadingMedia shows its real text and shimmers just the image.
    val isLoading = when (state) {
        is CardArticleRegularState.Loading -> true
        else -> false
    }

    // Default gives false, Loading gives true and LoadingMedia gives true. This flag drives only
    // the image shimmer, while isLoading drives the text skeletons and the bottom row.
    val mediaLoading = isLoading || state is CardArticleRegularState.LoadingMedia

    // The card takes the full width and grows with its content, but it is never shorter than
    // minHeight.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = minHeight)
            .testTag(tags.background),
        elevation = CardDefaults.cardElevation(UnifiedDesignSystemTheme.elevations.elevation2),
        shape = UnifiedDesignSystemTheme.shapes.radius4,
        colors = CardDefaults.cardColors(UnifiedDesignSystemTheme.colors.surfaceBaseline)
    ) {
        // Factory that turns a click callback into a clickable modifier. Clicks are enabled only
        // in Default, so taps are ignored while anything is loading. It is remembered per state,
        // so the enabled flag is rebuilt whenever the state changes. Inside onClick, `it` is the
        // callback passed to the outer lambda.
        val modifierWithContentPadder: (() -> Unit) -> Modifier = remember(state) {
            {
                Modifier.clickable(
                    enabled = state is CardArticleRegularState.Default,
                    onClick = { it.invoke() }
                )
            }
        }
        // The listener and the factory are handed to ifNotNull. The clickable area also gets
        // minHeight, so it spans at least the card's minimum height.
        val modifierWithContent: Modifier = Modifier.heightIn(min = minHeight).ifNotNull(
            cardArticle.onArticleClickListener,
            modifierWithContentPadder
        )

        // Media and the text column are stacked in this Box. The Box is as tall as the taller of
        // the two, with minHeight as a floor.
        Box(
            modifier = modifierWithContent,
            contentAlignment = Alignment.TopStart
        ) {
            // The image shimmers in both loading states.
            Media(
                modifier = Modifier.align(Alignment.TopCenter),
                painter = cardArticle.cardArticle.image,
                contentDescription = cardArticle.cardArticle.imageContentDescription,
                showSkeleton = mediaLoading,
                skeletonContentDescription = skeletonContentDescription,
                tag = tags.image,
            )

            // Anchored to the bottom so that the text panel sits on the lower part of the image.
            Column(
                modifier = Modifier
                    .wrapContentHeight(Alignment.Bottom)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // This keeps at least 100dp of image visible above the panel. With a 296dp image,
                // a 150dp panel gives a 296dp box, and the panel covers 146–296dp. A 250dp panel
                // gives a 350dp column, so the box grows and the panel starts at 100dp.
                Spacer(modifier = Modifier.height(100.dp))
                // The opaque panel uses the card's own surface color, so it hides the image behind
                // it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // When the overline is null nothing is drawn, and the header moves up to the
                    // top of the panel.
                    cardArticle.overline?.let {
                        Overline(
                            text = it,
                            isLoading = isLoading,
                            skeletonContentDescription = skeletonContentDescription,
                            tag = tags.overline,
                        )
                    }

                    // The top padding applies whether or not an overline is shown.
                    Header(
                        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5),
                        text = cardArticle.cardArticle.header,
                        isLoading = isLoading,
                        skeletonContentDescription = skeletonContentDescription,
                        tag = tags.header,
                    )

                    CaptionText(
                        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0),
                        text = cardArticle.captionText,
                        isLoading = isLoading,
                        skeletonContentDescription = skeletonContentDescription,
                        tag = tags.captionText,
                    )

                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))

                    // Receives only isLoading, so in LoadingMedia the bottom row renders normally.
                    // The Regular test tags are mapped one by one onto the Small tag type.
                    BottomContentRow(
                        modifier = Modifier,
                        loading = isLoading,
                        article = cardArticle.cardArticle,
                        tags = CardArticleSmallTestTags(
                            bottomLeadingFirstIconIdentifier = tags.bottomLeadingCaptionFirstIcon,
                            bottomLeadingFirstTextIdentifier = tags.bottomLeadingCaptionFirstText,
                            bottomLeadingSecondIconIdentifier = tags.bottomLeadingCaptionSecondIcon,
                            bottomLeadingSecondTextIdentifier = tags.bottomLeadingCaptionSecondText,
                            bottomTrailingFirstIconIdentifier = tags.bottomTrailingIconFirst,
                            bottomTrailingSecondIconIdentifier = tags.bottomTrailingIconSecond,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * The image height is fixed at 296dp and does not depend on minHeight. Crop fills the width and
 * clips the overflow. The shimmer uses a rectangle because the card's shape does the rounding.
 */
@Composable
private fun Media(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String?,
    showSkeleton: Boolean,
    skeletonContentDescription: String,
    tag: String,
) {
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .fillMaxWidth()
            .height(296.dp)
            .shimmer(
                visible = showSkeleton,
                shape = RectangleShape,
                shimmerContentDescription = skeletonContentDescription
            )
            .testTag(tag),
        contentScale = ContentScale.Crop
    )
}

/**
 * Single line, ellipsized. The same overline2 style goes to both textSkeleton and Text.
 */
@Composable
private fun Overline(
    modifier: Modifier = Modifier,
    text: String,
    isLoading: Boolean,
    skeletonContentDescription: String,
    tag: String,
) {
    Text(
        text = text,
        modifier = modifier.textSkeleton(
            style = UnifiedDesignSystemTheme.typography.overline2,
            visible = isLoading,
            contentDescription = skeletonContentDescription
        ).testTag(tag),
        color = UnifiedDesignSystemTheme.colors.tintSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = UnifiedDesignSystemTheme.typography.overline2
    )
}

/**
 * Up to two lines, ellipsized. It uses headline4 in primary tint for both the skeleton and the
 * text.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
    text: String,
    isLoading: Boolean,
    skeletonContentDescription: String,
    tag: String,
) {
    Text(
        text = text,
        modifier = modifier.textSkeleton(
            style = UnifiedDesignSystemTheme.typography.headline4,
            visible = isLoading,
            contentDescription = skeletonContentDescription
        ).testTag(tag),
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = UnifiedDesignSystemTheme.typography.headline4
    )
}

/**
 * Up to two lines, ellipsized. It uses caption1 in secondary tint, the same as the overline.
 */
@Composable
private fun CaptionText(
    modifier: Modifier = Modifier,
    text: String,
    isLoading: Boolean,
    skeletonContentDescription: String,
    tag: String,
) {
    Text(
        text = text,
        modifier = modifier.textSkeleton(
            style = UnifiedDesignSystemTheme.typography.caption1,
            visible = isLoading,
            contentDescription = skeletonContentDescription
        ).testTag(tag),
        color = UnifiedDesignSystemTheme.colors.tintSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = UnifiedDesignSystemTheme.typography.caption1
    )
}

/**
 * Builds a sample Default card with an overline, header, image, one leading caption and two
 * trailing icons. Each icon shows a short Toast when clicked.
 */
@Composable
private fun CardArticleRegularUDSExample() {
    val context = LocalContext.current
    val image = painterResource(id = R.drawable.ui_ic_biometric_icon)
    val iconUrlExample = R.drawable.ui_ic_man_outlined
    val bottomLeadingFirst = CardArticleCaption(
        caption = t.a(42732),
        icon = iconUrlExample,
    )
    val bottomTrailingIconOne = R.drawable.ui_ic_biometric_icon
    // Keyed on context, so the same lambda instance survives recompositions until the context
    // changes.
    val clickListenerBottomTrailingIconOne = remember(context) { {
        Toast.makeText(context, t.a(42737), Toast.LENGTH_SHORT).show()
    } }
    val bottomTrailingIconTwo = R.drawable.ui_ic_biometric_icon
    val clickListenerBottomTrailingIconTwo = remember(context) { {
        Toast.makeText(context, t.a(42738), Toast.LENGTH_SHORT).show()
    } }

    val cardArticleRegular = CardArticleRegular(
        overline = t.a(42735),
        cardArticle = CardArticle(
            header = t.a(42734),
            image = image,
            imageContentDescription = null,
            bottomLeadingCaptionFirst = bottomLeadingFirst,
            bottomTrailingIconFirst = CardArticleBottomTrailingIcon(
                icon = bottomTrailingIconOne,
                onClick = clickListenerBottomTrailingIconOne,
            ),
            bottomTrailingIconSecond = CardArticleBottomTrailingIcon(
                icon = bottomTrailingIconTwo,
                onClick = clickListenerBottomTrailingIconTwo,
            ),
        ),
        captionText = t.a(42736),
    )
    // In Default state the media flag is false and clicks are enabled, so the content renders
    // without skeletons.
    CardArticleRegularUDS(
        state = CardArticleRegularState.Default(cardArticleRegular),
    )
}

/**
 * Wraps the example in UnifiedDesignSystemTheme so that the theme lookups inside it have a theme
 * around them.
 */
@Composable
fun CardArticleRegularUDSPreview() {
    UnifiedDesignSystemTheme {
        CardArticleRegularUDSExample()
    }
}
