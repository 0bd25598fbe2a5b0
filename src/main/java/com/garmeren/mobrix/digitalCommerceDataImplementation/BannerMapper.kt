/*
 * Builds a Banner for an Offering from the elements of a Template. It flattens and groups the
 * template elements by type, then checks for one of three layout kinds. If a kind is found,
 * parseNewBannerType builds the banner. If nothing is detected or that parser returns null, a
 * fallback path reads style, title, subtitle and image from the top-level groups and fills gaps
 * from a nested element. createOfferAction builds every action, and every text and target URL goes
 * through getReplaceParams with the offering's features.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation

import com.garmeren.mobrix.digitalCommerceData.domain.Action
import com.garmeren.mobrix.digitalCommerceData.domain.ActionStyle
import com.garmeren.mobrix.digitalCommerceData.domain.ActionType
import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId
import com.garmeren.mobrix.digitalCommerceData.domain.BannerImage
import com.garmeren.mobrix.digitalCommerceData.domain.BannerStyle
import com.garmeren.mobrix.digitalCommerceData.domain.BannerType
import com.garmeren.mobrix.digitalCommerceData.domain.Element
import com.garmeren.mobrix.digitalCommerceData.domain.ImageConfig
import com.garmeren.mobrix.digitalCommerceData.domain.ImagePosition
import com.garmeren.mobrix.digitalCommerceData.domain.ImageShape
import com.garmeren.mobrix.digitalCommerceData.domain.Offering
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import com.garmeren.mobrix.digitalCommerceData.domain.TitleStyle
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceFormatUseCase
import strings.StringLookup
import kotlin.random.Random

/**
 * Main mapper that dispatches to the appropriate implementation
 */
fun Offering.mapOfferToBanner(
    template: Template,
    contentZone: String,
    campaignId: String,
    experienceId: String,
    formatUseCase: DigitalCommerceFormatUseCase
): Banner {
    // Group elements by elementType for O(1) lookups
    val elementsByType = flattenElements(template.elements).groupBy { it.elementType }

    // Detect banner type
    val detectedBannerType = detectBannerType(elementsByType)

    // Try to use new banner type parser if detected
    if (detectedBannerType != null) {
        // parseNewBannerType returns null when it cannot find the layout element under its own
        // lookup key. A non-null detected type can therefore still end up on the fallback path
        // below.
        val banner = parseNewBannerType(
            bannerType = detectedBannerType,
            elementsByType = elementsByType,
            contentZone = contentZone,
            campaignId = campaignId,
            experienceId = experienceId,
            templateId = template.templateId,
            code = code,
            formatUseCase = formatUseCase
        )

        if (banner != null) {
            return banner
        }
    }
    // Fall back to legacy banner type parser
    val bannerType = getBannerType(template.templateId)

    // Extract common fields
    var bannerStyle = findBannerStyle(elementsByType)
    // These are var because the nested block below may overwrite them. It only does so while they
    // are still null, so top-level values always win.
    var title = findElementTitle(elementsByType)
    var subtitle = findElementSubtitle(elementsByType)
    var image = findImageConfig(elementsByType)
    var offerAction: Action? = null

    // Fill missing fields from the nested offering element
    val nestedOffer = elementsByType[StringLookup.get(66405)]?.firstOrNull()

    // The nested element's children are grouped on their own, so the find helpers see only that
    // element's children. If the nested element has no children, the whole block is skipped and
    // offerAction stays null.
    nestedOffer?.elements?.let { nestedElements ->
        val nestedElementsByType = nestedElements.groupBy { it.elementType }

        if (title == null) {
            title = findElementTitle(nestedElementsByType)
        }
        if (bannerStyle == null) {
            bannerStyle = findBannerStyle(nestedElementsByType)
        }
        if (subtitle == null) {
            subtitle = findElementSubtitle(nestedElementsByType)
        }
        // offerAction comes only from the nested element and becomes Banner.action. The top-level
        // buttons feed buttonAction instead, so the two actions are kept apart.
        offerAction = createOfferAction(nestedOffer, formatUseCase)

        // Merge image configs
        if (image.light == null || image.dark == null) {
            // Each slot keeps the top-level value and takes the nested one only where the
            // top-level one is null. For example, top-level {default=A, light=null, dark=null} and
            // nested {default=B, light=L, dark=D} give {A, L, D}. The merge runs only when light
            // or dark is missing. If both are present, a null default is not filled from the
            // nested element.
            val nestedImage = findImageConfig(nestedElementsByType)
            image = ImageConfig(
                default = image.default ?: nestedImage.default,
                light = image.light ?: nestedImage.light,
                dark = image.dark ?: nestedImage.dark,
            )
        }
    }

    // Fall back to different button types
    val action = createOfferAction(findButtonApis(elementsByType).firstOrNull(), formatUseCase)
        ?: createOfferAction(findSingleButton(elementsByType), formatUseCase)

    val isDismissible = findIsDismissible(elementsByType)
    // Use a random id when the offering has no code
    val id = code ?: Random.nextInt().toString()

    // id falls back to a new random number when code is null. A banner built twice from the same
    // code-less offering therefore gets two different ids.
    val bannerId = BannerId(campaignId, id, template.templateId, contentZone, experienceId)

    // title and subtitle may still be null here. They go to getReplaceParams as they are, which
    // does the placeholder substitution from features.
    val titleParams = getReplaceParams(title, features, formatUseCase)
    val subtitleParams = getReplaceParams(subtitle, features, formatUseCase)

    return Banner(
        id = bannerId,
        dismissible = isDismissible,
        style = bannerStyle ?: BannerStyle.Initial,
        title = titleParams,
        caption = subtitleParams,
        image = image,
        type = bannerType,
        action = offerAction,
        buttonAction = action
    )
}

// ============================================================
// Banner Type Detection
// ============================================================
/**
 * Detects the banner type based on element configuration
 */
private fun detectBannerType(elementsByType: Map<String, List<Element>>): BannerType? {
    // The checks run in a fixed order: overlay layout, composition layout, single image, then
    // text. Once a layout of one kind is present, the result is that type or null, and later kinds
    // are never tried. For example, a template with an overlay layout but a blank image source
    // returns null even if its text elements would qualify for TextComposition.
    val genericLayouts = elementsByType[StringLookup.get(66384)]

    val imageWithOverlay =
        genericLayouts?.firstOrNull { StringLookup.get(66385) in (it.styles ?: emptyList()) }
    val imageComposition =
        genericLayouts?.firstOrNull { StringLookup.get(66386) in (it.styles ?: emptyList()) }
    val singleImages = elementsByType[StringLookup.get(66387)]
    val singleImage = singleImages?.firstOrNull()
    val singleTextContents = elementsByType[StringLookup.get(66388)]

    // IMAGE WITH OVERLAY detection
    if (imageWithOverlay != null) {
        // hasImage is true only when the first image-type child has a non-blank source. A missing
        // children list or a missing image child makes the chain null, and isNullOrBlank turns
        // that into false.
        val hasImage =
            !imageWithOverlay.elements?.find { it.elementType == StringLookup.get(66387) }?.source.isNullOrBlank()
        // The title child must carry both looked-up styles. Its text must also be non-blank for
        // the check below to pass.
        val hasTitle = imageWithOverlay.elements?.firstOrNull {
            it.elementType == StringLookup.get(66388) &&
                    it.styles?.containsAll(listOf(StringLookup.get(66389), StringLookup.get(66390))) == true
        }?.textContent

        if (hasImage && !hasTitle.isNullOrBlank()) {
            return BannerType.ImageWithOverlay
        }
        return null
    }

    // IMAGE WITH TEXT COMPOSITION detection
    if (imageComposition != null) {
        val hasImage =
            !imageComposition.elements?.find { it.elementType == StringLookup.get(66387) }?.source.isNullOrBlank()
        // In a composition, the text is a nested child of the same layout type marked with a given
        // style. Only that child's presence is checked, not its text.
        val hasTitle = imageComposition.elements?.find {
            it.elementType == StringLookup.get(66384) &&
                    StringLookup.get(66392) in (it.styles ?: emptyList())
        }

        if (hasImage && hasTitle != null) {
            return BannerType.ImageWithTextComposition
        }
        return null
    }

    // Single image layouts are not detected
    if (singleImage != null) {
        // A top-level single image blocks detection even when text elements are present as well.
        return null
    }

    // TEXT COMPOSITION detection
    if (singleTextContents != null) {
        // Each text element must carry at least one of the three styles, and a single unstyled one
        // fails the whole check. groupBy never yields an empty list, so all is never applied to an
        // empty list here.
        val hasOnlyValidStyles = singleTextContents.all { textElement ->
            val styles = textElement.styles ?: emptyList()
            styles.contains(StringLookup.get(66393)) ||
            styles.contains(StringLookup.get(66394)) ||
            styles.contains(StringLookup.get(66395))
        }

        if (hasOnlyValidStyles) {
            return BannerType.TextComposition
        }
        return null
    }

    return null
}

/**
 * Parses a banner with a detected new banner type
 */
private fun Offering.parseNewBannerType(
    bannerType: BannerType,
    elementsByType: Map<String, List<Element>>,
    contentZone: String,
    campaignId: String,
    experienceId: String,
    templateId: String,
    code: String?,
    formatUseCase: DigitalCommerceFormatUseCase
): Banner? {
    // The else branch returns null for any other BannerType, which sends the caller to the
    // fallback path.
    return when (bannerType) {
        BannerType.ImageWithOverlay -> {
            val genericLayouts = elementsByType[StringLookup.get(66408)]
            val imageWithOverlayElement =
                genericLayouts?.firstOrNull { StringLookup.get(66413) in (it.styles ?: emptyList()) }

            if (imageWithOverlayElement != null) {
                val imageSlot =
                    imageWithOverlayElement.elements?.firstOrNull { it.elementType == StringLookup.get(66406) }

                // The text child must carry both looked-up styles. Its styles also decide
                // hasRibbon, which later becomes the image backdrop flag.
                val textContent = imageWithOverlayElement.elements?.first {
                    it.elementType == StringLookup.get(66414) &&
                            StringLookup.get(66415) in (it.styles ?: emptyList()) &&
                            StringLookup.get(66416) in (it.styles ?: emptyList())
                }

                // When there is no text element or its text is null, the title falls back to a
                // fixed looked-up string.
                val title = textContent?.textContent ?: StringLookup.get(66407)

                val hasRibbon = StringLookup.get(66418) in (textContent?.styles ?: emptyList())

                // Get action from button
                val action = createOfferAction(
                    findButtonApis(elementsByType).firstOrNull(),
                    formatUseCase
                )
                val isDismissible = findIsDismissible(elementsByType)
                val id =
                    BannerId(campaignId, code ?: Random.nextInt().toString(), templateId, contentZone, experienceId)
                val titleParams = getReplaceParams(title, features, formatUseCase)

                // Create image config with ribbon
                var imageConfig: ImageConfig? = null
                // imageConfig stays null when the layout has no image child. For example, a layout
                // whose only child is text gives a banner with an image set to null.
                if (imageSlot != null) {
                    val banner = BannerImage(
                        url = imageSlot.source ?: StringLookup.get(66407),
                        description = imageSlot.altText
                    )

                    imageConfig = ImageConfig(
                        default = banner,
                        light = null,
                        dark = null,
                        backdrop = hasRibbon
                    )

                }

                // This type has no caption and no offer action. The only action is the first
                // top-level button, and the style is always Initial.
                Banner(
                    id = id,
                    dismissible = isDismissible,
                    style = BannerStyle.Initial,
                    title = titleParams,
                    caption = null,
                    image = imageConfig,
                    type = BannerType.ImageWithOverlay,
                    action = null,
                    buttonAction = action,
                )
            } else {
                null
            }
        }


        BannerType.ImageWithTextComposition -> {
            val genericLayouts = elementsByType[StringLookup.get(66408)]
            val layout =
                genericLayouts?.firstOrNull { StringLookup.get(66409) in (it.styles ?: emptyList()) }

            if (layout != null) {
                val imageElement =
                    layout.elements?.find { it.elementType == StringLookup.get(66406) }

                // Determine image position
                val isLeftPosition = layout.elements?.firstOrNull() == imageElement
                val position = if (isLeftPosition) ImagePosition.Left else ImagePosition.Right

                // Determine image shape
                val isBrandShaped =
                    imageElement?.styles?.any { it == StringLookup.get(66410) || it == StringLookup.get(66411) } == true
                val shape =
                    if (isBrandShaped) ImageShape.BrandShape else ImageShape.Default

                // Extract text content from composition
                val composition = layout.elements?.firstOrNull {
                    it.elementType == StringLookup.get(66408) && StringLookup.get(66412) in (it.styles
                        ?: emptyList())
                }

                // Use unified text extraction
                val textStyleElement = composition?.elements?.groupBy { it.elementType } ?: emptyMap()
                val title = findElementTitle(textStyleElement)
                val subtitle = findElementSubtitle(textStyleElement)
                val titleStyle = findElementTitleStyle(textStyleElement)
                // The decoration flag only chooses the style of the button action: WithDecoration
                // when it is set, Button when it is not.
                val decoration = findDecoration(composition)

                val action = createOfferAction(
                    findButtonApis(elementsByType).firstOrNull(),
                    formatUseCase
                )
                    ?.copy(actionStyle = if (decoration) ActionStyle.WithDecoration else ActionStyle.Button)

                val dismissible = findIsDismissible(elementsByType)

                val ribbonConfig = findRibbonConfig(layout)

                // A link is looked for only when there is no button action and a composition
                // exists. It is built through the same createOfferAction and restyled as Link, so
                // at most one of action and link reaches buttonAction.
                val link: Action? = if (action == null && composition != null) {
                    findLink(composition)?.let { createOfferAction(it, formatUseCase) }?.copy(actionStyle = ActionStyle.Link)} else null

                val id =
                    BannerId(campaignId, code ?: Random.nextInt().toString(), templateId, contentZone, experienceId)
                val titleStr = title
                val titleParams = getReplaceParams(titleStr, features, formatUseCase)

                // Create image config with position and shape
                var imageConfig: ImageConfig? = null
                if (imageElement != null) {
                    val banner = BannerImage(
                        url = imageElement.source ?: StringLookup.get(66407),
                        description = imageElement.altText
                    )

                    imageConfig = ImageConfig(
                        default = banner,
                        light = null,
                        dark = null,
                        backdrop = false,
                        position = position,
                        shape = shape
                    )

                }
                val subtitleParams = getReplaceParams(subtitle, features, formatUseCase)

                Banner(
                    id = id,
                    dismissible = dismissible,
                    style = BannerStyle.Initial,
                    title = titleParams,
                    caption = subtitleParams,
                    image = imageConfig,
                    type = BannerType.ImageWithTextComposition,
                    action = null,
                    buttonAction = action ?: link,
                    ribbonConfig = ribbonConfig,
                    titleStyle = titleStyle?.let { TitleStyle(it) },
                )
            } else {
                null
            }
        }


        // Unlike the other two types, this one reads the top-level groups directly and never
        // returns null. Missing elements simply yield null fields.
        BannerType.TextComposition -> {
            // Extract text content for text composition
            val titleElement = findElementTextByStyle(
                elementsByType,
                listOf(StyleType.TITLE, StyleType.HEADLINE_1)
            )
            val contentElement = findElementTextByStyle(
                elementsByType,
                listOf(StyleType.BODY_1)
            )
            val eyebrowElement = findElementTextByStyle(
                elementsByType,
                listOf(StyleType.BODY_2)
            )

            // Extract action
            val action = createOfferAction(
                findButtonApis(elementsByType).firstOrNull(),
                formatUseCase
            )

            val isDismissible = findIsDismissible(elementsByType)
            val bannerStyle = findBannerStyle(elementsByType) ?: BannerStyle.Initial
            val id =
                BannerId(campaignId, code ?: Random.nextInt().toString(), templateId, contentZone, experienceId)

            val titleParams = getReplaceParams(titleElement, features, formatUseCase)
            // The caption prefers the BODY_1 text and uses the BODY_2 text only when there is no
            // BODY_1 element. When both are missing, the caption is null.
            val subtitleParams = when {
                contentElement != null -> getReplaceParams(contentElement, features, formatUseCase)
                eyebrowElement != null -> getReplaceParams(eyebrowElement, features, formatUseCase)
                else -> null
            }

            Banner(
                id = id,
                dismissible = isDismissible,
                style = bannerStyle,
                title = titleParams,
                caption = subtitleParams,
                image = null,
                type = BannerType.TextComposition,
                action = null,
                buttonAction = action
            )
        }

        else -> null
    }
}

/**
 * Every missing step returns null: no element, no actions list, an empty list, no action type, or
 * a type ActionType.fromType does not map. Only the first action is used, for both its type and
 * its url. The url goes through getReplaceParams, and the element's label and id are passed
 * through unchanged.
 */
private fun Offering.createOfferAction(
    buttonApi: Element?,
    formatUseCase: DigitalCommerceFormatUseCase
): Action? {
    if (buttonApi == null) return null

    val actions = buttonApi.actions ?: return null
    val firstAction = actions.firstOrNull() ?: return null
    val actionType = firstAction.action?.actionType ?: return null

    val action = ActionType.fromType(actionType) ?: return null
    val text = buttonApi.label
    val url = actions.first().action?.url
    val targetUrl = getReplaceParams(url, features, formatUseCase)
    val elementId = buttonApi.id

    return Action(action, text, targetUrl, elementId)
}

/**
 * Walks the styles of every element under the looked-up key, in order, as a lazy sequence. It
 * stops at the first style that exactly equals a BannerStyleType entry name. For example, styles
 * ["x", "Foo"] with an entry named Foo yield Foo's bannerStyle. No match, or no elements, yields
 * null.
 */
private fun findBannerStyle(elementsByType: Map<String, List<Element>>): BannerStyle? {
    return elementsByType[StringLookup.get(66396)]?.asSequence()
        ?.flatMap { it.styles?.asSequence() ?: emptySequence() }
        ?.mapNotNull { styleName ->
            BannerStyleType.entries.find { it.name == styleName }
        }?.firstOrNull()?.bannerStyle
}
