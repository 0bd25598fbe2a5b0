package com.garmeren.mobrix.digitalcommerce.offerdetails

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.digitalcommerce.R

/**
 * Offer details screen dynamic string configuration
 */

public data class OfferDetailsScreenLocalization(
    val topBarTitle: Localizer = Localizer.Res(
        resId = R.string.mobrix_digitalcommerce_offerdetails_screen_topbar_title
    ),
    val backButtonDescription: Localizer = Localizer.Res(
        resId = R.string.mobrix_digitalcommerce_offerdetails_screen_back_button_description
    ),
)
