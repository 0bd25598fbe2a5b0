/*
 * Builds an OfferDetailContent from a Template and one Offering by grouping the template's
 * flattened elements by type once and reading every part from that map. Title and image come from
 * the top level and are topped up from nested children. Paragraphs come from the grandchildren of
 * one styled element. Buttons come from findButtonApis through createAction, and
 * findIfStickyButtonStyle sets the sticky flag.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation

import com.garmeren.mobrix.digitalCommerceData.domain.Action
import com.garmeren.mobrix.digitalCommerceData.domain.ActionType
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId
import com.garmeren.mobrix.digitalCommerceData.domain.ButtonStack
import com.garmeren.mobrix.digitalCommerceData.domain.Element
import com.garmeren.mobrix.digitalCommerceData.domain.ImageConfig
import com.garmeren.mobrix.digitalCommerceData.domain.OfferDetailContent
import com.garmeren.mobrix.digitalCommerceData.domain.Offering
import com.garmeren.mobrix.digitalCommerceData.domain.ParagraphElement
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceFormatUseCase
import StringLookup.StringLookup

fun Template.mapTemplateToOfferDetails(
    bannerId: BannerId,
    offering: Offering,
    formatUseCase: DigitalCommerceFormatUseCase
): OfferDetailContent {
    // A type absent from the template has no key in this map, so every lookup of it below reads
    // null and ends in an empty or null result instead of failing.
    val groupedElements = flattenElements(this.elements).groupBy { it.elementType }

    var mappedTitle = findElementTitle(groupedElements) ?: StringLookup.lookup(30183)

    var buttonsImg = findImageConfig(groupedElements)

    // find title and image in the nested containers
    groupedElements[StringLookup.lookup(30184)]?.forEach { containerElement ->
        val elementsContainer = containerElement.elements?.groupBy { it.elementType }
        if (elementsContainer != null) {
            // The title is replaced only while it is blank, so the first nested element that
            // yields a non-blank title wins over later ones.
            if (mappedTitle.isNullOrBlank()) mappedTitle = findElementTitle(elementsContainer) ?: StringLookup.lookup(30183)
            if (buttonsImg.light == null || buttonsImg.dark == null) {
                // fill in only the images that are still missing
                val imgConfigTemp = findImageConfig(elementsContainer)

                // Each slot keeps its earlier value and takes the nested one only when null. For
                // example, top {A, null, D} plus nested {B, L, null} gives {A, L, D}. Once light
                // and dark are both set, no further element is read for images, even if default is
                // still null.
                val default = buttonsImg.default ?: imgConfigTemp.default
                buttonsImg = ImageConfig(
                    default = default,
                    light = buttonsImg.light ?: imgConfigTemp.light,
                    dark = buttonsImg.dark ?: imgConfigTemp.dark
                )
            }
        }
    }

    // find info for info element

    val mappedElements = groupedElements[StringLookup.lookup(30184)]?.find { containerElement ->
        containerElement.styles?.containsAll(
            listOf(StringLookup.lookup(30185), StringLookup.lookup(30186))
        ) == true
    }?.elements?.flatMap { it.elements ?: emptyList() }
        ?.mapNotNull { element ->
            when (element.elementType) {
                // Only the first element holding both required styles is read, and only its
                // grandchildren are mapped; with no match, paragraphs is an empty list. Text
                // elements without the looked-up style are dropped, including those whose styles
                // are null.
                StringLookup.lookup(30187) -> {
                    if (!(element.styles?.contains(StringLookup.lookup(30188)) == true)) return@mapNotNull null
                    ParagraphElement.Text(
                        getReplaceParams(
                            element.textContent,
                            offering.features,
                            formatUseCase
                        ) ?: StringLookup.lookup(30183)
                    )
                }

                // A null child list yields an empty list rather than dropping the element; any
                // other element type maps to null and mapNotNull drops it.
                StringLookup.lookup(30189) -> {
                    ParagraphElement.ListElement(element.elements?.map {
                        ParagraphElement.ListItem(getReplaceParams(
                        it.textContent,
                        offering.features,
                        formatUseCase
                        ) ?: StringLookup.lookup(30183))
                    } ?: emptyList())
                }

                else -> null
            }
        } ?: emptyList()


    // find button actions and buttonApi group style
    val buttonApis = findButtonApis(groupedElements)
    // With no buttons, isSticky stays false whatever styles the template carries.
    val isSticky = if (buttonApis.isNotEmpty()) findIfStickyButtonStyle(groupedElements) else false

    // find button actions
    val mappedButtons = buttonApis
        .takeIf { it.isNotEmpty() }
        ?.let buttons@{ buttonApiList ->
            val actionButton = buttonApiList.find { element ->
                element.styles?.contains(StringLookup.lookup(30190)) == true
            }?.let { createAction(it) } ?: return@buttons null
            // Reached only when a primary-styled element yields an Action; otherwise the labelled
            // lambda returns null and buttonActions is null. Secondary and tertiary stay null when
            // unmatched, and find takes the first match for each style.
            val actionButtonSecondary = buttonApiList.find { element ->
                element.styles?.contains(StringLookup.lookup(30191)) == true
            }?.let { createAction(it) }
            val actionButtonTertiary = buttonApiList.find { element ->
                element.styles?.contains(StringLookup.lookup(30192)) == true
            }?.let { createAction(it) }

            ButtonStack(
                primary = actionButton,
                secondary = actionButtonSecondary,
                tertiary = actionButtonTertiary
            )
        }


    return OfferDetailContent(
        bannerId = bannerId,
        title = getReplaceParams(mappedTitle, offering.features, formatUseCase) ?: StringLookup.lookup(30183),
        image = buttonsImg,
        paragraphs = mappedElements,
        buttonActions = mappedButtons,
        stickyButtonStack = isSticky,
    )
}

/**
 * True when any element under the looked-up type lists both looked-up styles; an absent key or
 * null styles give false.
 */
fun findIfStickyButtonStyle(elementsByType: Map<String, List<Element>?>): Boolean {
    return elementsByType[StringLookup.lookup(30176)]?.any { container ->
        container.styles?.containsAll(listOf(StringLookup.lookup(30177), StringLookup.lookup(30178))) == true
    } ?: false
}

/**
 * Uses only the first action. Returns null when there is none, when its action is null, or when
 * ActionType.fromType rejects its type.
 */
private fun createAction(buttonApi: Element): Action? {
    val action = buttonApi.actions?.firstOrNull()?.action ?: return null
    return ActionType.fromType(action.actionType)?.let { actionType ->
        Action(
            type = actionType,
            title = buttonApi.label ?: StringLookup.lookup(30174),
            url = action.url,
            id = buttonApi.id
        )
    }
}
