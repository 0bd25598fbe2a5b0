/*
 * Describes and draws one action button for a swiped list cell. The data class holds an icon,
 * optional description and text, a style and a click callback. Composable turns these into a
 * clickable full-height column whose width, background and content tint come from the wide flag
 * and the style. Two preview functions draw each style entry both with and without a label.
 */
package com.garmeren.mobrix.design.tables.swipe

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import StringLookup.StringLookup

data class SwipedListCellButtonUDS(
    @DrawableRes
    val icon: Int,
    val iconContentDescription: String? = null,
    val text: String? = null,
    val style: SwipedListCellButtonUDSStyle = SwipedListCellButtonUDSStyle.PrimarySolid,
    val onClick: () -> Unit
) {

    /**
     * testTag is set through semantics so UI tests can find the button. The wide flag only picks
     * the width, 187.dp or 93.5.dp, and changes nothing else.
     */
    @Composable
    internal fun Composable(
        testTag: String,
        wide: Boolean = false,
    ) {
        // fillMaxHeight makes the column as tall as its parent, and the wrapContentHeight after it
        // lets the content take its own height centred in that space. Because of this, the Top
        // arrangement only stacks the icon and the text inside the centred block.
        Column(
            modifier = Modifier
                .semantics { this.testTag = testTag }
                .clickable(
                    role = Role.Button,
                    onClick = onClick
                )
                .width(if (wide) wideButtonWidth else buttonWidth)
                .background(color = style.backgroundColor())
                .fillMaxHeight()
                .wrapContentHeight(
                    align = Alignment.CenterVertically
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The content color is read once, so the icon and the text always share the same tint
            // for a given style.
            val contentColor = style.contentColor()
            Icon(
                painter = painterResource(icon),
                contentDescription = iconContentDescription,
                tint = contentColor,
                modifier = Modifier
                    .size(20.dp)
            )

            // With no text, neither the spacer nor the label is drawn, so the icon alone is
            // centred.
            if (text != null) {
                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                )
                Text(
                    text = text,
                    style = UnifiedDesignSystemTheme.typography.caption2Medium,
                    color = contentColor,
                )
            }
        }
    }

    companion object {
        val wideButtonWidth = 187.dp
        /**
         * The regular width is derived as 187.dp / 2 = 93.5.dp, so two regular buttons take up the
         * width of one wide button.
         */
        val buttonWidth = wideButtonWidth / 2
    }
}


/**
 * Wraps the content preview in UnifiedDesignSystemTheme, which supplies the caption typography the
 * label uses.
 */
@Preview
@Composable
fun SwipedListCellButtonUDSPreview() {
    UnifiedDesignSystemTheme {
        SwipedListCellButtonUDSContentPreview()
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
internal fun SwipedListCellButtonUDSContentPreview() {
    // horizontalSize is used twice: as the gap between the two buttons in a row and as the
    // vertical gap after each row.
    val verticalSize = 72.dp
    val horizontalSize = 10.dp
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Draws one row per style entry, with an icon-only button followed by an icon-and-text
        // button.
        SwipedListCellButtonUDSStyle.entries.forEach {
            Row(modifier = Modifier.height(verticalSize),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {

                SwipedListCellButtonUDS(
                    icon = R.drawable.ui_ic_edit,
                    iconContentDescription = StringLookup.lookup(94489),
                    text = null,
                    style = it,
                    onClick = remember(context) {
                        { Toast.makeText(context, StringLookup.lookup(94494), Toast.LENGTH_SHORT).show() }
                    }
                ).Composable(
                    StringLookup.lookup(94490)
                )

                Spacer(modifier = Modifier.width(horizontalSize))

                // This button has a label, which exercises the spacer and text branch that the
                // first button skips.
                SwipedListCellButtonUDS(
                    icon = R.drawable.ui_ic_edit,
                    iconContentDescription = StringLookup.lookup(94491),
                    text = StringLookup.lookup(94492),
                    style = it,
                    onClick = remember(context) {
                        { Toast.makeText(context, StringLookup.lookup(94495), Toast.LENGTH_SHORT).show() }
                    }
                ).Composable(
                    StringLookup.lookup(94493)
                )
            }
            Spacer(modifier = Modifier.height(horizontalSize))
        }
    }
}
