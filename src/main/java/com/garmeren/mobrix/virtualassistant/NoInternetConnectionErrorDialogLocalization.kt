package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.util.Localizer

/**
 * This class is a collection of [Localizer]s that are used to dynamically display texts for elements
 * rendered in the no internet connection error dialog.
 */
data class NoInternetConnectionErrorDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_no_internet_connection_dialog_dialog_title),
    val caption: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_no_internet_connection_dialog_caption),
    val iconContentDescription: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_no_internet_connection_dialog_icon_content_description),
    val closeButtonTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_no_internet_connection_dialog_close_button_title),
    val tryAgainButtonTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_no_internet_connection_dialog_try_again_button_title)
)
