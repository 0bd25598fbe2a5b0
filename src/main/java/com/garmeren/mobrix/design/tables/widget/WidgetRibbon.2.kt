package com.garmeren.mobrix.design.tables.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.shimmer

import strings.StringLookup

/**
 * Draws one ribbon row: an optional icon, then single-line text, both tinted with tintColor. When
 * isShimmerEnabled is set, a shimmer is drawn over the same bottom-rounded shape.
 */
@Composable
fun BaseWidgetRibbon(
    text: String,
    icon: Int?,
    iconContentDescription: String?,
    bgColor: Color,
    tintColor: Color,
    isShimmerEnabled: Boolean,
    localizer: Localizer,
    testTags: WidgetRibbonTestTags,
) {
    // Only the bottom corners are rounded.
    val cornerRadius = RoundedCornerShape(
        bottomStart = UnifiedDesignSystemTheme.spaces.padding_1_0,
        bottomEnd = UnifiedDesignSystemTheme.spaces.padding_1_0,
    )
    // Background and shimmer come before padding, so both fill the padded area with the same
    // shape. IntrinsicSize.Min sizes the row to its tallest child.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .background(bgColor, cornerRadius)
            .shimmer(
                enabled = isShimmerEnabled,
                shape = cornerRadius,
                contentDescription = localizer.getString(),
            )
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
            .testTag(testTags.container),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon only the text is drawn, and it keeps its own horizontal padding.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.icon),
                tint = tintColor,
            )
        }
        // Long text is cut to one line with an ellipsis. Its padding adds to the row's padding, so
        // the icon-to-text gap is padding_0_5.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5,
                )
                .testTag(testTags.text),
            color = tintColor,
            overflow = TextOverflow.Ellipsis,
            style = UnifiedDesignSystemTheme.typography.caption1,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
internal fun WidgetRibbonExamplePreview() {
    // One ribbon per variant, each in default and Subtle style.
    val ribbons = listOf(
        WidgetRibbon.Accent(
            text = StringLookup.lookup(34005),
        ),
        WidgetRibbon.Accent(
            text = StringLookup.lookup(34006),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Info(
            text = StringLookup.lookup(34007),
        ),
        WidgetRibbon.Info(
            text = StringLookup.lookup(34008),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Success(
            text = StringLookup.lookup(34009),
        ),
        WidgetRibbon.Success(
            text = StringLookup.lookup(34010),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Danger(
            text = StringLookup.lookup(34011),
        ),
        WidgetRibbon.Danger(
            text = StringLookup.lookup(34012),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Warning(
            text = StringLookup.lookup(34013),
        ),
        WidgetRibbon.Warning(
            text = StringLookup.lookup(34014),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Black(
            text = StringLookup.lookup(34015),
        ),
        WidgetRibbon.Black(
            text = StringLookup.lookup(34016),
            style = RibbonStyle.Subtle,
        ),
    )
    AllThemesColumnUDS {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each ribbon's content lambda is invoked directly with false and a fixed Localizer
            // text.
            ribbons.forEach { ribbon ->
                ribbon.content().invoke(false, Localizer.Text(StringLookup.lookup(34025)))
            }
        }
    }
}
