/*
 * Pure helper functions that read banner fields out of element trees. Most of them take a map from
 * an element type string to its elements, look up one type by a looked-up string key, pick the
 * first element whose styles match, and return its text, source, style or children. When a key,
 * element, style or field is missing, they return null, false or an empty list instead of
 * throwing. getReplaceParams separately fills placeholders in a label with feature values, sending
 * amount and currency values through DigitalCommerceFormatUseCase.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation

import com.garmeren.mobrix.digitalCommerceData.domain.BannerImage
import com.garmeren.mobrix.digitalCommerceData.domain.BannerType
import com.garmeren.mobrix.digitalCommerceData.domain.Element
import com.garmeren.mobrix.digitalCommerceData.domain.Feature
import com.garmeren.mobrix.digitalCommerceData.domain.ImageConfig
import com.garmeren.mobrix.digitalCommerceData.domain.RibbonConfig
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceFormatUseCase
import strings.StringLookup

/**
 * The substrings are tested in order and the first match wins, so an id containing both the first
 * and second substrings gives Small; an id that matches none also falls back to Small.
 */
fun getBannerType(templateId: String): BannerType {
    return when {
        templateId.contains(StringLookup.get(93142)) -> BannerType.Small
        templateId.contains(StringLookup.get(93143)) -> BannerType.Large
        templateId.contains(StringLookup.get(93144)) -> BannerType.List
        else -> BannerType.Small
    }
}

fun findElementTitle(elementsByType: Map<String, List<Element>>): String? {
    return elementsByType[StringLookup.get(93114)]
        ?.firstOrNull { it.styles?.contains(StringLookup.get(93115)) == true }
        ?.textContent
}

/**
 * Returns a style value rather than text. `find` walks the element's styles in their own order, so
 * if several of the three accepted values are present, the earliest one in the list wins.
 */
fun findElementTitleStyle(elementsByType: Map<String, List<Element>>): String? {
    return elementsByType[StringLookup.get(93117)]
        ?.firstOrNull { it.styles?.contains(StringLookup.get(93118)) == true }
        ?.styles
        ?.find {
            it == StringLookup.get(93121) ||
                    it == StringLookup.get(93119) ||
                    it == StringLookup.get(93120)
        }
}

fun findElementSubtitle(elementsByType: Map<String, List<Element>>): String? {
    return elementsByType[StringLookup.get(93107)]
        ?.find {
            it.styles?.any { style ->
                style == StringLookup.get(93108) ||
                        style == StringLookup.get(93109)
            } == true
        }?.textContent
}

/**
 * The element must carry every requested style name, and extra styles are allowed. With an empty
 * `styles` list, `containsAll` is true, so the first element whose styles are non-null matches.
 */
fun findElementTextByStyle(
    elementsByType: Map<String, List<Element>>,
    styles: List<StyleType>,
): String? {
    return elementsByType[StringLookup.get(93112)]
        ?.firstOrNull { it.styles?.containsAll(styles.map { style -> style.name }) == true }
        ?.textContent
}

/**
 * Returns an empty list, never null, when the type key, the styled container, its children or any
 * matching child is missing.
 */
fun findButtonApis(elementsByType: Map<String, List<Element>>): List<Element> {
    return elementsByType[StringLookup.get(93097)]
        ?.firstOrNull { it.styles?.contains(StringLookup.get(93098)) == true }
        ?.elements
        ?.filter {
            it.elementType == StringLookup.get(93099) &&
                    it.styles?.any { style ->
                        style == StringLookup.get(93100) ||
                                style == StringLookup.get(93101) ||
                                style == StringLookup.get(93102)
                    } == true
        }
        ?: emptyList()
}

/**
 * Searches exactly two levels down: first the element's direct children of one type, then the
 * first child of that element carrying the style.
 */
fun findLink(element: Element): Element? {
    return element.elements?.groupBy { it.elementType }
        ?.get(StringLookup.get(93133))?.firstOrNull()
        ?.elements?.firstOrNull { it.styles?.any { style -> style == StringLookup.get(93134) } == true }
}

/**
 * A null element, missing children, or no styled child all collapse to false through the `== true`
 * check.
 */
fun findDecoration(element: Element?): Boolean {
    return element?.elements?.let {
        it.firstOrNull { element -> element.styles?.contains(StringLookup.get(93103)) == true }
            ?.elements?.filter { element ->
                element.elementType == StringLookup.get(93104)
            }?.any { element ->
                element.styles?.any { style ->
                    style == StringLookup.get(93105)
                } == true
            }
    } == true
}

/**
 * Only direct children are searched. The returned style is the full style string that starts with
 * the shared prefix.
 */
fun findRibbonConfig(element: Element?): RibbonConfig? {
    // Prefix shared by all ribbon styles
    val ribbon = StringLookup.get(93135)
    val rl = element?.elements?.find { ele ->
        ele.styles?.any {
            it.startsWith(
                ribbon
            )
        } == true
    }
    val content = rl?.textContent
    return if (rl != null && content != null) {
        val style =
            rl.styles?.find { style -> style.startsWith(ribbon) }
                ?: StringLookup.get(93136)
        RibbonConfig(
            text = content,
            style = style,
        )
    } else {
        null
    }
}

// Depth-first: each element comes before its nested elements
fun flattenElements(elements: List<Element>): List<Element> {
    val flat = mutableListOf<Element>()
    elements.forEach { element ->
        flat.add(element)
        // Each element's nested elements are added right after it; for example, [A[B[C]], D]
        // flattens to A, B, C, D.
        element.elements?.let { flat.addAll(flattenElements(it)) }
    }

    return flat
}

/**
 * Takes the first element of the image type whatever its styles are, and yields null if there is
 * none or if it has no source.
 */
fun findImageUrl(elementsByType: Map<String, List<Element>>): BannerImage? {
    val imageElement =
        elementsByType[StringLookup.get(93124)]?.firstOrNull() ?: return null

    val imageElementSource = imageElement.source ?: return null

    val bannerImage = BannerImage(
        url = imageElementSource,
        description = imageElement.altText,
    )

    return bannerImage
}

/**
 * The default image prefers findImageUrl and falls back to an element styled THEME_DEFAULT. Light
 * and dark are matched by style alone, so each may be null.
 */
fun findImageConfig(elements: Map<String, List<Element>>): ImageConfig {
    val imageConfig = ImageConfig(
        default = findImageUrl(elements) ?: findImageUrlByStyle(
            elements,
            ImageStyle.THEME_DEFAULT
        ),
        light = findImageUrlByStyle(elements, ImageStyle.THEME_LIGHT),
        dark = findImageUrlByStyle(elements, ImageStyle.THEME_DARK)
    )

    return imageConfig
}

fun findImageUrlByStyle(
    elementsByType: Map<String, List<Element>>,
    style: ImageStyle,
): BannerImage? {
    // Matches on the enum name; for example, ImageStyle.THEME_DARK requires the element's styles
    // to contain "THEME_DARK".
    val imageElement = elementsByType[StringLookup.get(93127)]
        ?.find { element -> element.styles?.contains(style.name) == true }
        ?: return null

    val imageElementSource = imageElement.source ?: return null

    val bannerImage = BannerImage(
        url = imageElementSource,
        description = imageElement.altText,
    )

    return bannerImage
}

/**
 * True only if at least one element of the type carries both styles; an absent key gives false.
 */
fun findIsDismissible(elementsByType: Map<String, List<Element>>): Boolean {
    return elementsByType[StringLookup.get(93129)]?.any {
        it.styles?.containsAll(
            listOf(
                StringLookup.get(93130),
                StringLookup.get(93131),
            )
        ) == true
    } == true
}

fun findSingleButton(elementsByType: Map<String, List<Element>>): Element? {
    return elementsByType[StringLookup.get(93138)]?.find { element ->
        element.styles?.contains(StringLookup.get(93139)) == true
    }
}

fun getReplaceParams(
    label: String?,
    offerFeaturePair: List<Feature>,
    formatUseCase: DigitalCommerceFormatUseCase
): String? {
    // A null label yields null. Otherwise the label is rewritten once for each feature, in list
    // order.
    var template: String = label ?: return null
    for (element in offerFeaturePair) {
        // This fallback stands in for a null feature value; for amount and currency keys, the
        // fallback is still passed through the formatter.
        var value = StringLookup.get(93148)

        when {
            element.key.endsWith(StringLookup.get(93147)) ->
                value = formatUseCase.formatAmount(element.value ?: value)

            element.key.endsWith(StringLookup.get(93149)) ->
                value = formatUseCase.formatCurrency(element.value ?: value)

            else -> value = element.value ?: value
        }
        // Replaces every occurrence of the placeholder built from the key between two looked-up
        // delimiters. If an inserted value contains another feature's placeholder, a later feature
        // in the list will replace it too.
        template = template.replace(StringLookup.get(93150) + element.key + StringLookup.get(93151), value)
    }
    return template
}
