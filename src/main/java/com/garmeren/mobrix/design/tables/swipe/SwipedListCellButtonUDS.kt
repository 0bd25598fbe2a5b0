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

/**
 * The icon is always drawn. The text is drawn below it only when non-null, with a 2 dp gap.
 */
data class SwipedListCellButtonUDS(
    @DrawableRes
    val icon: Int,
    val iconContentDescription: String? = null,
    val text: String? = null,
    val style: SwipedListCellButtonUDSStyle = SwipedListCellButtonUDSStyle.PrimarySolid,
    val onClick: () -> Unit
) {

    /**
     * The test tag goes into semantics so tests can find each button. Wide selects the full width
     * instead of half.
     */
    @Composable
    internal fun Composable(
        testTag: String,
        wide: Boolean = false,
    ) {
        // fillMaxHeight followed by wrapContentHeight centres the content vertically while the
        // background and click area still fill the full height.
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
            // Read once so the icon and the text share one tint.
            val contentColor = style.contentColor()
            Icon(
                painter = painterResource(icon),
                contentDescription = iconContentDescription,
                tint = contentColor,
                modifier = Modifier
                    .size(20.dp)
            )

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
         * Half the wide width: 187 / 2 = 93.5 dp.
         */
        val buttonWidth = wideButtonWidth / 2
    }
}
