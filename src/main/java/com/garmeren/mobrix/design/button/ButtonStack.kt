/*
 * Builds Compose stacks of one to three design-system buttons. The public overloads turn the
 * Localizer content description into a String once, then pass the button contents to one of two
 * private layouts. Both layouts wrap the buttons in StackUDS with the same padding, full width and
 * background test tag. A button's style depends on its slot, not on its content: primary is
 * Contained, secondary Outlined and tertiary Text. The preview functions render the example stacks
 * in every theme through AllThemesColumnUDS, and each button shows a toast when clicked.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.StackOrientation
import com.garmeren.mobrix.design.util.StackUDS
import strings.StringLookup

/**
 * Stack with a single primary button, laid out vertically.
 */
@Composable
fun ButtonStackUDS(
    primaryContent: ButtonStackUDSContent,
    modifier: Modifier = Modifier,
    visible: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    @VisibleForTesting tag: ButtonStackTestTag = ButtonStackTestTag()
) {
    // getString runs here during composition so the private layout receives a plain String;
    // passing null as the secondary makes the vertical layout build only the primary button.
    val contentDescriptionValue = contentDescription.getString()
    ButtonStackUDSVertical(
        primaryContent,
        null,
        modifier,
        visible = visible,
        contentDescription = contentDescriptionValue,
        tag = tag
    )
}

/**
 * Stack of up to three buttons. Without a secondary button only the primary one is shown;
 * a horizontal stack does not accept a tertiary button.
 */
@Composable
fun ButtonStackUDS(
    orientation: ButtonStackOrientation,
    primaryContent: ButtonStackUDSContent,
    modifier: Modifier = Modifier,
    secondaryContent: ButtonStackUDSContent? = null,
    tertiaryContent: ButtonStackUDSContent? = null,
    visible: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    @VisibleForTesting tag: ButtonStackTestTag = ButtonStackTestTag()
) {
    // With no secondary, orientation is ignored and the stack is always vertical; a non-null
    // tertiaryContent is dropped silently, because the single-button overload has no parameter for
    // it.
    if (secondaryContent == null) {
        ButtonStackUDS(
            primaryContent = primaryContent,
            modifier = modifier,
            visible = visible,
            contentDescription = contentDescription,
            tag = tag
        )
    } else {
        when (orientation) {
            ButtonStackOrientation.Horizontal -> {
                // check throws IllegalStateException during composition when Horizontal is
                // combined with both a secondary and a tertiary button; the message comes from
                // StringLookup.
                check(tertiaryContent == null) { StringLookup.get(54280) }
                val contentDescriptionValue = contentDescription.getString()
                ButtonStackUDSHorizontal(
                    primaryContent,
                    secondaryContent,
                    modifier,
                    visible,
                    contentDescriptionValue,
                    tag
                )
            }

            ButtonStackOrientation.Vertical -> {
                val contentDescriptionValue = contentDescription.getString()
                // The arguments are positional, so they must follow ButtonStackUDSVertical's
                // parameter order, where tertiaryContent comes after modifier rather than after
                // secondaryContent.
                ButtonStackUDSVertical(
                    primaryContent,
                    secondaryContent,
                    modifier,
                    tertiaryContent,
                    visible,
                    contentDescriptionValue,
                    tag
                )
            }
        }
    }
}

/**
 * Places exactly two buttons side by side, secondary first, then primary.
 */
@Composable
private fun ButtonStackUDSHorizontal(
    primaryContent: ButtonStackUDSContent,
    secondaryContent: ButtonStackUDSContent,
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    contentDescription: String = StringLookup.get(54293),
    @VisibleForTesting tag: ButtonStackTestTag = ButtonStackTestTag()
) {
    StackUDS(
        StackOrientation.HORIZONTAL,
        {},
        modifier = modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxWidth()
            .semantics {
                // Both layouts set the same tag from ButtonStackTestTag, so tests find the stack
                // container by tag.udsButtonStackBackground whatever the orientation.
                testTag = tag.udsButtonStackBackground
            },
        enabled = visible,
        label = contentDescription,
        {
            // fillMaxWidth(.5f) asks for half of the maximum width the stack offers this slot,
            // while the primary asks for all the width available to its own slot.
            secondaryContent.Composable(
                style = ButtonStyle.Outlined,
                modifier = Modifier.fillMaxWidth(.5f)
            )
        },
        {
            primaryContent.Composable(
                style = ButtonStyle.Contained,
                modifier = Modifier.fillMaxWidth()
            )
        }
    )
}

@Composable
private fun ButtonStackUDSVertical(
    primaryContent: ButtonStackUDSContent,
    secondaryContent: ButtonStackUDSContent?,
    modifier: Modifier = Modifier,
    tertiaryContent: ButtonStackUDSContent? = null,
    visible: Boolean = false,
    contentDescription: String = StringLookup.get(54304),
    @VisibleForTesting tag: ButtonStackTestTag = ButtonStackTestTag()
) {
    // listOfNotNull wraps the tertiary and secondary buttons in lambdas only when they are
    // non-null, so the list holds one to three entries and the primary is always last. With
    // primary and tertiary only, for example, the list is [tertiary, primary].
    StackUDS(
        StackOrientation.VERTICAL,
        {},
        modifier = modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxWidth()
            .semantics {
                testTag = tag.udsButtonStackBackground
            },
        enabled = visible,
        label = contentDescription,
        // Top to bottom: text, outlined, contained
        listOfNotNull(
            tertiaryContent?.let {
                { tertiaryContent.Composable(style = ButtonStyle.Text, modifier = Modifier.fillMaxWidth()) }
            },
            secondaryContent?.let {
                { secondaryContent.Composable(style = ButtonStyle.Outlined, modifier = Modifier.fillMaxWidth()) }
            },
            {
                primaryContent.Composable(style = ButtonStyle.Contained, modifier = Modifier.fillMaxWidth())
            },
        )
    )
}

@Preview("Button Stack", group = "UDS Button")
@Composable
fun ButtonStackUDSWithOrientationPreview() {
    // AllThemesColumnUDS renders the example once for each theme, so a single preview shows every
    // theme variant.
    AllThemesColumnUDS {
        ButtonStackUDSWithOrientationExample()
    }
}

@Composable
internal fun ButtonStackUDSWithOrientationExample() {
    val context = LocalContext.current
    // Uses the orientation overload with all three slots filled, which takes the vertical path and
    // shows every button style from top to bottom.
    ButtonStackUDS(
        orientation = ButtonStackOrientation.Vertical,
        primaryContent = ButtonStackUDSContent(text = StringLookup.get(54320), onClick = {
            Toast.makeText(
                context,
                StringLookup.get(54323),
                Toast.LENGTH_SHORT
            ).show()
        }),
        secondaryContent = ButtonStackUDSContent(text = StringLookup.get(54321), onClick = {
            Toast.makeText(
                context,
                StringLookup.get(54324),
                Toast.LENGTH_SHORT
            ).show()
        }),
        tertiaryContent = ButtonStackUDSContent(text = StringLookup.get(54322), onClick = {
            Toast.makeText(
                context,
                StringLookup.get(54325),
                Toast.LENGTH_SHORT
            ).show()
        })
    )

}

@Preview("Button Stack", group = "UDS Button")
@Composable
fun ButtonStackUDSPreview() {
    AllThemesColumnUDS {
        ButtonStackUDSExample()
    }
}

@Composable
internal fun ButtonStackUDSExample() {
    val context = LocalContext.current
    // Calls the single-button overload, so visible and contentDescription fall back to the values
    // from LocalSkeleton.current.
    ButtonStackUDS(
        primaryContent = ButtonStackUDSContent(text = StringLookup.get(54290), onClick = {
            Toast.makeText(
                context,
                StringLookup.get(54291),
                Toast.LENGTH_SHORT
            ).show()
        })
    )
}
