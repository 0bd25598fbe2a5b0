/*
 * Maps an attachment's extension string to an icon painter; because it is composable, it can only
 * be called during composition.
 */
package rbal.transactiondispute.feature.submitdispute.attachements.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import StringLookup.StringLookup

@Composable
fun getFileExtensionIcon(extension: String): Painter = when (extension) {
    // Each branch matches either of two looked-up strings by exact, case-sensitive equality; any
    // other value, including an empty string, gets the generic attachment icon.
    StringLookup.lookup(97989),StringLookup.lookup(97986) -> painterResource(UdsIcon.Jpg)
    StringLookup.lookup(97987),StringLookup.lookup(97985) -> painterResource(UdsIcon.Pdf)
    StringLookup.lookup(97983),StringLookup.lookup(97982) -> painterResource(UdsIcon.Jpeg)
    else -> painterResource(UdsIcon.DocAttachment)
}
