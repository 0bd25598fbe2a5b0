package com.garmeren.mobrix.design.layout

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.bars.StatusBarPaddingTopBar
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme as UDSTheme
import ypncmcas.t

/**
 * A scaffold with a heading, caption and button.
 *
 * @param content Optional content shown above the heading, followed by a spacer.
 * @param heading The heading text.
 * @param caption The caption text.
 * @param buttonText The button text.
 * @param pillText Optional text of a pill shown below the caption.
 * @param appbar The [TopAppbar] to display on the [Scaffold]. Defaults to [StatusBarPaddingTopBar].
 * @param onButtonClick A callback which is called when the footer button is clicked.
 */
@Composable
fun MessageScaffoldUDS(
        content: (@Composable () -> Unit)?,
        heading: String,
        caption: String,
        buttonText: String,
        pillText: String? = null,
        appbar: TopAppbar = StatusBarPaddingTopBar,
        onButtonClick: () -> Unit,
) =
    ScaffoldUDS(
        allowBackArrow = true,
        appbar = appbar,
        footer =
            ScaffoldFooter.Custom(
                backgroundColor = { UDSTheme.colors.surfaceModal },
            ) {
                // The footer background uses the same surfaceModal color as the scaffold body, so
                // the footer and content area read as one surface. Only a primary button is
                // passed.
                ButtonStackUDS(
                    primaryContent =
                        ButtonStackUDSContent(
                            text = buttonText,
                            onClick = onButtonClick,
                        ),
                )
            },
        backgroundColor = UDSTheme.colors.surfaceModal,
        content = { _ ->
            Column(
                modifier = Modifier.padding(UDSTheme.spaces.padding_2_0),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Optional content goes first, above the heading, and is centred horizontally by
                // the column.
                content?.invoke()
                // The gap is added only when content exists, so without content the heading starts
                // right at the column padding.
                if (content != null) {
                    Spacer(Modifier.height(UDSTheme.spaces.padding_8))
                }
                // Heading and caption are passed as rich text with no overline. They are centred
                // to match the column's alignment.
                HeadlineGroupUDS(
                    heading =
                        HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                            text = heading,
                        ),
                    overline = HeadlineGroupOverline.None,
                    caption =
                        HeadlineGroupCaption.RichText(
                            text = caption,
                        ),
                    alignment = HeadlineGroupAlignment.Center,
                )
                // A null pillText drops both the pill and its spacer. An empty string still draws
                // an empty pill.
                if (pillText != null) {
                    Spacer(Modifier.height(UDSTheme.spaces.padding_4))
                    PillUDS(
                        message = pillText,
                        size = PillSize.Large,
                    )
                }
            }
        },
    )

/**
 * A preview of [MessageScaffoldUDS].
 *
 * @param showContent Whether to show the content.
 * @param showPill Whether to show the pill.
 */
@Preview(showBackground = true)
@Composable
fun MessageScaffoldUDSContentPreview(showContent: Boolean = true, showPill: Boolean = true) {
    // Toast needs the current Context. remember(context) keeps the same click lambda across
    // recompositions until the context changes.
    val context = LocalContext.current
    MessageScaffoldUDS(
        heading = t.a(1425),
        caption = t.a(1426),
        pillText = if (showPill) t.a(1423) else null,
        buttonText = t.a(1427),
        content = if (showContent) { { messageScaffoldPreviewContent() } } else null,
        onButtonClick = remember(context) { { Toast.makeText(context, t.a(1428), Toast.LENGTH_SHORT).show() } },
    )
}

/**
 * A preview of [MessageScaffoldUDS].
 */
@Preview(showBackground = true)
@Composable
fun MessageScaffoldUDSPreview() {
    // Only the preview content is rendered here, wrapped in the theme so it can read UDSTheme
    // values.
    UnifiedDesignSystemTheme { messageScaffoldPreviewContent() }
}

// The illustration the preview shows above the heading.
@Composable
private fun messageScaffoldPreviewContent() =
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(com.garmeren.mobrix.icons.base.UdsIcon.CheckmarkRingFilled.asset),
        contentDescription = null,
        modifier = Modifier.height(64.dp),
        tint = UDSTheme.colors.tintPrimary,
    )
