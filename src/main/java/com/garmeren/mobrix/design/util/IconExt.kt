package com.garmeren.mobrix.design.util

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.icons.logo.UdsIconLogo

import ypncmcas.t

/**
 * Creates value for the [Painter]-parameter of the [Icon]-composable
 */
@Composable
fun UdsIcon.painterResource() = painterResource(id = this.asset)

/**
 * Creates value for the [Painter]-parameter of the [Icon]-composable
 */
@Composable
fun UdsIconLogo.painterResource() = painterResource(id = this.asset)

/**
 * Creates value for the [Painter]-parameter of the [Icon]-composable from an [UdsIcon]
 */
@Composable
@JvmName("painterResourceOfIcon")
fun painterResource(icon: UdsIcon): Painter = icon.painterResource()

/**
 * Creates value for the [Painter]-parameter of the [Icon]-composable from an [UdsIconLogo]
 */
@Composable
@JvmName("painterResourceOfLogo")
fun painterResource(icon: UdsIconLogo): Painter = icon.painterResource()



/**
 * Preview only; renders one icon through the extension above so the drawable lookup can be checked
 * in the IDE preview.
 */
@Preview
@Composable
fun IconSample() {
    Icon(
        painter = UdsIcon.StringIcon.painterResource(),
        contentDescription = t.a(58090)
    )

}
