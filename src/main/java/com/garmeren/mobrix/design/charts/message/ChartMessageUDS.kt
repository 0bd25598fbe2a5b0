/*
 * Draws a pill-shaped chart message made of an icon followed by up to two lines of text. The style
 * supplies the background colour, the content colour and the icon resource. The localizer supplies
 * the message string, and the tags mark the icon and the text for UI tests. The Surface provides
 * the style's content colour as LocalContentColor, and both the icon and the text read it, so they
 * share one tint. A preview draws three variants stacked in a column.
 */
package com.garmeren.mobrix.design.charts.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

import StringLookup.StringLookup

@Composable
fun ChartMessageUDS(
    modifier: Modifier = Modifier,
    style: ChartMessageStyle = ChartMessageStyle.Default,
    localizer: ChartMessageLocalizer = ChartMessageLocalizer(),
    tags: ChartMessageUDSTestTags = ChartMessageUDSTestTags(),
) {
    // The background fills the Surface. The content colour goes to the Surface so that children
    // can read it through LocalContentColor.
    val colorBackground: Color = style.backgroundColor()
    val colorMessageText: Color = style.contentColor()

    // RoundedCornerShape caps each corner at half the shorter side, so 100.dp gives fully rounded
    // ends whenever the surface is under 200.dp tall.
    Surface(
        modifier = modifier.clip(RoundedCornerShape(size = 100.dp)),
        color = colorBackground,
        contentColor = colorMessageText,
    ) {
        // Padding comes before heightIn, so the padding_3 minimum applies inside the padding, and
        // the surface is at least padding_3 plus twice padding_0_5 tall.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_0_75,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_0_5,
                )
                .heightIn(
                    min = UnifiedDesignSystemTheme.spaces.padding_3
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is fixed at padding_2_0 square, and its tint follows the Surface's content
            // colour.
            Icon(
                painter = painterResource(id = style.icon),
                contentDescription = StringLookup.lookup(72162),
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(tags.icon),
                tint = LocalContentColor.current
            )
            // The text is capped at two lines and ends with an ellipsis when it overflows. Its
            // start padding keeps it apart from the icon.
            Text(
                text = localizer.message.getString(),
                modifier = Modifier
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .testTag(tags.label),
                color = LocalContentColor.current,
                style = UnifiedDesignSystemTheme.typography.caption1Tight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

        }
    }
}

@Composable
fun ChartMessageUDSPreview() {

    UnifiedDesignSystemTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The first two variants use the localizer's default message.
            ChartMessageUDS(
                style = ChartMessageStyle.Default,
                localizer = ChartMessageLocalizer(),
                tags = ChartMessageUDSTestTags(),
            )
            ChartMessageUDS(
                style = ChartMessageStyle.Warning,
                localizer = ChartMessageLocalizer(),
                tags = ChartMessageUDSTestTags(),
            )
            // Wraps a looked-up string in Localizer.Text to override the default message.
            ChartMessageUDS(
                style = ChartMessageStyle.Danger,
                localizer = ChartMessageLocalizer(Localizer.Text(StringLookup.lookup(43405))),
                tags = ChartMessageUDSTestTags(),
            )
        }
    }
}
