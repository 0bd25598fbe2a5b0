/*
 * Title, description and image description shown when a search finds nothing;
 * ItemSelectionScreenLocalizer holds one by default.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

data class NoSearchResultViewLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_no_search_result_view_title),
    val description: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_no_result_for_search_view_description),
    val imageContentDescription: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_no_result_for_search_view_image_content_description),
)
