package com.garmeren.mobrix.itemselection

import com.garmeren.mobrix.design.util.Localizer

/**
 * Provides localization strings for this feature
 */
public data class ItemSelectionScreenLocalization(
    val title: Localizer =
        Localizer.Res(R.string.mobrix_android_templates_item_selection_title),
    val topBarRightActionIconContentDescription: Localizer =
        Localizer.Res(R.string.mobrix_android_templates_item_selection_topBar_left_action_icon_content_description),
    val searchIconContentDescription: Localizer =
        Localizer.Res(R.string.mobrix_android_templates_item_selection_search_icon_content_description),
    val searchTextPlaceholder: Localizer =
        Localizer.Res(R.string.mobrix_android_templates_item_selection_search_text_placeholder),
)
