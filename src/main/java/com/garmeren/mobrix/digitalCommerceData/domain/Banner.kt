/*
 * Immutable banner: identity, required type and dismissibility, optional text, image and two
 * actions; style defaults to Initial, styling extras to null.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

data class Banner(
    val id: BannerId,
    val dismissible: Boolean,
    val style: BannerStyle = BannerStyle.Initial,
    val title: String?,
    val caption: String?,
    val image: ImageConfig?,
    val type: BannerType,
    val action: Action?,
    val buttonAction: Action?,
    val captionStyle: String? = null,
    val ribbonConfig: RibbonConfig? = null,
    val titleStyle: TitleStyle? = null
)
