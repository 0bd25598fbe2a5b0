/*
 * Shows a company's accounts as a horizontally swiped row of cards, one card per AccountPreview,
 * with a page indicator below. Each card shows the custom name, the available balance split into
 * whole part, decimal part and currency, and the formatted account number. The eye icon turns
 * balance hiding on or off for that card's account number. The hidden flag is kept by Helper, not
 * in Compose state, so the widget relies on the amountsShown counter to redraw. The copy icon puts
 * the account number on the clipboard and raises clipboardAlertShown, which shows an alert above
 * the pager until its callbacks clear it.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import eu.newfrontier.iBanking.mobile.RZBKS.R

import java.util.ArrayList

import rs.seldedex.mBanking.api.domain.AccountPreview
import rs.seldedex.mBanking.components.Corporate.Dashboard.CorporateDashboardLocalization
import rs.seldedex.mBanking.util.Helper

import StringLookup.StringLookup

/**
 * A null or empty accountList gives a pager and indicator with zero pages, so only the empty
 * layout is drawn.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardAccountsWidget(accountList: ArrayList<AccountPreview>?){

    // Every Helper call below takes this context: the hidden-balance check and update, the amount
    // formatting and the clipboard copy.
    val context = LocalContext.current
    // A new localization object is built on every recomposition. Only clipboardAlertDescription is
    // read from it, for the alert.
    var DashboardAccountsLocalization = CorporateDashboardLocalization().dashboardAccountsLocalization

    // This is the shared fallback text. It stands in for a missing custom name or account number,
    // and for the decimal and currency texts while a balance is hidden.
    var defaultString = StringLookup.lookup(57513)
    // This is prepended to each account's currency code. The same lookup key is also passed as the
    // third argument of Helper.split when the account number is formatted.
    var currencyCode = StringLookup.lookup(57523)

    // The page count is given as a lambda, so the pager reads the list size again when it needs
    // it. A null list counts as zero pages.
    val pagerState = rememberPagerState(pageCount = { accountList?.size ?: 0 })

    // This is set to true by the copy click and back to false by either alert callback. That way a
    // later copy can show the alert again.
    var clipboardAlertShown by remember { mutableStateOf(false) }
    // Only the change of this value matters, never its value. The three balance texts ask Helper
    // whether the balance is hidden, so a state change is needed to make them read again after a
    // click.
    var amountsShown by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // The alert sits above the pager inside the same column, so showing it pushes the
            // cards down while it is visible.
            if (clipboardAlertShown) {
                AlertBoxUDS(
                    title = DashboardAccountsLocalization.clipboardAlertDescription.getString(), text = DashboardAccountsLocalization.clipboardAlertDescription.getString(),
                    style = AlertUDSDefaults.infoStyle(),
                    modifier = Modifier.padding(top = 8.dp),
                    type = AlertTrailingType.Icon,
                    visible = true,
                    visibilityDuration = 1000,
                    onAlertDismissedCallback = { clipboardAlertShown = false },
                    onAlertClickedCallback = { clipboardAlertShown = false })
            }
            // The end padding (48dp) is much larger than the start padding (8dp). This leaves the
            // edge of the next card visible beside the current one.
            HorizontalPagerUDS(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp),
                contentPadding = PaddingValues(
                    start = 8.dp,
                    top = 0.dp,
                    end = 48.dp,
                    bottom = 0.dp
                )
            ){
                    // The index stays below accountList.size, because the page count comes from
                    // that same list. The null-safe gets only matter for the null-list case, which
                    // produces no pages anyway.
                    index ->
                Card(
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    colors = CardDefaults.cardColors(
                        containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1
                    ),

                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // If the account has no custom name, the header shows defaultString.
                        ListSubHeaderUDS(
                            text = accountList?.get(index)?.accountCustomName ?: defaultString
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                    top = 0.dp,
                                    end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                    bottom = 0.dp
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ){
                            // All three balance texts use alignByBaseline. This lets the larger
                            // headline2 whole part and the smaller headline3 decimal and currency
                            // texts share one text baseline.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ){
                                // checkHiddenBalances returns false when the balance is shown. In
                                // that case the whole amount is formatted, one looked-up string in
                                // it is replaced by another, and a further lookup is appended.
                                // When the balance is hidden, a single placeholder lookup is shown
                                // instead.
                                Text(
                                    text = if (!Helper.checkHiddenBalances(
                                            accountList?.get(index)?.accountNumber,
                                            context
                                        )) {
                                        Helper.getWholeAmount(
                                            accountList?.get(index)?.availableBalance,
                                            context
                                        )
                                            .replace(StringLookup.lookup(57519), StringLookup.lookup(57520)) + StringLookup.lookup(57521)
                                    }
                                    else StringLookup.lookup(57522),
                                    modifier = Modifier.alignByBaseline(),
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    style = UnifiedDesignSystemTheme.typography.headline2
                                )
                                // The decimal part is formatted separately, so it can use the
                                // smaller headline3 style. When the balance is hidden, the shared
                                // fallback text is shown.
                                Text(
                                    text = if(!Helper.checkHiddenBalances(
                                            accountList?.get(index)?.accountNumber,
                                            context)) {
                                        Helper.getDecimalAmount(
                                            accountList?.get(index)?.availableBalance,
                                            context
                                        )
                                    }
                                    else {
                                            defaultString
                                    },
                                    modifier = Modifier.alignByBaseline(),
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    style = UnifiedDesignSystemTheme.typography.headline3
                                )
                                // The currency label is built as the prefix from currencyCode
                                // followed by the account's own currency code. It is replaced by
                                // the fallback text while the balance is hidden.
                                Text(
                                    text = if (!Helper.checkHiddenBalances(
                                            accountList?.get(index)?.accountNumber,
                                            context
                                        ))
                                        StringBuilder(currencyCode).append(
                                            accountList?.get(
                                                index
                                            )?.currencyCode
                                        ).toString()
                                    else {
                                        defaultString
                                        },
                                    modifier = Modifier.alignByBaseline(),
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    style = UnifiedDesignSystemTheme.typography.headline3
                                )
                                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                                // The icon is always the eye_closed drawable, whatever the current
                                // hidden state. Only the click behaviour depends on that state.
                                Image(
                                    painter = painterResource(
                                        id = R.drawable.eye_closed
                                    ),
                                    contentDescription = StringLookup.lookup(57525),
                                    modifier = Modifier
                                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                        .clickable {
                                            // The click reads the stored flag for this card's
                                            // account number and writes its opposite. So toggling
                                            // one card never changes the others, and the setting
                                            // stays tied to the account number rather than to the
                                            // card's position.
                                            if (!Helper.checkHiddenBalances(
                                                    accountList?.get(
                                                        index
                                                    )?.accountNumber, context
                                                )
                                            ) {
                                                Helper.updateHiddenBalances(
                                                    accountList?.get(
                                                        index
                                                    )?.accountNumber, true, context
                                                )
                                            } else {
                                                Helper.updateHiddenBalances(
                                                    accountList?.get(
                                                        index
                                                    )?.accountNumber, false, context
                                                )
                                            }
                                            // This is flipped after Helper has been updated, so
                                            // the redraw it triggers sees the new hidden flag.
                                            amountsShown = !amountsShown
                                        }
                                )
                            }
                            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Helper.split gets the retail account number, or defaultString
                                // when there is none, together with 4 and a looked-up string. The
                                // result is shown in caption style beside the copy icon.
                                Text(
                                    text = Helper.split(
                                        accountList?.get(index)?.retailAccountNumber
                                            ?: defaultString, 4, StringLookup.lookup(57523)
                                    ),
                                    modifier = Modifier.alignByBaseline(),
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    style = UnifiedDesignSystemTheme.typography.caption1
                                )
                                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                                Image(
                                    painter = painterResource(
                                        id = R.drawable.copy
                                    ),
                                    contentDescription = StringLookup.lookup(57528),
                                    modifier = Modifier
                                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                        .clickable {
                                            // The value copied is the retail account number, or
                                            // another looked-up string when the account has none.
                                            // The copy ignores the hidden-balance flag.
                                            Helper.copyToClipboard(
                                                accountList?.get(index)?.retailAccountNumber ?: StringLookup.lookup(
                                                    57529),
                                                context,
                                            )
                                            // This is set after the copy call so the alert appears
                                            // on the next recomposition. The alert's own callbacks
                                            // reset it.
                                            clipboardAlertShown = true
                                        }
                                )
                            }
                        }
                    }
                }
            }
            // The indicator takes its page count from the same expression as the pager and shares
            // pagerState with it. This keeps its highlighted dot on the card the pager is showing.
            PageIndicatorUDS(pageCount = accountList?.size ?: 0, pagerState = pagerState)
            // Reading the state here makes a balance toggle recompose the widget
            if(amountsShown){}
        }
    }

}
