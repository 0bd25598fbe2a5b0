/*
 * Picks a RibbonAppearance's background or content color for a RibbonStyle: Subtle reads the
 * subtle colors, Solid the solid ones. Java callers see these functions on RibbonUDSDefaultsKt.
 */
@file:JvmName("RibbonUDSDefaultsKt")

package com.garmeren.mobrix.design.tables.widget

import androidx.compose.ui.graphics.Color

fun RibbonAppearance.background(style: RibbonStyle): Color =
    when (style) {
        RibbonStyle.Subtle -> subtleBackgroundColor
        RibbonStyle.Solid -> solidBackgroundColor
    }

fun RibbonAppearance.content(style: RibbonStyle): Color =
    when (style) {
        RibbonStyle.Subtle -> subtleContentColor
        RibbonStyle.Solid -> solidContentColor
    }
