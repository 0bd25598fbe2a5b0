/*
 * Holds the settings for one button as an immutable value, compared by content like any data
 * class.
 */
package com.garmeren.mobrix.design.expandablewidget

import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonUDSTestTags

/**
 * Only buttonText is required; both images and their content descriptions default to null.
 */
data class ExpandableWidgetButton(
    val buttonText: String,
    val modifier: Modifier = Modifier,
    val leadingImage: Int? = null,
    val leadingImageContentDescription: String? = null,
    val trailingImage: Int? = null,
    val trailingImageContentDescription: String? = null,
    val buttonState: ButtonState = ButtonState.Default,
    val buttonUDSTestTags: ButtonUDSTestTags = ButtonUDSTestTags()
)
