/*
 * Builds the retail dashboard's five-tab bottom bar. Each tab either asks the PageController
 * singleton to switch pages or starts an activity for a result from the Activity behind the
 * composition's Context. The assistant tab picks one of these two paths at tap time, based on
 * Helper.showChatbot. Only the first tab is ever marked selected, and no selection state is kept
 * here.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardBottomBar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.garmeren.mobrix.design.tabbar.TabBarItem
import com.garmeren.mobrix.design.tabbar.TabBarUDS

import eu.newfrontier.iBanking.mobile.RZBKS.R

import rs.seldedex.mBanking.activities.LoginActivity
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardLocalization
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.PaymentsEntryActivity
import rs.seldedex.mBanking.mobrix.virtual_assistant.VirtualAssistantEntryActivity
import rs.seldedex.mBanking.util.Helper

import strings.StringLookup

@Composable
fun DashboardBottomBarWidget() {
    // Titles and content descriptions are resolved with getString() during composition, so they
    // are read again on every recomposition.
    val dashboardBottomBarLocalization = DashboardLocalization().dashboardBottomBarLocalization
    val context = LocalContext.current

    // Click lambdas that capture nothing are kept with an unkeyed remember. Those that capture
    // context are keyed on it, so a new Context yields new lambdas instead of reusing a stale one.
    TabBarUDS(
        list = listOf(
            TabBarItem(
                selected = true,
                title = dashboardBottomBarLocalization.home.getString(),
                contentDescription = dashboardBottomBarLocalization.home.getString(),
                showBadge = false,
                unSelectedIconDrawable = R.drawable.home,
                selectedIconDrawable = R.drawable.home,
                onClick = remember {
                    {
                        // The page identifier is fetched from StringLookup at click time, not
                        // during composition.
                        PageController.getInstance().goToPage(StringLookup.get(35827))
                    }
                }
            ),
            TabBarItem(
                selected = false,
                title = dashboardBottomBarLocalization.payments.getString(),
                contentDescription = dashboardBottomBarLocalization.payments.getString(),
                showBadge = false,
                unSelectedIconDrawable = R.drawable.payments,
                selectedIconDrawable = R.drawable.payments,
                onClick = remember(context) {
                    {
                        // If no Activity is found in the Context chain, the safe call skips the
                        // launch and the tap does nothing.
                        context.getActivityOrNull()?.startActivityForResult(
                            Intent(
                                context.getActivityOrNull(),
                                PaymentsEntryActivity::class.java
                            ),
                            LoginActivity.SESSION_EXPIRED
                        )
                    }
                }
            ),
            TabBarItem(
                selected = false,
                title = dashboardBottomBarLocalization.brarotro.getString(),
                contentDescription = dashboardBottomBarLocalization.brarotro.getString(),
                showBadge = false,
                unSelectedIconDrawable = R.drawable.brarotro,
                selectedIconDrawable = R.drawable.brarotro,
                onClick = remember(context) {
                    {
                        // The flag is read when the tab is tapped, so a change takes effect on the
                        // next tap without recomposition. When the flag is false, this tab
                        // navigates through PageController instead of starting the assistant
                        // activity.
                        if (Helper.showChatbot) {
                            context.getActivityOrNull()?.startActivityForResult(
                                Intent(
                                    context.getActivityOrNull(),
                                    VirtualAssistantEntryActivity::class.java
                                ),
                                LoginActivity.SESSION_EXPIRED
                            )
                        } else PageController.getInstance().goToPage(StringLookup.get(35828))
                    }
                }
            ),
            TabBarItem(
                selected = false,
                title = dashboardBottomBarLocalization.offers.getString(),
                contentDescription = dashboardBottomBarLocalization.offers.getString(),
                showBadge = false,
                unSelectedIconDrawable = R.drawable.products,
                selectedIconDrawable = R.drawable.products,
                onClick = remember {
                    {
                        PageController.getInstance().goToPage(StringLookup.get(35829))
                    }
                }
            ),
            TabBarItem(
                selected = false,
                title = dashboardBottomBarLocalization.settings.getString(),
                contentDescription = dashboardBottomBarLocalization.settings.getString(),
                showBadge = false,
                unSelectedIconDrawable = R.drawable.settings,
                selectedIconDrawable = R.drawable.settings,
                onClick = remember {
                    {
                        // Uses the same PageController path as the home and offers tabs, with its
                        // own StringLookup key.
                        PageController.getInstance().goToPage(StringLookup.get(35830))
                    }
                }
            )
        ),
    )
}

// Unwraps ContextWrapper layers until an Activity is found
private fun Context.getActivityOrNull(): Activity? {
    var context = this
    // An Activity is itself a ContextWrapper, so it is matched inside the loop before being
    // unwrapped further.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // Each step moves one wrapper inward, for example from a themed wrapper to the Activity
        // beneath it.
        context = context.baseContext
    }
    // This is reached when the chain ends at a Context that is not a ContextWrapper and no
    // Activity was found on the way.
    return null
}
