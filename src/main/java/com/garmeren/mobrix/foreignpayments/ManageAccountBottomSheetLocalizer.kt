/*
 * Labels for the manage account bottom sheet; a named argument or copy can override either
 * default.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

data class ManageAccountBottomSheetLocalizer(
    val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_manage_account_bottom_sheet_title),
    val checkmarkContentDescription: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_manage_account_bottom_sheet_checkmark_content_description),
)
