package com.garmeren.mobrix.design.offersbanner

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.tables.widget.WidgetRibbon
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.util.Localizer

@Stable
data class OffersBanner(
    val style: OffersBannerStyle,
    val variant: OffersBannerVariant,
    val title: Localizer?,
    val image: Painter?,
    val modifier: Modifier = Modifier,
    val imageContentDescription: Localizer?,
    val isImageLoading: Boolean = false,
    val imagePlacement: OfferImagePlacement = OfferImagePlacement.Right,
    val imageCutCorner: OfferImageCutCorner = OfferImageCutCorner.None,
    val skeleton: Skeleton = Skeleton(),
    val caption: Localizer? = null,
    val dismissButtonConfig: DismissButtonConfig? = null,
    val bottomButtonConfig: BottomButtonConfig? = null,
    val overlayType: OffersBannerImageOverlayType? = null,
    val ribbon: WidgetRibbon? = null,
    val titleRichText: RichText? = null,
    val captionRichText: List<RichText>? = null,
    val testTags: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
    val onBannerClickListener: (() -> Unit)? = null,
) {

    /**
     * Use this constructor for a small offers banner [OffersBannerVariant.Small].
     *
     * @param style defines the banner's style, see [OffersBannerStyle].
     * @param title the banner's title.
     * @param image the banner's image
     * @param imageContentDescription the image's content description
     * @param rightIconConfig the optional dismiss (close) button configuration.
     * @param bottomButtonConfig the optional bottom button configuration.
     * @param modifier adjust the layout or drawing of the content.
     * @param isImageLoading whether the image is still loading.
     * @param skeleton used for rendering a skeleton layout.
     * @param onBannerClickListener a listener for the entire offers banner click.
     */
    constructor(
        style: OffersBannerStyle,
        title: Localizer,
        image: Painter,
        imageContentDescription: Localizer?,
        rightIconConfig: RightIconConfig?,
        bottomButtonConfig: BottomButtonConfig?,
        modifier: Modifier = Modifier,
        isImageLoading: Boolean = false,
        skeleton: Skeleton = Skeleton(),
        testTags: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
        onBannerClickListener: (() -> Unit)?,
    ) : this(
        style = style,
        variant = OffersBannerVariant.Small,
        title = title,
        image = image,
        modifier = modifier,
        imageContentDescription = imageContentDescription,
        isImageLoading = isImageLoading,
        skeleton = skeleton,
        dismissButtonConfig = rightIconConfig?.toDismissButtonConfig(),
        bottomButtonConfig = bottomButtonConfig,
        testTags = testTags,
        onBannerClickListener = onBannerClickListener,
    )

    /**
     * Use this constructor for a large offers banner [OffersBannerVariant.Large].
     *
     * @param style defines the banner's style, see [OffersBannerStyle].
     * @param title the banner's title.
     * @param image the banner's image
     * @param caption the banner's description/caption.
     * @param imageContentDescription the banner image content description
     * @param modifier for adjust the layout or drawing of the content.
     * @param isImageLoading whether the image is still loading.
     * @param skeleton used for rendering a skeleton layout.
     * @param onBannerClickListener a listener for the entire offers banner click.
     */
    constructor(
        style: OffersBannerStyle,
        title: Localizer,
        image: Painter,
        caption: Localizer?,
        imageContentDescription: Localizer?,
        modifier: Modifier = Modifier,
        isImageLoading: Boolean = false,
        skeleton: Skeleton = Skeleton(),
        testTags: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
        onBannerClickListener: (() -> Unit)?,
    ) : this(
        style = style,
        variant = OffersBannerVariant.Large,
        title = title,
        image = image,
        modifier = modifier,
        imageContentDescription = imageContentDescription,
        isImageLoading = isImageLoading,
        skeleton = skeleton,
        caption = caption,
        testTags = testTags,
        onBannerClickListener = onBannerClickListener,
    )

    /**
     * Use this constructor for a text-only offers banner [OffersBannerVariant.TextComposition].
     */
    constructor(
        style: OffersBannerStyle,
        title: Localizer? = null,
        caption: Localizer? = null,
        bottomButtonConfig: BottomButtonConfig? = null,
        dismissButtonConfig: DismissButtonConfig?,
        onBannerClickListener: (() -> Unit)? = null,
        skeleton: Skeleton = Skeleton(),
        testTags: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
    ): this(
        style = style,
        variant = OffersBannerVariant.TextComposition,
        title = title,
        image = null,
        imageContentDescription = null,
        isImageLoading = false,
        caption = caption,
        bottomButtonConfig = bottomButtonConfig,
        dismissButtonConfig = dismissButtonConfig,
        skeleton = skeleton,
        testTags = testTags,
        onBannerClickListener = onBannerClickListener,
    )

    /**
     * Use this constructor for an offers banner with an image and rich text
     * [OffersBannerVariant.ImageWithTextComposition].
     */
    constructor(
        style: OffersBannerStyle,
        titleRichText: RichText? = null,
        captionRichText: List<RichText>? = null,
        image: Painter? = null,
        imageContentDescription: Localizer? = null,
        isImageLoading: Boolean = false,
        imagePlacement: OfferImagePlacement = OfferImagePlacement.Right,
        imageCutCorner: OfferImageCutCorner = OfferImageCutCorner.None,
        skeleton: Skeleton = Skeleton(),
        bottomButtonConfig: BottomButtonConfig? = null,
        dismissButtonConfig: DismissButtonConfig? = null,
        ribbon: WidgetRibbon? = null,
        onBannerClickListener: (() -> Unit)? = null,
        testTags: OffersBannerUDSTestTag = OffersBannerUDSTestTag(),
        modifier: Modifier = Modifier,
    ): this(
        style = style,
        variant = OffersBannerVariant.ImageWithTextComposition,
        title = null,
        image = image,
        modifier = modifier,
        imageContentDescription = imageContentDescription,
        isImageLoading = isImageLoading,
        imagePlacement = imagePlacement,
        imageCutCorner = imageCutCorner,
        skeleton = skeleton,
        caption = null,
        dismissButtonConfig = dismissButtonConfig,
        bottomButtonConfig = bottomButtonConfig,
        ribbon = ribbon,
        titleRichText = titleRichText,
        captionRichText = captionRichText,
        testTags = testTags,
        onBannerClickListener = onBannerClickListener,
    )
}
