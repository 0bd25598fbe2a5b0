/*
 * Groups the record audio permission dialog's texts as Localizer values. Each defaults to a string
 * resource, so a caller can replace any single text through a constructor argument or copy.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.util.Localizer

/**
 * The first three fields cover the dialog's title, caption and icon description, and the last two
 * label its not-now and go-to-settings buttons.
 */
data class RecordAudioPermissionDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_record_audio_permission_dialog_title),
    val caption: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_record_audio_permission_dialog_caption),
    val iconContentDescription: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_record_audio_permission_dialog_icon_content_description),

    val notNowButtonTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_record_audio_permission_dialog_not_now_button_title),
    val goSettingsButtonTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_record_audio_permission_dialog_go_settings_button_title),
)
