package com.garmeren.mobrix.design.emptystate

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupTestTag
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import StringLookup.StringTable

/**
 * Every image is drawn at this fixed square size, so painters without an intrinsic size, such as
 * the ColorPainter in the preview, still take up visible space.
 */
private val IMAGE_SIZE = 100.dp

/**
 * When the user views an empty state or error screen, this composable conveys an informative and
 * positive headline and description upon these screens. It can also contain further actions
 * provided as a [ButtonSmallUDS] below the description.
 *
 * **Variants:** Empty = an empty screen in absence of content. E.g. for a list screen this would
 * be an empty list without any items. Error = an error in the scope of a screen. E.g. when a
 * specific list can’t be loaded, but others are available.
 *
 * **Content:** The specific explanation must be transported in headline and description text,
 * additionally the passed image should highlight the desired message with a lighthearted visual.
 * An optional ButtonSmall can be used to provide additional actions.
 *
 * **Style:** The specific wording must be positive (e.g. no “No” or “Error”). The defined image is
 * displayed above the headline, centered.
 *
 * @param headline the component’s main headline.
 * @param body the component’s body text.
 * @param imageDescription optional description of the [painter] for accessibility. If null or
 *   empty, the image will be ignored by accessibility. Should only be null or empty if [painter]
 *   is null, too.
 * @param painter optional image to be used as visual enhancement, shown at a fixed size. If
 *   non-null, a corresponding [imageDescription] for accessibility needs to be specified.
 * @param buttonText optional call to action text to be used as a label for a [ButtonSmallUDS].
 *   CAN BE NULL. Further actions are optional, nothing gets displayed if null is provided.
 * @param tag use to override test tags of empty state components. Defaults to [EmptyStateUDSTestTag].
 * @param onButtonClick click event for [ButtonSmallUDS]
 * @param modifier Modifier to be applied to the surrounding column
 */
@Composable
fun EmptyStateUDS(
    headline: RichText,
    body: RichText,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    imageDescription: String? = null,
    buttonText: String? = null,
    tag: EmptyStateUDSTestTag = EmptyStateUDSTestTag(),
    onButtonClick: (() -> Unit)? = null
) {
    // The column gets only vertical padding; horizontal padding is applied to the headline group
    // alone, so the image and button are not inset by it.
    Column(
        modifier = modifier
            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .testTag(tag.emptyStateUDSComponent),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image and its spacer are emitted only for a non-null painter; otherwise the headline
        // group is the first child and there is no leading gap.
        painter?.let {
            Image(
                painter = painter,
                contentDescription = imageDescription,
                modifier = Modifier
                    .size(IMAGE_SIZE)
                    .testTag(tag.emptyStateUDSIcon)
            )
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_4))
        }
        HeadlineGroupUDS(
            overline = HeadlineGroupOverline.None,
            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(headline, RichTextComponentStyle.EmptyStateHeadline),
            caption = HeadlineGroupCaption.RichText(body, componentStyle = RichTextComponentStyle.EmptyStateBody),
            alignment = HeadlineGroupAlignment.Center,
            modifier = Modifier
                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
            tag = HeadlineGroupTestTag(
                headingText = tag.emptyStateUDSTitle,
                captionText = tag.emptyStateUDSCaption
            )
        )
        // Only null hides the button and its spacer; an empty buttonText still renders a button.
        if (buttonText != null) {
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_5))
            // The nullable handler is wrapped so that a button with a null onButtonClick still
            // renders but does nothing on tap.
            ButtonSmallUDS(
                text = buttonText,
                onClick = { onButtonClick?.invoke() },
                modifier = Modifier.testTag(tag.emptyStateUDSButton)
            )
        }
    }
}

@Preview
@Composable
fun EmptyStateUDSExample() {
    // The context is read here, during composition, because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val headline = RichText(StringTable.lookup(54961))
    val body = RichText(StringTable.lookup(54962))
    // A solid colour stands in for an illustration and fills the whole IMAGE_SIZE square.
    val painter = ColorPainter(UnifiedDesignSystemTheme.colors.surfaceSuccess)
    EmptyStateUDS(
        headline = headline,
        body = body,
        painter = painter,
        imageDescription = StringTable.lookup(54964),
        buttonText = StringTable.lookup(54965),
        onButtonClick = {
            Toast.makeText(
                context,
                StringTable.lookup(54966),
                Toast.LENGTH_SHORT
            ).show()
        }
    )
}

@Preview
@Composable
fun EmptyStateContentPreview() {
    // Renders the example once for each theme, so colours can be compared side by side.
    AllThemesColumnUDS {
        EmptyStateUDSExample()
    }
}
