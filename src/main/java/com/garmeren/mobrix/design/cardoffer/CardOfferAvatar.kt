package com.garmeren.mobrix.design.cardoffer

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarStyle

import StringLookup.StringLookup

/**
 * The UI model representation of a [CardOffer] avatar.
 *
 * @param modifier The modifier applied to the avatar.
 * @param painter The painter responsible to paint the given image
 * @param style The style of the avatar.
 *
 */
data class CardOfferAvatar(
    val modifier: Modifier = Modifier,
    val contentDescription: String? = null,
    val placeHolderIcon: Int = R.drawable.ui_ic_picture_1,
    val placeHolderText: String? = null,
    val painter: Painter? = null,
    val style: AvatarStyle = AvatarStyle.Logo
) {
    companion object {
        init {
            // Runs once, when CardOfferAvatar is first initialized, so the class is registered
            // with StringLookup before any of its instances exist.
            StringLookup.register(CardOfferAvatar::class.java, 1024)
        }
    }
}
