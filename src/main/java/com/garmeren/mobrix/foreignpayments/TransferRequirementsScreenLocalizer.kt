/*
 * Supplies the text for the transfer requirements form screen by subclassing the shared dynamic
 * form localizer with defaults taken from this module's string resources. Each constructor
 * parameter both overrides a parent property and is passed to the parent constructor, so a caller
 * can replace any single text while the others keep their defaults.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, copy can swap one text, such as the continue button label, and equality
 * compares all seven values; the item selection localizer defaults to a new
 * ItemSelectionScreenLocalizer instead of a string resource.
 */
data class TransferRequirementsScreenLocalizer(
	override val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_requirements_screen_topbar_title),
	override val topBarLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_requirements_screen_topbar_left_action_content_description),
	override val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_requirements_screen_button_continue),
	override val itemSelectionScreenLocalizer: ItemSelectionScreenLocalizer = ItemSelectionScreenLocalizer(),
	override val bottomSheetLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_requirements_screen_bottom_sheet_left_action_content_description),
	override val searchIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_requirements_screen_search_icon_content_description),
	override val searchTextPlaceholder: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_requirements_screen_search_text_placeholder),
) : DynamicFormScreenLocalizer(
	topBarTitle = topBarTitle,
	topBarLeftActionContentDescription = topBarLeftActionContentDescription,
	buttonContinue = buttonContinue,
	itemSelectionScreenLocalizer = itemSelectionScreenLocalizer,
	bottomSheetLeftActionContentDescription = bottomSheetLeftActionContentDescription,
	searchIconContentDescription = searchIconContentDescription,
	searchTextPlaceholder = searchTextPlaceholder
)
