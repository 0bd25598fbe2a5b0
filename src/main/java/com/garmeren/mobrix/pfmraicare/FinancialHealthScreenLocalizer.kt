/*
 * Holds the text for the financial health screen as Localizer values, each defaulting to a string
 * resource. A caller can override single labels through the constructor or copy and keep the
 * defaults for the rest.
 */
package com.garmeren.mobrix.pfmraicare

import com.garmeren.mobrix.design.util.Localizer

/**
 * someAction is backed by the reload action string, and sharedCounter uses the button counter
 * string, whose resource name lacks the screen2 part the other resources share.
 */
data class FinancialHealthScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_topbar_title),
    val topBarClose: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_topbar_close_content_description),
    val headline: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_headline),
    val heading: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_heading),
    val text: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_text),
    val subText: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_subtext_activity),
    val noActivity: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_no_activity),
    val loading: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_loading),
    val someAction: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_button_reload_action),
    val buttonDone: Localizer = Localizer.Res(R.string.morbix_pfmraicare_screen2_button_finish),
    val sharedCounter: Localizer = Localizer.Res(R.string.morbix_pfmraicare_button_counter),
)
