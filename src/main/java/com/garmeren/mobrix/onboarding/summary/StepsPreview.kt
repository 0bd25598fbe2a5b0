/*
 * Previews Steps in the IDE at 0.2f progress with default localization, passing an empty trailing
 * lambda.
 */
package com.garmeren.mobrix.onboarding.summary

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.onboarding.SummaryLocalization

@Composable
@Preview(showBackground = true)
fun StepsPreview() {
    Steps(localization = SummaryLocalization(), progress = 0.2f) {}
}
