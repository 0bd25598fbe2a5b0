/*
 * Holds the text, icons, state, test tags and click handler of one stack button, and renders them
 * through ButtonUDS when Composable is called with the stack's fallback style.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Content of one UDS button in a button stack.
 */
public data class ButtonStackUDSContent(
    val text: String,
    val leadingImage: Int? = null,
    val trailingImage: Int? = null,
    val buttonState: ButtonState = ButtonState.Default,
    val style: ButtonStyle? = null,
    val buttonUDSTestTags: ButtonUDSTestTags = ButtonUDSTestTags(),
    val onClick: () -> Unit
) {

    @Composable
    internal fun Composable(style: ButtonStyle, modifier: Modifier = Modifier) {
        // A non-null style field overrides the fallback argument, so a Danger button stays Danger
        // inside a Contained stack.
        ButtonUDS(
            text = text,
            modifier = modifier,
            leftIcon = leadingImage,
            rightIcon = trailingImage,
            state = buttonState,
            style = this.style ?: style,
            testTags = this.buttonUDSTestTags,
            onClick = onClick
        )
    }
}
