/*
 * Holds one offer detail view's data; image and button stack may be null, and the stack defaults
 * to sticky.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class OfferDetailContent(
    val bannerId: BannerId,
    val title: String,
    val image: ImageConfig?,
    val paragraphs: List<ParagraphElement>,
    val buttonActions: ButtonStack? = null,
    val stickyButtonStack: Boolean = true
)
