package com.garmeren.mobrix.pfmraicare.views.error

import androidx.compose.runtime.Stable
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * @param title the bottom sheet title
 * @param errorDescription the error description for the error case
 * @param partialAvailabilityErrorDescription the error description for partial availability error case
 */
@Stable
data class ErrorBottomSheetContentLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_error_bottom_sheet_title),
    val errorDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_error_bottom_sheet_description),
    val partialAvailabilityErrorDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_error_bottom_sheet_partial_availability_description),
)
