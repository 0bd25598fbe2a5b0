/*
 * Bundles the text used by the total overview screen. It covers labels for cash, debts, credit
 * cards, overdraft and account types, plus the info texts and the info icon descriptions. Each
 * entry is a Localizer that defaults to a string resource, and the bottom sheet's text is nested
 * as its own localizer.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.views.totaloverview.totaloverviewbottomsheet.TotalOverviewBottomSheetLocalizer

/**
 * Because every property has a default, TotalOverviewLocalizer() yields the full resource-backed
 * set. copy(seeAll = ...) replaces one entry and keeps the other eleven. Equality compares all
 * twelve values.
 */
public data class TotalOverviewLocalizer(
    val totalCashLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_cash_label),
    val totalCashInfo: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_cash_info),
    val seeAll: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_see_all),
    val totalDebtsLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_debts_label),
    val totalDebtsInfo: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_debts_info),
    val creditCardsLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_credit_cards_label),
    val overdraftLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_overdraft_label),
    val currentAccount: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_current_account_label),
    val savingAccount: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_savings_account_label),
    val totalCashInfoIconDescription: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_cash_info_icon_description),
    val totalDebtsInfoIconDescription: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_debts_info_icon_description),
    val totalOverviewBottomSheetLocalizer: TotalOverviewBottomSheetLocalizer = TotalOverviewBottomSheetLocalizer(),
)
