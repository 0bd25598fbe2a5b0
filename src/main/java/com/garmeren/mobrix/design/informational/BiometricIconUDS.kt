/*
 * Renders an 80dp biometric icon, optionally overlaid with a 32dp status badge near its
 * lower-right corner, choosing drawables and badge tint from a BiometricIconState. The box holds
 * the only accessibility description, and its padding keeps badged and plain icons the same size.
 * Preview functions show every state side by side.
 */
package com.garmeren.mobrix.design.informational

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import strings.StringLookup

@Composable
fun BiometricIconUDS(state: BiometricIconState, modifier: Modifier = Modifier) {
    // Inner padding is 10dp on all sides without a badge; with one, end and bottom are dropped
    // because the badge (58dp offset + 32dp = 90dp) overhangs the 80dp icon by 10dp, so both cases
    // measure 100dp plus the outer padding_2_5 - 10dp.
    val boxModifier = modifier.semantics { this.contentDescription = StringLookup.get(83486) }
        .padding(UnifiedDesignSystemTheme.spaces.padding_2_5 - 10.dp)
        .then(if (state.badge == null) Modifier.padding(10.dp) else Modifier.padding(top = 10.dp, start = 10.dp))
    Box(boxModifier, contentAlignment = Alignment.TopStart) {
        Icon(painter = painterResource(if (state.badge == null) R.drawable.ui_ic_biometric_icon else R.drawable.ui_ic_biometric_icon_for_badge),
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            tint = UnifiedDesignSystemTheme.colors.tintSecondary)

        // Drawn after the main icon so it sits on top; badgeColor is called here because it must
        // run during composition.
        state.badge?.let { badge ->
            Icon(painter = painterResource(badge.icon),
                modifier = Modifier.padding(top = 58.dp, start = 58.dp).size(32.dp),
                contentDescription = null,
                tint = badge.badgeColor())
        }
    }
}

@Composable
@Preview
fun BiometricIconUDSExample() {
    Row(Modifier, verticalAlignment = androidx.compose.ui.Alignment.Top, horizontalArrangement = Arrangement.Start) {
        BiometricIconUDS(BiometricIconState.Default)
        BiometricIconUDS(BiometricIconState.Warning)
        BiometricIconUDS(BiometricIconState.Success)
    }
}

@Preview(showBackground = true)
@Composable
fun BiometricPreview() {
    AllThemesColumnUDS {
        BiometricIconUDSExample()
    }
}
