/*
 * Builds the corporate dashboard's four-tab bottom bar for home, payments, packages and settings.
 * Labels come from CorporateDashboardLocalization, each destination becomes a TabBarItem, and
 * TabBarUDS renders the list. A tap calls goToPage on the PageController singleton, so navigation
 * is handled outside this composable. The selection flags are fixed here, with only home marked
 * selected, so the bar does not follow the current page by itself.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardBottomBar

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.tabbar.TabBarItem
import com.garmeren.mobrix.design.tabbar.TabBarUDS
import eu.newfrontier.iBanking.mobile.RZBKS.R
import rs.seldedex.mBanking.components.Corporate.Dashboard.CorporateDashboardLocalization
import rs.seldedex.mBanking.controllers.PageController
import ypncmcas.t

@Composable
fun DashboardBottomBarWidget(){

    // A new localization object is created on every composition. Each of its entries supplies both
    // an item's visible title and its accessibility description.
    val dashboardBottomBarLoc = CorporateDashboardLocalization().dashboardBottomBarLocalization

    // List order sets tab order. Each item uses the same drawable for its selected and unselected
    // states, so the icon does not change when selection changes.
    val tabBarItemsList = listOf(
       TabBarItem(
           selected = true,
           title = dashboardBottomBarLoc.home.getString(),
           contentDescription = dashboardBottomBarLoc.home.getString(),
           alwaysShowLabel = false,
           showBadge = false,
           unSelectedIconDrawable = R.drawable.home,
           selectedIconDrawable = R.drawable.home,
           onClick = {
               PageController.getInstance().goToPage(t.a(100862))
           }
       ),
       TabBarItem(
           selected = false,
           title = dashboardBottomBarLoc.payments.getString(),
           contentDescription = dashboardBottomBarLoc.payments.getString(),
           alwaysShowLabel = false,
           showBadge = false,
           unSelectedIconDrawable = R.drawable.payments,
           selectedIconDrawable = R.drawable.payments,
           onClick = {
               PageController.getInstance().goToPage(t.a(100863))
           }
       ),
       TabBarItem(
           selected = false,
           title = dashboardBottomBarLoc.packages.getString(),
           contentDescription = dashboardBottomBarLoc.packages.getString(),
           alwaysShowLabel = false,
           showBadge = false,
           unSelectedIconDrawable = R.drawable.packages,
           selectedIconDrawable = R.drawable.packages,
           onClick = {
               PageController.getInstance().goToPage(t.a(100864))
           }
       ),
       TabBarItem(
           selected = false,
           title = dashboardBottomBarLoc.settings.getString(),
           contentDescription = dashboardBottomBarLoc.settings.getString(),
           alwaysShowLabel = false,
           showBadge = false,
           unSelectedIconDrawable = R.drawable.settings,
           selectedIconDrawable = R.drawable.settings,
           onClick = {
               PageController.getInstance().goToPage(t.a(100865))
           }
       )
    )

    TabBarUDS(
        list = tabBarItemsList,
        isHighlighted = false
    )
}
