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
 * The first entry groups four full-screen elements under one title. The last three are standalone
 * display elements at the top level. Every description here is null, so only names and content are
 * supplied.
 */
val legacyElementComponents: List<DesignSystemDisplay> = listOf(
    DesignSystemDisplay.Group(
        title = t.a(35433),
        elements = listOf(
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35429),
                description = null,
                content = ComposableSingletons.DemoPageElementKt.lambda386370397,
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35430),
                description = null,
                content = ComposableSingletons.DemoPageElementKt.lambda640759804,
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35431),
                description = null,
                content = ComposableSingletons.DemoPageElementKt.lambda895149211,
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                name = t.a(35432),
                description = null,
                content = ComposableSingletons.DemoPageElementKt.lambda1149538618,
            ),
         )
    ),
    DesignSystemDisplay.DisplayElement(
        name = t.a(35434),
        description = null,
        content = ComposableSingletons.DemoPageElementKt.lambda500163409
    ),
    DesignSystemDisplay.DisplayElement(
        name = t.a(35435),
        description = null,
        content = ComposableSingletons.DemoPageElementKt.lambda_1403296686
    ),
    DesignSystemDisplay.DisplayElement(
        name = t.a(35436),
        description = null,
        content = ComposableSingletons.DemoPageElementKt.lambda988210515
    ),
)
