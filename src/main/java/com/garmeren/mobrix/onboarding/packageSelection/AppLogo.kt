package com.garmeren.mobrix.onboarding.packageSelection

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.icons.logo.UdsIconLogo

/**
 * The bank's framed logo symbol, shown in place of a navigation icon.
 */
@Composable
internal fun AppLogo() {
    Image(painter = painterResource(UdsIconLogo.LogoSymbolFramed.asset), contentDescription = null)
}
