/*
 * Defines one demo page entry for design styles as a singleton object, passing a name, a brush
 * icon and a list of six display elements to the DemoPageElement constructor. Each display element
 * pairs a name and a versionUDS label with a preview composable from
 * ComposableSingletonsDemoPageElement. The previews cover color palette, typography, shapes,
 * spaces, elevation and hairline, in that order.
 */
package com.garmeren.mobrix.design.demo

import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * The order of entries in this list is the order in which the previews are handed to the page, so
 * moving an entry changes where it appears in the sequence.
 */
internal object DemoPageElementStyles : DemoPageElement(
    name = t.a(58687),
    icon = UdsIcon.Brush.asset,
    parts = listOf(
        DesignSystemDisplay.DisplayElement(
            name = t.a(58675),
            versionUDS = t.a(58676),
            content = ComposableSingletonsDemoPageElement.colorPalettePreview
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58677),
            versionUDS = t.a(58678),
            content = ComposableSingletonsDemoPageElement.typographyPreview
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58679),
            versionUDS = t.a(58680),
            content = ComposableSingletonsDemoPageElement.shapesPreview
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58681),
            versionUDS = t.a(58682),
            content = ComposableSingletonsDemoPageElement.spacesPreview
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58683),
            versionUDS = t.a(58684),
            content = ComposableSingletonsDemoPageElement.elevationPreview
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58685),
            versionUDS = t.a(58686),
            content = ComposableSingletonsDemoPageElement.hairlinePreview,
        )
    )
) {
}
