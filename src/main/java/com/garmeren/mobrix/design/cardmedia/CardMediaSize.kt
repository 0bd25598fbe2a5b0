/*
 * Offers two fixed card sizes, each giving its width and height as composable lambdas that return
 * a Dp.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defines the size of the [CardMedia] component.
 */
enum class CardMediaSize(
    internal val width: @Composable () -> Dp,
    internal val height: @Composable () -> Dp
) {
    Small(width = { 158.dp }, height = { 148.dp }),
    /**
     * At 324 dp, Large is just over twice Small's 158 dp width.
     */
    Large(width = { 324.dp }, height = { 212.dp })
}
