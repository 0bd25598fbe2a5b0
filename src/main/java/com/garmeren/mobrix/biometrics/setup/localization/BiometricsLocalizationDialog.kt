/*
 * Holds the biometrics setup dialog's title and cancel texts as Localizer values, defaulting to
 * string resources.
 */
package com.garmeren.mobrix.biometrics.setup.localization

import com.garmeren.mobrix.biometrics.setup.R
import com.garmeren.mobrix.design.util.Localizer

data class BiometricsLocalizationDialog(
        val dialogTitle: Localizer = Localizer.Res(R.string.biometrics_setup_dialog_title),
        val dialogCancel: Localizer = Localizer.Res(R.string.biometrics_setup_dialog_cancel),
)
