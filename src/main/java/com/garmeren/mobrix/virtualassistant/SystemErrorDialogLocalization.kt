/*
 * Holds the system-error dialog's title, caption, icon description and close-button text as
 * Localizer values, each defaulting to its own string resource and overridable separately.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.util.Localizer

data class SystemErrorDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_system_error_dialog_title),
    val caption: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_system_error_dialog_caption),
    val iconContentDescription: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_system_error_dialog_icon_content_description),
    val closeButtonTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_system_error_dialog_close_button_title)
)
