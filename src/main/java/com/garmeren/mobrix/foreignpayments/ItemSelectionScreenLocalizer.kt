/*
 * Holds the texts for an item selection screen, with currency selection strings as defaults; the
 * class and every property are open, so a subclass can replace any label.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

open class ItemSelectionScreenLocalizer(
    open val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_screen_title),
    open val topBarRightActionIconContentDescription: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_topbar_right_action_icon_content_description),
    open val searchIconContentDescription: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_search_icon_content_description),
    open val searchTextPlaceholder: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_currency_selection_screen_search_text_placeholder),
    open var recentlyListTitle: Localizer? = null,
    open var allListTitle: Localizer? = null,
    open val noSearchResultViewLocalization: NoSearchResultViewLocalization = NoSearchResultViewLocalization(),
)
