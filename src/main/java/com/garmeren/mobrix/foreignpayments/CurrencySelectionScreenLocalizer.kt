/*
 * Supplies the currency selection screen texts with the same structure as the country screen. The
 * defaults point to currency-specific string resources, and the values go to the shared item
 * selection screen localizer.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, equality and copy() cover all seven constructor properties. The superclass call
 * passes them positionally in a different order from their declaration, so any reordering must
 * follow the superclass parameters. The two list titles are nullable vars, which can be null or
 * changed after construction.
 */
data class CurrencySelectionScreenLocalizer(
    override val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_screen_title),
    override var recentlyListTitle: Localizer? = Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_recently_list_title),
    override var allListTitle: Localizer? = Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_all_list_title),
    override val topBarRightActionIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_topbar_right_action_icon_content_description),
    override val searchIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_search_icon_content_description),
    override val searchTextPlaceholder: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_search_text_placeholder),
    override val noSearchResultViewLocalization: NoSearchResultViewLocalization = NoSearchResultViewLocalization()
) : ItemSelectionScreenLocalizer(title, topBarRightActionIconContentDescription, searchIconContentDescription, searchTextPlaceholder, recentlyListTitle, allListTitle, noSearchResultViewLocalization)
