/*
 * Supplies the beneficiary-requirements screen's texts as a DynamicFormScreenLocalizer. Each
 * constructor parameter overrides a property of that base class and is also passed on to the base
 * constructor, so base and subclass hold the same value. The defaults point at string resources
 * for the top bar, the continue and save buttons and the bottom-sheet left action, plus a default
 * ItemSelectionScreenLocalizer.
 */
package com.garmeren.mobrix.foreignpayments

import androidx.compose.runtime.Stable
import com.garmeren.mobrix.design.util.Localizer

@Stable
class BeneficiaryRequirementsScreenLocalizer(
    override val topBarTitle: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_topbar_title),
    override val topBarLeftActionContentDescription: Localizer =
        Localizer.Res(
            R.string.mobrix_foreignpayments_beneficiary_requirements_screen_topbar_left_action_content_description,
        ),
    override val buttonContinue: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_button_continue),
    override val buttonSave: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_button_save),
    override val itemSelectionScreenLocalizer: ItemSelectionScreenLocalizer =
        ItemSelectionScreenLocalizer(),
    override val bottomSheetLeftActionContentDescription: Localizer =
        Localizer.Res(
            R.string.mobrix_foreignpayments_beneficiary_requirements_screen_bottom_sheet_left_action_content_description,
        ),
) : DynamicFormScreenLocalizer(
        topBarTitle = topBarTitle,
        topBarLeftActionContentDescription = topBarLeftActionContentDescription,
        buttonContinue = buttonContinue,
        buttonSave = buttonSave,
        itemSelectionScreenLocalizer = itemSelectionScreenLocalizer,
        bottomSheetLeftActionContentDescription = bottomSheetLeftActionContentDescription,
    )
