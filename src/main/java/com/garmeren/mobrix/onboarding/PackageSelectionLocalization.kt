/*
 * Default localized text for the package selection screen, each field a string-resource Localizer
 * that callers can override.
 */
package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * selectPackage and selectButton default to the same resource, so both show identical text unless
 * one is overridden.
 */
data class PackageSelectionLocalization(
    val navigationTitle: Localizer = Localizer.Res(R.string.package_selection_navigation_title),
    val title: Localizer = Localizer.Res(R.string.package_selection_title),
    val description: Localizer = Localizer.Res(R.string.package_selection_desc),
    val info: Localizer = Localizer.Res(R.string.package_selection_info_title),
    val selectPackage: Localizer = Localizer.Res(R.string.package_selection_select_btn),
    val selectButton: Localizer = Localizer.Res(R.string.package_selection_select_btn),
)
