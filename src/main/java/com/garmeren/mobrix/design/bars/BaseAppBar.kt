package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.EqualEndingRowLayout
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ContentDecoration

/**
 * A top app bar (toolbar) composable with an optional notch indicator,
 * an optional bottom divider and a minimum height.
 *
 * @param modifier Modifier to be applied to the app bar
 * @param title Slot for the app bar title content
 * @param navigationIcon Slot for an optional navigation icon (back button, menu, etc.)
 * @param actions Slot for action icons at the end of the app bar
 * @param showNotch Whether to display a notch indicator at the top
 * @param showDivider Whether to show a divider line at the bottom of the app bar
 * @param minHeight Minimum height of the app bar; use Dp.Unspecified to adapt to
 * content size
 */
@Composable
fun BaseAppBarUDS(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
    showNotch: Boolean = false,
    showDivider: Boolean = true,
    minHeight: Dp = Dp.Unspecified,
    tags: BaseToolbarUDSTestTags = BaseToolbarUDSTestTags(),
) {
    // The caller's modifier is chained after the default minimum height and full width.
    // SpaceBetween always has three children here, so extra height from minHeight is split evenly
    // around the middle row.
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = minHeight)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Notch indicator (only shown when enabled)
        if (showNotch) {
            // The notch is decorative, so it has no content description and accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.ui_ic_notch),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .size(
                        width = UnifiedDesignSystemTheme.spaces.padding_4_5,
                        height = UnifiedDesignSystemTheme.spaces.padding_0_5
                    ).testTag(tags.notch)
            )
        } else {
            // This empty placeholder keeps the child count at three. Without it, SpaceBetween
            // would push the row to the top edge when the bar is taller than its content.
            Spacer(
                modifier = Modifier
            )
        }
        // Navigation icon, title and actions
        EqualEndingRowLayout(
            leading = navigationIcon ?: {},
            trailing = actions ?: {},
            content = {
                if (title != null) {
                    ContentDecoration(
                        UnifiedDesignSystemTheme.colors.tintPrimary,
                        UnifiedDesignSystemTheme.typography.subtitle,
                        title,
                    )
                }
            },
        )

        if (showDivider) {
            HorizontalDivider(
                color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
                modifier = Modifier
                    .testTag(tags.divider)
            )
        } else {
            // This placeholder likewise stops the row from being pushed down to the bottom edge
            // when there is no divider.
            Spacer(
                modifier = Modifier
            )
        }
    }
}

@Preview
@Composable
fun BaseAppBarUDSPreview() {
    UnifiedDesignSystemTheme {
    }
}

@Preview
@Composable
fun AppBarActionPreview() {
    UnifiedDesignSystemTheme {
    }
}

/**
 * Text titles are marked as headings for accessibility and kept to one line, cut with an ellipsis
 * when too long. Only icon titles take the middleIcon tag instead of the title tag.
 */
@Composable
internal fun AppBarTitleContent(
    title: BarTitle,
    modifier: Modifier = Modifier,
    tags: BaseToolbarUDSTestTags = BaseToolbarUDSTestTags(),
    mode: ColorMode = ColorMode.DEFAULT,
) {
    when (title) {
        is BarTitle.TextBarTitle -> {
            // A null textStyle falls back to the subtitle style.
            Text(
                text = title.text,
                modifier = modifier
                    .testTag(tags.title)
                    .semantics { heading() },
                color = title.color(mode),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = title.textStyle ?: UnifiedDesignSystemTheme.typography.subtitle,
            )
        }

        is BarTitle.IconBarTitle -> {
            // The icon is drawn as a square of padding_4 on each side and tinted with the same
            // mode colour as the text titles.
            Icon(
                painter = painterResource(title.image),
                contentDescription = title.contentDescription,
                modifier = modifier.size(
                    UnifiedDesignSystemTheme.spaces.padding_4
                )
                    .testTag(tags.middleIcon),
                tint = title.color(mode)
            )
        }

        is BarTitle.TextBarTitleAnnotated -> {
            // Annotated titles always use the subtitle style.
            Text(
                text = title.annotatedString,
                modifier = modifier
                    .testTag(tags.title)
                    .semantics { heading() },
                color = title.color(mode),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.subtitle,
            )
        }
    }
}
