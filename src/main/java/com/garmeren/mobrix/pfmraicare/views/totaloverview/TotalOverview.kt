/*
 * Renders a card that sums up total cash and total debts. Each of the two is a collapsible
 * accordion row whose header shows a formatted sum with its currency, and whose body lists an info
 * row plus one row per account. TotalOverview picks which sections appear by checking which data
 * is non-null. It passes the shared localizer, the optional analytics configuration and the
 * info-click callbacks down to TotalCash and TotalDebts. Each section keeps its own expanded state
 * in composition and records an analytics event only when it opens. Two mapAccountType overloads
 * turn domain account and loan types into localized labels.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.AccordionListCellUDS
import com.garmeren.mobrix.design.tables.AccordionUDS
import com.garmeren.mobrix.design.tables.ListCellDetailContentAlignment
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmRaicareData.domain.AccountType
import com.garmeren.mobrix.pfmRaicareData.domain.LoanType
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.config.format

import ypncmcas.t

@Composable
fun TotalOverview(
    data: ProductData,
    configuration: PfmRaicareEventsConfiguration?,
    localizer: TotalOverviewLocalizer = TotalOverviewLocalizer(),
    onTotalCashInfoClick: () -> Unit,
    onTotalDebtsInfoClick: () -> Unit,
) {
    WidgetUDS(style = WidgetStyle.Card, enabled = false) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null totalCashData leaves out the whole cash section, and the debts block below
            // follows the same rule, so either section can be shown alone.
            data.totalCashData?.let {
                TotalCash(
                    localizer = localizer,
                    configuration = configuration,
                    data = it,
                    onInfoClick = onTotalCashInfoClick,
                )
            }
            // The separator is drawn only when both sections are present, so a lone section never
            // gets a divider. With both null the card renders with no rows at all.
            if(data.totalCashData != null && data.totalDebtsData != null) {
                SeparatorUDS(size = SeparatorSize.SMALL)
            }
            data.totalDebtsData?.let {
                TotalDebts(
                    localizer = localizer,
                    configuration = configuration,
                    data = it,
                    onInfoClick = onTotalDebtsInfoClick,
                )
            }
        }
    }
}

@Composable
fun TotalCash(
    localizer: TotalOverviewLocalizer,
    configuration: PfmRaicareEventsConfiguration?,
    data: TotalCashData,
    onInfoClick: () -> Unit,
) {
    // Expanded state is remembered at this composition position and starts collapsed. It is reset
    // when TotalCash leaves composition and comes back.
    val isExpanded = remember { mutableStateOf(false) }
    // The header value is the sum formatted by the config format extension, with the currency code
    // placed at the end of the string.
    val widget = AccordionListCellUDS(
        label = ListCellUDSLabel.LabelValue(
            label = RichText(localizer.totalCashLabel.getString()),
            value = RichText(data.sumAvailableBalanceBccy.format() + t.a(45919) + data.currency)
        ),
        defaultMinHeight = ListCellUDSDefaults.largeMinHeight,
        showDivider = false,
    )
    // The lambda is rebuilt only when configuration changes, so it always uses the current
    // tracker. isExpanded is the same remembered state object on every recomposition, so the
    // captured reference writes to the live state.
    val onExpandedChange = remember(configuration) {
        { newIsExpanded: Boolean ->
            isExpanded.value = newIsExpanded
            // The event fires only on the change to expanded. Collapsing records nothing, and with
            // a null configuration or a null eventTracker the ?. chain skips recording.
            if (isExpanded.value) {
                // The event argument is evaluated only when the chain reaches recordEvent, so
                // configuration is already known to be non-null when pfmRaicareEvents is read.
                configuration?.eventTracker?.recordEvent(
                    event = configuration.pfmRaicareEvents.menuTapTotalCashDetails,
                )
            }
        }
    }

    AccordionUDS(
        uds = widget,
        expanded = isExpanded.value,
        onExpandedChange = onExpandedChange,
        alignment = ListCellDetailContentAlignment.Start,
        content = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The first detail row shows the explanation text, and its info icon calls the
                // onInfoClick passed in by TotalOverview.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(label = RichText(localizer.totalCashInfo.getString())),
                    trailing = ListCellUDSTrailing.IconAction(
                        icon = painterResource(UdsIcon.InfoOutlined.asset),
                        contentDescription = localizer.totalCashInfoIconDescription.getString(),
                        onClick = onInfoClick,
                    ),
                    minHeight = ListCellUDSDefaults.largeMinHeight,
                    padding = 0.dp,
                )

                // Adds one row per account in list order, each with a divider. An empty list
                // leaves only the info row. accountType is shown as given and is not passed
                // through mapAccountType.
                for (accountBalance in data.availableBalancePerAccount) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(accountBalance.accountType)),
                        trailing = ListCellUDSTrailing.Value(
                            value = RichText(accountBalance.balanceBccy.format() + t.a(45928) + data.currency)),
                        padding = 0.dp,
                        showDivider = true,
                    )
                }
            }
        }
    )

}

@Composable
fun TotalDebts(
    localizer: TotalOverviewLocalizer,
    configuration: PfmRaicareEventsConfiguration?,
    data: TotalDebtsData,
    onInfoClick: () -> Unit,
) {

    // Kept separate from the cash section's state, so the two accordions open and close on their
    // own.
    val isExpanded = remember { mutableStateOf(false) }

    // The header shows the outstanding loan sum formatted the same way as the cash total, with the
    // currency code at the end.
    val widget = AccordionListCellUDS(
        label = ListCellUDSLabel.LabelValue(
            label = RichText(localizer.totalDebtsLabel.getString()),
            value = RichText(data.sumLoanOutstandingBalanceBccy.format() + t.a(45935) + data.currency)
        ),
        defaultMinHeight = ListCellUDSDefaults.largeMinHeight,
        showDivider = false,
    )

    val detailContentAlignment = ListCellDetailContentAlignment.Start

    // Follows the same tracking rule as TotalCash, but records menuTapTotalDebtsDetails, and only
    // when the section opens.
    val onExpandedChange = remember(configuration) {
        { newIsExpanded: Boolean ->
            isExpanded.value = newIsExpanded

            if (isExpanded.value) {
                configuration?.eventTracker?.recordEvent(
                    event = configuration.pfmRaicareEvents.menuTapTotalDebtsDetails,
                )
            }
        }
    }

    AccordionUDS(
        uds = widget,
        expanded = isExpanded.value,
        onExpandedChange = onExpandedChange,
        alignment = detailContentAlignment,
        content = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The info row forwards its icon tap to onTotalDebtsInfoClick through onInfoClick.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(label = RichText(localizer.totalDebtsInfo.getString())),
                    trailing = ListCellUDSTrailing.IconAction(
                        icon = painterResource(UdsIcon.InfoOutlined.asset),
                        contentDescription = localizer.totalDebtsInfoIconDescription.getString(),
                        onClick = onInfoClick,
                    ),
                    minHeight = ListCellUDSDefaults.largeMinHeight,
                    padding = 0.dp,
                    showDivider = false,
                )

                // Adds one row per outstanding balance in list order. An empty list leaves only
                // the info row.
                for (accountBalance in data.outstandingBalancePerAccount) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(accountBalance.accountType)),
                        trailing = ListCellUDSTrailing.Value(
                            value = RichText(accountBalance.balanceBccy.format() + t.a(45944) + data.currency)),
                        padding = 0.dp,
                        showDivider = true,
                    )
                }
            }
        }
    )

}

/**
 * Picks the localized label for a deposit account type. Any type other than savings or current
 * falls back to the savings label.
 */
fun mapAccountType(accountType: AccountType, localizer: TotalOverviewLocalizer): Localizer {
    return when(accountType) {
        AccountType.SAVINGS_ACCOUNT -> localizer.savingAccount
        AccountType.CURRENT_ACCOUNT -> localizer.currentAccount
        else -> localizer.savingAccount
    }
}

/**
 * This overload is chosen when the argument is a LoanType rather than an AccountType. Credit cards
 * and overdrafts map to their own labels.
 */
fun mapAccountType(accountType: LoanType, localizer: TotalOverviewLocalizer): Localizer {
    return when(accountType) {
        LoanType.CREDIT_CARD -> localizer.creditCardsLabel
        LoanType.OVERDRAFT -> localizer.overdraftLabel
        else -> localizer.savingAccount
    }
}

@Preview
@Composable
fun TotalOverviewPreview() {

    // Empty product data; configuration is null, so no events are recorded.
    UnifiedDesignSystemTheme {
        // Renders with empty info callbacks, so tapping either info icon in the preview has no
        // effect.
        TotalOverview(
            data = ProductData(),
            configuration = null,
            onTotalCashInfoClick = {

            },
            onTotalDebtsInfoClick = {

            }
        )
    }

}
