/*
 * Lays out the success screen body as a centered column: a success biometric icon, a theme-sized
 * gap, then a centered headline group. Its structure matches the error content, but the heading
 * and caption here are looked up from the localization object with getString() while composing,
 * not passed in as text.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization
import com.garmeren.mobrix.design.informational.BiometricIconState
import com.garmeren.mobrix.design.informational.BiometricIconUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading.HeadlineGroupHeadingRichText
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal class SetupBiometricsSuccessContent(
    private val localization: SetupBiometricsLocalization,
) {
    @Composable
    operator fun invoke(scope: BoxScope, state: ScrollState) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Success state picks the icon variant; the error screen's layout uses Warning in
            // the same slot.
            BiometricIconUDS(BiometricIconState.Success)
            // The gap height comes from the theme's padding_2_0 token, which keeps it equal to the
            // error screen's gap.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
            // HeadlineGroupOverline.None is an unnamed argument among named ones, so Kotlin
            // requires it to stay in the second parameter position.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeadingRichText(localization.successHeading.getString()),
                HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(localization.successDescription.getString()),
                alignment = HeadlineGroupAlignment.Center,
            )
        }
    }
}
