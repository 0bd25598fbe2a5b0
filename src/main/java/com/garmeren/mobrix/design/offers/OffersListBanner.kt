package com.garmeren.mobrix.design.offers

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.tables.widget.WidgetRibbon

/**
 * Represents a single offer banner in the UDS offers list.
 *
 * @property id              Identifier of the offer.
 * @property title           Banner title.
 * @property caption         Banner caption/description.
 * @property painter         Banner image painter.
 * @property modifier        Optional modifier.
 * @property isImageLoading  Whether the image is still loading.
 * @property ribbon          Optional ribbon.
 * @property testTags        Optional custom test tags.
 * @property onClick         Optional click handler.
 */
data class OffersListBanner(
    val id: String,
    val title: String,
    val caption: String,
    val painter: Painter,
    val modifier: Modifier = Modifier,
    val isImageLoading: Boolean = false,
    val ribbon: WidgetRibbon? = null,
    val testTags: OffersListBannerUDSTestTag = OffersListBannerUDSTestTag(),
    val onClick: (() -> Unit)?,
)
