/*
 * Draws a vertical column in the sticky surface's colour, which is looked up with the selected
 * flag, then applies optional navigation-bar/IME insets and theme spacing before running the
 * caller's content. The test tag from StickyContainerUDSTestTag marks the column. A private
 * example, shown by the preview, fills the container with one button that raises a short toast.
 */
package com.garmeren.mobrix.design.stickycontainer

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding
import StringLookup.StringLookup

@Composable
fun StickyContainerUDS(
    modifier: Modifier = Modifier,
    withPadding: Boolean = true,
    navigationBarsPadding: Boolean = false,
    surface: StickySurface = StickySurface.default(),
    tag: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
    selected: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Built once per call so it can be passed to ifThen; it is used only when withPadding is true.
    val containerPadding = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)

    // Modifier order matters: background comes first, so the colour also fills the insets and
    // inner spacing, and the system-bar insets sit outside the theme padding.
    Column(
        modifier = modifier
            .background(surface.color(selected))
            .ifThen(navigationBarsPadding) { Modifier.navigationBarsAndImePadding() }
            .ifThen(withPadding) { containerPadding }
            .testTag(tag.container),
        Arrangement.Top,
        Alignment.Start,
        { content() }
    )
}

@Composable
@Preview
fun StickyContainerUDSPreview() {
    AllThemesColumnUDS { StickyContainerUDSExample() }
}

@Composable
private fun StickyContainerUDSExample() {
    val context = LocalContext.current

    StickyContainerUDS {
        // Keyed on context so the click lambda keeps the same identity across recompositions and
        // is rebuilt only when the context changes.
        val buttonClickAction = remember(context) {
            {
                Toast.makeText(context, StringLookup.get(90625), Toast.LENGTH_SHORT).show()
            }
        }

        ButtonStackUDS(
            ButtonStackUDSContent(
                text = StringLookup.get(90624),
                onClick = buttonClickAction,
            )
        )
    }
}
