package com.garmeren.mobrix.design.tables.swipe

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import StringLookup.StringLookup

@Preview
@Composable
fun SwipedListCellButtonUDSPreview() {
    // The content is wrapped in UnifiedDesignSystemTheme so the buttons render with the design
    // system's theme values.
    UnifiedDesignSystemTheme {
        SwipedListCellButtonUDSContentPreview()
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
internal fun SwipedListCellButtonUDSContentPreview() {
    val verticalSize = 72.dp
    val horizontalSize = 10.dp
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Each entry of SwipedListCellButtonUDSStyle gets its own row, so a new style appears here
        // without any edit.
        SwipedListCellButtonUDSStyle.entries.forEach {
            Row(modifier = Modifier.height(verticalSize),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {

                // The click lambda is wrapped in remember keyed on context, so it keeps the same
                // instance across recompositions and is rebuilt only when the context changes. The
                // toast then always uses the current context.
                SwipedListCellButtonUDS(
                    iconResource = R.drawable.ui_ic_edit,
                    contentDescription = StringLookup.lookup(94489),
                    backgroundColor = null,
                    style = it,
                    onClick = remember(context) {
                        { Toast.makeText(context, StringLookup.lookup(94494), Toast.LENGTH_SHORT).show() }
                    }
                ).Composable(
                    StringLookup.lookup(94490)
                )

                Spacer(modifier = Modifier.width(horizontalSize))

                // The first button passes a null backgroundColor and this one passes a value, so
                // each row shows the same style both without and with a background colour.
                SwipedListCellButtonUDS(
                    iconResource = R.drawable.ui_ic_edit,
                    contentDescription = StringLookup.lookup(94491),
                    backgroundColor = StringLookup.lookup(94492),
                    style = it,
                    onClick = remember(context) {
                        { Toast.makeText(context, StringLookup.lookup(94495), Toast.LENGTH_SHORT).show() }
                    }
                ).Composable(
                    StringLookup.lookup(94493)
                )
            }
            // The 10dp horizontalSize is reused as the vertical gap between rows.
            Spacer(modifier = Modifier.height(horizontalSize))
        }
    }
}
