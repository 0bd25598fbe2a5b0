/*
 * Groups the four texts that the country selection screen shows, covering its title, the content
 * descriptions of two icons and the search placeholder. Each one defaults to a string resource and
 * can be replaced by passing a different Localizer.
 */
package com.garmeren.mobrix.countryselection

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.Localizer.Res

public class CountrySelectionScreenLocalization(
    public val title: Localizer = Res(R.string.mobrix_android_templates_item_selection_title),
    public val topBarRightActionIconContentDescription: Localizer = Res(R.string.mobrix_android_templates_item_selection_topBar_left_action_icon_content_description),
    public val searchIconContentDescription: Localizer = Res(R.string.mobrix_android_templates_item_selection_search_icon_content_description),
    public val searchTextPlaceholder: Localizer = Res(R.string.mobrix_android_templates_item_selection_search_text_placeholder)

)
