/*
 * Holds the banner's four texts as Localizer values, each defaulting to its own string resource.
 * Callers can replace any single text through a named argument or copy, and
 * ConsciousFinancesBanner resolves them all with getString.
 */
package com.garmeren.mobrix.pfmraicare.views.consciousfinances

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

data class ConsciousFinancesBannerLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_conscious_finances_banner_title),
    val message: Localizer = Localizer.Res(R.string.morbix_pfmraicare_conscious_finances_banner_message),
    val link: Localizer = Localizer.Res(R.string.morbix_pfmraicare_conscious_finances_banner_link),
    val imageDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_conscious_finances_banner_image_description),
)
