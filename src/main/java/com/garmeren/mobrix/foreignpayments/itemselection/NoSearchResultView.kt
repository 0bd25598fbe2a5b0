/*
 * Renders the empty state shown when a search finds nothing. It is a centered column with an
 * illustration, a spacer, and a heading plus caption group. All visible text and the image's
 * accessibility description come from the passed localization object, each read through
 * getString() during composition. Spacing and text styles come from UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.foreignpayments.itemselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignpayments.NoSearchResultViewLocalization
import com.garmeren.mobrix.foreignpayments.R

@Composable
internal fun NoSearchResultView(localization: NoSearchResultViewLocalization) {
    // Children stack from the top and are centered horizontally. The column gets only vertical
    // padding, and horizontal padding is applied to the text group alone.
    Column(
        modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // FillHeight scales the drawable to the fixed 138 dp height while keeping its aspect
        // ratio, so its width follows from the drawable's proportions.
        Image(
            painter = painterResource(R.drawable.ui_ic_no_result_for_search),
            contentDescription = localization.imageContentDescription.getString(),
            modifier = Modifier.height(NO_SEARCH_RESULT_IMAGE_HEIGHT_DP),
            contentScale = ContentScale.FillHeight,
        )

        // Separates the illustration from the text. size sets both dimensions, but only the height
        // adds vertical space in a Column.
        Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_3_5))

        // Heading and caption are rich text with one style attribute each, headline3 and body2. No
        // overline is shown, and center alignment matches the column.
        HeadlineGroupUDS(
            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                text = localization.title.getString(),
                attributes = listOf(
                    RichTextAttribute(
                        attributeType = RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.headline3),
                    ),
                ),
            ),
            overline = HeadlineGroupOverline.None,
            modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
            caption = HeadlineGroupCaption.RichText(
                text = localization.description.getString(),
                attributes = listOf(
                    RichTextAttribute(
                        attributeType = RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2),
                    ),
                ),
            ),
            alignment = HeadlineGroupAlignment.Center,
            false,
        )
    }
}

/**
 * The image's only size constraint.
 */
private val NO_SEARCH_RESULT_IMAGE_HEIGHT_DP = 138.dp
