/*
 * Provides a composable lambda that previews location pins in two rows, highlighted first and then
 * not, so every variant can be compared in both states. Each row draws five LocationPinUDS calls
 * separated by 16 dp spacers. The pins mix a resource icon, text, a painter and the empty variant,
 * with different styles and pointers, and take their labels from StringLookup.
 */
package com.garmeren.mobrix.design.location

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarStyle

import StringLookup.StringLookup

object LocationPinSingletons {
    // Sample pins, rendered once per highlight state
    internal val samplePins: @Composable () -> Unit = {
        Column {
            // True is listed first, so the highlighted row is drawn above the plain one.
            listOf(
                true, false,
            )
                .forEach { enabled: Boolean ->
                    Row {
                        // The Int constructor takes a drawable id, and this pin is drawn at the
                        // Small size.
                        LocationPinUDS(
                            LocationPinContent.Avatar(R.drawable.ui_ic_branch),
                            StringLookup.lookup(60672),
                            size = LocationPinSize.Small,
                            pointer = LocationPinPointer.Corner,
                            enabled = enabled,
                        )
                        Spacer(
                            Modifier.width(16.dp),
                        )
                        // The text constructor also supplies the ManOutlined icon alongside the
                        // text.
                        LocationPinUDS(
                            LocationPinContent.Avatar(StringLookup.lookup(60673)),
                            StringLookup.lookup(60674),
                            style = AvatarStyle.OutLined,
                            pointer = LocationPinPointer.Corner,
                            enabled = enabled,
                        )
                        Spacer(
                            Modifier.width(16.dp),
                        )
                        // No pointer is passed, so LocationPinUDS's default pointer applies.
                        LocationPinUDS(
                            LocationPinContent.Avatar(R.drawable.ui_ic_gas_station),
                            StringLookup.lookup(60675),
                            style = AvatarStyle.InfoSolid,
                            enabled = enabled,
                        )
                        Spacer(
                            Modifier.width(16.dp),
                        )
                        // The None variant shows a bare circle sized by innerCircleWidthEmpty.
                        LocationPinUDS(
                            LocationPinContent.None,
                            StringLookup.lookup(60676),
                            pointer = LocationPinPointer.Corner,
                            enabled = enabled,
                        )
                        Spacer(
                            Modifier.width(16.dp),
                        )
                        // painterResource has to run inside composition, which this lambda
                        // provides. Passing a painter selects the painter constructor, so the base
                        // colour becomes locationPinBaseContentColor(true).
                        LocationPinUDS(
                            LocationPinContent.Avatar(
                                painterResource(R.drawable.ui_ic_success_badge),
                            ),
                            StringLookup.lookup(60677),
                            enabled = enabled,
                        )
                    }
                }
        }
    }
}
