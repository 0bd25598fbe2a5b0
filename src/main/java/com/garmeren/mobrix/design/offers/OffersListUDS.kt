package com.garmeren.mobrix.design.offers

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t

private val bannerMinSize = 124.dp


/**
 * # OffersListUDS
 * A vertical list of banners with a title, caption, optional ribbon and an image.
 *
 * ## Banners
 * Banners are drawn in list order; each banner has `id` key, a title and a caption
 * (both shown/announced in that order), a painter (contentDescription `null` - not applicable)
 * and an optional ribbon above the title.  When a banner is clicked,
 * its `onClick` callback is invoked.
 *
 * Each banner's spacings follow the standard UDS sizing (list padding, content padding,
 * spacing between title and caption) and the image padding keeps the image off the edge
 * of the banner card.
 * Each banner is a Card with a fixed height and the title is limited to 2 lines;
 * when the font scale differs from normal, the card height resizes to fit the whole text.
 * The text is in primary and secondary semantic colors on the surface baseline background
 * with elevation.
 *
 * ## Image
 * The image is shown at the end of the banner in an area [bannerMinSize] wide, filling the
 * banner height, stretched to its bounds and clipped to rounded corners.
 *
 * Each image shows a spinner while it is loading.  Images have a `null` (not applicable)
 * contentDescription.
 *
 * ## Text
 * The text style is set to [UnifiedDesignSystemTheme.typography.subtitle] and the
 * [semantic color][UnifiedDesignSystemTheme.colors] for the title is `tintPrimary`.
 * The text style is set to [UnifiedDesignSystemTheme.typography.caption2] and the
 * [semantic color][UnifiedDesignSystemTheme.colors] for the caption is `tintSecondary`.
 *
 * Both texts are ellipsized at the end.  The caption gets the lines left over from a total
 * of four after the title's lines and one line for a ribbon, if present.
 *
 * ## Parameters
 *@param list a [list][OffersListBanner] of banners to display; their ids have to be unique
 *@param modifier applied to the list
 *@param values the list's content [padding values][PaddingValues]
 *@param state a [list state][LazyListState] for [LazyColumn.state]
 */
@Composable
fun OffersListUDS(
    list: List<OffersListBanner>,
    modifier: Modifier = Modifier,

    values: PaddingValues = PaddingValues(UnifiedDesignSystemTheme.spaces.padding_2_0),
    state: LazyListState = rememberLazyListState(),
) {
    // Banners are separated by the same step as the default list padding.
    val spacing = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0)

    LazyColumn(modifier, state = state, contentPadding = values,
        verticalArrangement = spacing) {

        // Ids are the item keys. LazyColumn rejects duplicate keys, and the banner's remembered
        // line counts follow its id across reorders.
        items(list.size, { index -> list[index].id }) { idx ->
            OffersListBannerUDS(list[idx])
        }
    }
}


// A banner with text and an image.
@Composable
private fun OffersListBannerUDS(banner: OffersListBanner) {
    val fontScale = LocalConfiguration.current.fontScale
    // Fixed height is used only at a font scale of exactly 1.0; any other scale, larger or
    // smaller, lets the card size to its text. The remember key resets this when the scale
    // changes.
    val normalContent = remember(fontScale) {  mutableStateOf(fontScale == 1.0f) }
    // Starts at 1 until the title's first layout reports its real count, so the caption may
    // recompose once with fewer lines.
    val titleLines = remember { mutableIntStateOf(1) }
    // Worked numbers: a 2-line title with a ribbon leaves 4 - 2 - 1 = 1 caption line; a 1-line
    // title without a ribbon leaves 3. The title is capped at 2 lines, so the result never drops
    // below 1.
    val captionLines = remember(banner.ribbon != null) { derivedStateOf { // lines left for the caption: 4 minus title lines, minus one for a ribbon
        (4 - titleLines.intValue - (if (banner.ribbon != null) 1 else 0)) } }

    Card(banner.modifier.ifThen(normalContent.value) { Modifier.height(bannerMinSize) },
        shape = UnifiedDesignSystemTheme.shapes.radius4,
        colors = CardDefaults.cardColors(
            containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline),
        elevation = CardDefaults.cardElevation(defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1)) {
        // At other font scales, IntrinsicSize.Min gives the row the text column's height, so the
        // image's fillMaxHeight matches it, never below bannerMinSize.
        Row(Modifier
            .ifNotNull(banner.onClick) { Modifier.clickable(onClick = it) }
            .ifThen(normalContent.value.not()) { Modifier.height(IntrinsicSize.Min).heightIn(min = bannerMinSize) }
            .fillMaxWidth()
            .testTag(banner.testTags.container),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // No top padding here. The ribbon sits flush with the card's top edge, and the title
            // adds its own top padding.
            Column(Modifier
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .weight(1.0f),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // A ribbon above the title (optional).
                banner.ribbon?.content()?.invoke(false, Localizer.Text(t.a(39831)))

                // Title and caption, separated by a small spacer.
                Text(banner.title,
                    Modifier.testTag(banner.testTags.title).padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary, overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = UnifiedDesignSystemTheme.typography.subtitle, onTextLayout = { titleLines.intValue = it.lineCount })
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
                Text(banner.caption,
                    Modifier.testTag(banner.testTags.caption),
                    color = UnifiedDesignSystemTheme.colors.tintSecondary, overflow = TextOverflow.Ellipsis,
                    maxLines = captionLines.value,
                    style = UnifiedDesignSystemTheme.typography.caption2)
            }

            Box(Modifier, contentAlignment = Alignment.TopStart) {
                // Padding comes before clip, so the rounded corners apply to the inset image.
                // FillBounds stretches the image to its area without keeping the aspect ratio.
                banner.painter.let { painter ->
                    Image(painter, null, Modifier
                        .fillMaxHeight()
                        .width(bannerMinSize)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(UnifiedDesignSystemTheme.shapes.radius2)
                        .testTag(banner.testTags.rightImage),
                        Alignment.Center, ContentScale.FillBounds)
                }

                // Declared after the image, so the spinner is drawn on top of it, centred in the
                // box.
                if (banner.isImageLoading)
                SpinnerUDS(Modifier.align(Alignment.Center))
            }
        }
    }
}


@Preview
@Composable
fun OffersListUDSPreview() = UnifiedDesignSystemTheme {

}
