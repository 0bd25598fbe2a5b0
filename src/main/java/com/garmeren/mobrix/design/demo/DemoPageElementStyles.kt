package com.garmeren.mobrix.design.demo

import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Unlike legacyElementComponents, all six elements are ungrouped display elements and each has a
 * description. The page icon is passed as the asset of UdsIcon.Brush, and content comes from
 * ComposableSingletons.
 */
internal object DemoPageElementStyles : DemoPageElement(
    title = t.a(58687),
    icon = UdsIcon.Brush.asset,
    elements = listOf(
        DesignSystemDisplay.DisplayElement(
            name = t.a(58675),
            description = t.a(58676),
            content = ComposableSingletons.DemoPageElementKt.lambda_2027198694
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58677),
            description = t.a(58678),
            content = ComposableSingletons.DemoPageElementKt.lambda1373833691
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58679),
            description = t.a(58680),
            content = ComposableSingletons.DemoPageElementKt.lambda479898780
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58681),
            description = t.a(58682),
            content = ComposableSingletons.DemoPageElementKt.lambda_414036131
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58683),
            description = t.a(58684),
            content = ComposableSingletons.DemoPageElementKt.lambda_1307971042
        ),
        DesignSystemDisplay.DisplayElement(
            name = t.a(58685),
            description = t.a(58686),
            content = ComposableSingletons.DemoPageElementKt.lambda2093061343,
        )
    )
) {
}
