package com.garmeren.mobrix.design.gallerycell

import androidx.compose.ui.graphics.painter.Painter

/**
 * Creates a gallery cell item model.
 *
 * @param id The identifier of the gallery item.
 * @param painter The image that will be displayed.
 * @param contentDescription A string describing the picture.
 * @param selected Declares whether this gallery cell item is selected.
 */
data class GalleryCellItem(
    val id: String,
    val painter: Painter,
    val contentDescription: String,
    var selected: Boolean = false,
)
