/*
 * Describes demo entries for the design system. DemoPageElement pairs a name and an Int icon with
 * a list of DesignSystemDisplay parts. legacyElementComponents is one such list, built from the
 * lambdas in ComposableSingletonsDemoPageElement, and each display name comes from a call to t.a
 * with a numeric argument.
 */
package com.garmeren.mobrix.design.demo

import ypncmcas.t

/**
 * Class for holding information about one design system element.
 */
open class DemoPageElement(
    val name: String,
    val icon: Int,
    val parts: List<DesignSystemDisplay>
) {
}

/**
 * Holds one Group containing four FullScreenDisplayElement entries, one per message scaffold flag
 * pair, followed by three DisplayElement entries for card, pager and stack. Every entry sets
 * versionUDS to null.
 */
val legacyElementComponents: List<DesignSystemDisplay> = listOf(
    DesignSystemDisplay.Group(
        name = t.a(35433),
        parts = listOf(
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35429),
                versionUDS = null,
                content = ComposableSingletonsDemoPageElement.messageScaffoldPreview1,
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35430),
                versionUDS = null,
                content = ComposableSingletonsDemoPageElement.messageScaffoldPreview2,
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35431),
                versionUDS = null,
                content = ComposableSingletonsDemoPageElement.messageScaffoldPreview3,
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35432),
                versionUDS = null,
                content = ComposableSingletonsDemoPageElement.messageScaffoldPreview4,
            ),
         )
    ),
    DesignSystemDisplay.DisplayElement(
        name = t.a(35434),
        versionUDS = null,
        content = ComposableSingletonsDemoPageElement.cardPreview
    ),
    DesignSystemDisplay.DisplayElement(
        name = t.a(35435),
        versionUDS = null,
        content = ComposableSingletonsDemoPageElement.pagerPreview
    ),
    DesignSystemDisplay.DisplayElement(
        name = t.a(35436),
        versionUDS = null,
        content = ComposableSingletonsDemoPageElement.stackPreview
    ),
)
