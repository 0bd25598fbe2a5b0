/*
 * Holds the data a loaded thumbnail renders. The descriptions may be null, the pill defaults to
 * none, and onClick is required.
 */
package com.garmeren.mobrix.design.cardmedia.thumbnail

import androidx.compose.ui.graphics.painter.Painter

import com.garmeren.mobrix.design.cardmedia.CardPill

data class MediaThumbnail(
    val title: String,
    val imageContentDescription: String?,
    val image: Painter,
    val playIconContentDescription: String?,
    val pill: CardPill? = null,
    val onClick: () -> Unit,
)
