/*
 * Lays out the error screen body as a centered column: a warning biometric icon, a theme-sized
 * gap, then a centered headline group. Heading and caption texts come already resolved from
 * ErrorMessages, so this class does no localization lookup of its own.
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
import com.garmeren.mobrix.design.informational.BiometricIconState
import com.garmeren.mobrix.design.informational.BiometricIconUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading.HeadlineGroupHeadingRichText
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal class SetupBiometricsErrorContent(
    private val errorMessages: ErrorMessages,
) {
    @Composable
    operator fun invoke(scope: BoxScope, state: ScrollState) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Warning state picks the icon variant; the success screen uses the same layout
            // with the Success state.
            BiometricIconUDS(BiometricIconState.Warning)
            // The gap height comes from the theme's padding_2_0 token, so a theme change resizes
            // it everywhere it is used.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            // HeadlineGroupOverline.None is passed without a name between named arguments, which
            // Kotlin accepts only while it sits in its declared position, so it must stay second.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeadingRichText(errorMessages.heading),
                HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(errorMessages.description),
                alignment = HeadlineGroupAlignment.Center,
            )
        }
    }
}
