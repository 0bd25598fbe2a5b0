/*
 * Supplies the texts for the country selection screen: title, search icon description and
 * placeholder, top bar action description, recent and full list headings, and the empty-search
 * view. It passes them all to the shared item selection screen localizer.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * The superclass arguments are positional and come in a different order from the properties here.
 * A change must keep them matching the superclass constructor. recentlyListTitle and allListTitle
 * are nullable vars, so a caller may pass null or reassign them. Only plain class equality
 * applies, unlike the currency variant.
 */
class CountrySelectionScreenLocalization(
    override val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_country_selection_screen_screen_title),
    override var recentlyListTitle: Localizer? = Localizer.Res(R.string.mobrix_foreignpayments_country_selection_screen_recently_list_title),
    override var allListTitle: Localizer? = Localizer.Res(R.string.mobrix_foreignpayments_country_selection_screen_all_list_title),
    override val topBarRightActionIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_country_selection_screen_topbar_right_action_icon_content_description),
    override val searchIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_ccountry_selection_screen_search_icon_content_description),
    override val searchTextPlaceholder: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_country_selection_screen_search_text_placeholder),
    override val noSearchResultViewLocalization: NoSearchResultViewLocalization = NoSearchResultViewLocalization()
) : ItemSelectionScreenLocalizer(
    title,
    topBarRightActionIconContentDescription,
    searchIconContentDescription,
    searchTextPlaceholder,
    recentlyListTitle,
    allListTitle,
    noSearchResultViewLocalization
)
