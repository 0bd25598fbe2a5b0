/*
 * Draws the dashboard's swipeable strip of account cards, one pager page per AccountPreview in the
 * list, with a page indicator below it. Each card shows the account name, a balance built from
 * three texts (whole part, decimals, currency), the account number with a copy icon, and two
 * navigation buttons. Whether a balance is masked is not kept in Compose state: it is read per
 * account number from Helper through the context. The eye icon writes that flag and flips a local
 * state value so the card redraws. Copying the number raises a short info alert that clears its
 * own flag when it is dismissed or clicked.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardAccountsNew

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import eu.newfrontier.iBanking.mobile.RZBKS.R
import rs.seldedex.mBanking.api.domain.AccountPreview
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardLocalization
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.util.Helper
import strings.StringLookup

/**
 * Takes a nullable list and treats null as empty, so a null list gives a pager with zero pages and
 * an indicator with zero total. Each page reads its account as list?.get(it), where it is the page
 * index handed to the pager content lambda.
 */
@Composable
fun DashboardAccountsWidget(list:ArrayList<AccountPreview>?) {
    val localization = DashboardLocalization().dashboardAccountsLocalization
    // The context is passed to every Helper call below, for the hidden-balance lookup and update,
    // the amount formatting and the clipboard copy.
    val context = LocalContext.current
    // This is the shared fallback text, used when the list or the custom name or the retail
    // account number is null. It also replaces the decimals and the currency when the balance is
    // masked.
    val nullText = StringLookup.lookup(10039)
    // The page count lambda follows the list size. For example, a list of three accounts gives
    // pages 0, 1 and 2, so every index the content lambda receives is inside the list.
    val pagerState = rememberPagerState(){ list?.size ?: 0 }
    // This flag is set to true only by the copy icon. The alert's dismiss and click callbacks set
    // it back to false, which removes the alert from the composition.
    var showClipboardAlert by remember { mutableStateOf(false)}
    // The value of this flag means nothing by itself. Only its flipping matters, because the
    // masked state lives in Helper storage that Compose does not observe.
    var eyeHandler by remember { mutableStateOf(false)}
    Box (
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The column centers its children horizontally, so the page indicator sits centered under
        // the full-width pager.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (showClipboardAlert) {
                // This alert only appears after a copy. It is created with visible set to true and
                // a visibilityDuration of 1000, so it hides itself through the dismiss callback.
                AlertBoxUDS(
                    title = localization.clipboardAlertDescription.getString(), text = localization.clipboardAlertDescription.getString(),
                    style = AlertUDSDefaults.infoStyle(),
                    type = AlertTrailingType.Icon,
                    modifier = Modifier
                        .padding(
                            top = 8.dp
                        ),
                    visible = true,
                    visibilityDuration = 1000,
                    onAlertDismissedCallback = {showClipboardAlert = false},
                    onAlertClickedCallback = {showClipboardAlert = false}
                )
            }
            // The end padding of 48dp is wider than the 8dp start padding, so part of the next
            // card stays visible at the right edge. The pager height is fixed at 240dp, and each
            // card fills that height.
            HorizontalPagerUDS(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp),
                contentPadding = PaddingValues(8.dp, 0.dp, 48.dp, 0.dp)
            ) {
                    // The card fills its page, minus the padding_1_0 inset on every side. This
                    // inset keeps the card's elevation shadow from being clipped by the
                    // neighboring page.
                    Card(
                        shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        colors = CardDefaults.cardColors(
                            containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline
                        ),
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1
                        ),
                        modifier = Modifier
                            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                            .fillMaxWidth()
                            .fillMaxHeight()
                    ) { Column (
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Both a null list and a null accountCustomName fall back to nullText,
                            // so the subheader always receives a string.
                            val name = list?.get(it)?.accountCustomName ?: nullText
                            ListSubHeaderUDS(text = name,)
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0, top = 0.dp, end = UnifiedDesignSystemTheme.spaces.padding_2_0, bottom = 0.dp)
                            ) {
                                // The three texts in this row are aligned by baseline, so the
                                // whole amount in headline2 and the smaller decimals and currency
                                // in headline3 line up on one text baseline.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start,
                                    modifier = Modifier
                                ) {
                                    // When the balance is not masked, the whole part comes from
                                    // Helper.getWholeAmount. Every occurrence of lookup 10045 in
                                    // it is then replaced with lookup 10046, and lookup 10047 is
                                    // appended. When the balance is masked, the whole text is
                                    // lookup 10048 instead.
                                    val amount = if (!Helper.checkHiddenBalances(list?.get(it)?.accountNumber, context)){
                                        val whole = Helper.getWholeAmount(
                                            list?.get(it)?.availableBalance,
                                            context
                                        )
                                        whole.replace(
                                            StringLookup.lookup(10045),
                                            StringLookup.lookup(10046)
                                        ) + StringLookup.lookup(10047)
                                    }
                                    else {
                                        StringLookup.lookup(10048)
                                    }
                                    Text(
                                        text = amount,
                                        modifier = Modifier.alignByBaseline(),
                                        style = UnifiedDesignSystemTheme.typography.headline2,
                                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    )
                                    // The decimals text checks the masked flag again, the same way
                                    // the amount text does. When the balance is masked, nullText
                                    // takes the place of the decimals.
                                    val decimals = if (!Helper.checkHiddenBalances(list?.get(it)?.accountNumber, context)) {
                                        Helper.getDecimalAmount(
                                            list?.get(it)?.availableBalance,
                                            context
                                        )
                                    } else { nullText }
                                    Text(
                                        text = decimals,
                                        modifier = Modifier.alignByBaseline(),
                                        style = UnifiedDesignSystemTheme.typography.headline3,
                                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                        )
                                    // The currency text is lookup 10049 followed by the account's
                                    // currencyCode. The same lookup string is passed to
                                    // Helper.split for the account number further down.
                                    val currency = if (!Helper.checkHiddenBalances(list?.get(it)?.accountNumber, context))
                                        StringLookup.lookup(10049) + list?.get(it)?.currencyCode
                                        else nullText
                                    Text(
                                        text = currency,
                                        modifier = Modifier.alignByBaseline(),
                                        style = UnifiedDesignSystemTheme.typography.headline3,
                                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    )
                                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                                    // The icon reads the current masked flag for this account
                                    // number and stores its inverse through
                                    // Helper.updateHiddenBalances. It then flips eyeHandler, and
                                    // that change is what triggers the recomposition in which all
                                    // three balance texts read the new flag.
                                    Image(
                                        painter = painterResource(id = R.drawable.eye_closed),
                                        contentDescription = StringLookup.lookup(10051),
                                        modifier = Modifier
                                            .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                            .clickable(
                                                onClick = {
                                                    if (!Helper.checkHiddenBalances(list?.get(it)?.accountNumber, context)) {
                                                        Helper.updateHiddenBalances(
                                                            list?.get(it)?.accountNumber,
                                                            true,
                                                            context
                                                        )
                                                    }
                                                    else {
                                                        Helper.updateHiddenBalances(
                                                            list?.get(it)?.accountNumber,
                                                            false,
                                                            context
                                                        )
                                                    }
                                                    eyeHandler = !eyeHandler
                                                }
                                            )
                                    )
                                }
                                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start,
                                    modifier = Modifier
                                ) {
                                    // Helper.split receives the retail account number, or nullText
                                    // when it is null, along with the number 4 and lookup 10049.
                                    val number = Helper.split(
                                        list?.get(it)?.retailAccountNumber ?: nullText,
                                        4,
                                        StringLookup.lookup(10049)
                                    )
                                    Text(
                                        text = number,
                                        modifier = Modifier.alignByBaseline(),
                                        style = UnifiedDesignSystemTheme.typography.caption1,
                                        color = UnifiedDesignSystemTheme.colors.tintPrimary
                                    )
                                    Spacer(
                                        modifier = Modifier.width(
                                            UnifiedDesignSystemTheme.spaces.padding_1_0
                                        )
                                    )
                                    // Clicking the icon copies the retail account number, and then
                                    // sets the alert flag. When the number is null, lookup 10056
                                    // is copied instead of the nullText shown beside the icon.
                                    Image(
                                        painter = painterResource(id = R.drawable.copy),
                                        contentDescription = StringLookup.lookup(10054),
                                        modifier = Modifier
                                            .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                            .clickable(
                                                onClick = {
                                                    Helper.copyToClipboard(
                                                        list?.get(it)?.retailAccountNumber
                                                            ?: StringLookup.lookup(10056),
                                                        context
                                                    )
                                                    showClipboardAlert = true
                                                }
                                            )
                                    )
                                }
                                // The weighted spacer takes whatever height is left in the card's
                                // column. This pushes the button row to the bottom of the card,
                                // whatever the heights of the rows above it.
                                Spacer(modifier = Modifier.weight(1f))
                                Row(
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.Start,
                                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                                ) {
                                    // The button navigates through the PageController singleton to
                                    // the page key from lookup 10057, and it is the same for every
                                    // card. Its leftIcon is a drawable resource id.
                                    ButtonSmallUDS(
                                        text = localization.topUpButton.getString(),
                                        leftIcon = R.drawable.arrow_right,
                                        colors = ButtonSmallUDSDefaults.primaryButtonColors(),
                                        onClick = {
                                            PageController.getInstance()
                                                .goToPage(StringLookup.lookup(10057))
                                        }
                                    )
                                    Spacer(
                                        modifier = Modifier.width(
                                            UnifiedDesignSystemTheme.spaces.padding_1_0
                                        )
                                    )
                                    // This button is styled with the default colors instead of the
                                    // primary ones. It also does not depend on the page index, and
                                    // it opens the page key from lookup 10058.
                                    ButtonSmallUDS(
                                        text = localization.kuikButton.getString(),
                                        leftIcon = R.drawable.kuik,
                                        colors = ButtonSmallUDSDefaults.defaultButtonColors(),
                                        onClick = {
                                            PageController.getInstance()
                                                .goToPage(StringLookup.lookup(10058))
                                        }
                                    )
                                }
                            }
                    }
                    
                }
            }
            // The total passed here is computed the same way as the pager's page count. This keeps
            // the indicator's dot count equal to the number of cards.
            PageIndicatorUDS(
                pageState = pagerState,
                pagesTotal = list?.size ?: 0
            )
            // Reading the state here makes the widget recompose when a balance is hidden or shown
            eyeHandler
        }
    }
}
