/*
 * Holds the arguments of a ButtonUDS call in a data class, so a caller can pass a button
 * description along and render it later through content().
 */
package com.garmeren.mobrix.design.transactionhistory

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.ButtonUDSTestTags
import com.garmeren.mobrix.design.button.ButtonUDS

data class TransactionHistoryButton(
    val buttonText: String,
    val modifier: Modifier = Modifier,
    @DrawableRes val leadingImage: Int? = null,
    val leadingImageContentDescription: String? = null,
    @DrawableRes val trailingImage: Int? = null,
    val trailingImageContentDescription: String? = null,
    val buttonStyle: ButtonStyle = ButtonStyle.Contained,
    val buttonState: ButtonState = ButtonState.Default,
    val buttonUDSTestTags: ButtonUDSTestTags = ButtonUDSTestTags(),
    val onClick: () -> Unit
) {
    internal fun content(): @Composable () -> Unit {
        return {
            // Arguments up to buttonUDSTestTags are passed by position, so they must keep
            // ButtonUDS's parameter order. The two image ids share a type, as do the two
            // descriptions, so a swap between them would not be caught when compiling.
            ButtonUDS(
                buttonText,
                modifier,
                leadingImage,
                leadingImageContentDescription,
                trailingImage,
                trailingImageContentDescription,
                buttonStyle,
                buttonState,
                buttonUDSTestTags,
                onClick = onClick
            )
        }
    }
}
