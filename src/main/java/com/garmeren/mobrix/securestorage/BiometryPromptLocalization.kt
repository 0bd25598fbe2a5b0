/*
 * Groups the four texts of a biometric dialog (title, subtitle, description, cancel), each
 * defaulting to a string resource.
 */
package com.garmeren.mobrix.securestorage

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, copy() can replace one text and keep the other defaults.
 */
public data class BiometryPromptLocalization(
    val dialogTitle: Localizer = Localizer.Res(R.string.mobrix_securestorage_biometrics_dialog_title),
    val dialogSubtitle: Localizer = Localizer.Res(R.string.mobrix_securestorage_biometrics_dialog_subtitle),
    val dialogDescription: Localizer = Localizer.Res(R.string.mobrix_securestorage_biometrics_dialog_description),
    val dialogCancel: Localizer = Localizer.Res(R.string.mobrix_securestorage_biometrics_dialog_cancel)
)
