package rs.seldedex.mBanking.mobrix.standing_orders

import android.app.Activity
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersListCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrderType
import rs.seldedex.mBanking.mobrix.standing_orders.details.StandingOrderDetailsScreen
import rs.seldedex.mBanking.mobrix.standing_orders.edit.StandingOrderEditScreen
import rs.seldedex.mBanking.mobrix.standing_orders.list.StandingOrdersListScreen
import rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts.StandingOrderBetweenCustomerAccountsScreen
import rs.seldedex.mBanking.mobrix.standing_orders.order_domestic.StandingOrderDomesticScreen
import rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank.StandingOrderIntrabankScreen
import rs.seldedex.mBanking.mobrix.standing_orders.summary.StandingOrderSummaryScreen
import rs.seldedex.mBanking.mobrix.standing_orders.terms.StandingOrderTermsScreen
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu
import ypncmcas.t

// Routes of the standing orders graph; each is the graph's own name plus the screen's.
fun standingOrdersRoute(): String = "standing_orders"
private fun listRoute() = standingOrdersRoute() + StandingOrdersListScreenRoute
private fun detailsRoute() = standingOrdersRoute() + StandingOrderDetailsScreenRoute
private fun editRoute() = standingOrdersRoute() + StandingOrderEditScreenRoute
private fun newOrderRoute(type: StandingOrderType) = standingOrdersRoute() + type.value
private fun summaryRoute() = standingOrdersRoute() + StandingOrderSummaryScreenRoute
private fun termsRoute() = standingOrdersRoute() + StandingOrderTermsScreenRoute
private const val StandingOrdersListScreenRoute = "/list"
private const val StandingOrderDetailsScreenRoute = "/details"
private const val StandingOrderEditScreenRoute = "/edit"
private const val StandingOrderSummaryScreenRoute = "/summary"
private const val StandingOrderTermsScreenRoute = "/terms"

/**
 * The standing orders feature: the list (start), details and edit of an order, the new-order forms, the summary and the terms PDF. The forms, edit and summary share one
 * StandingOrdersCommonViewModel, and the list, details and edit one StandingOrdersListCommonViewModel,
 * both scoped to the graph's back stack entry. PIN authorisation (asked for by the summary) runs
 * in the pin graph, which hands the PIN back through the summary's saved state.
 */
fun NavGraphBuilder.addStandingOrdersGraph(
    navController: NavController,
    activity: Activity,
    pinAuthorizationInterface: PinAuthorizationInteractionInterface,
    localizer: StandingOrdersLocalizer = StandingOrdersLocalizer(),
) {
    // Read while the graph is built, before the landing screen clears the page request.
    val termsPdfUrl = termsPdfUrl()
    navigation(startDestination = listRoute(), route = standingOrdersRoute()) {
        composable(listRoute()) {
            val listModel = listModel(navController, it)
            val result = it.savedStateHandle
            StandingOrdersListScreen(
                localizer = localizer.standingOrdersListScreen,
                onTypeSelected = { type ->
                    if (type == null) activity.finish() else navController.navigate(newOrderRoute(type))
                },
                onOrderSelected = { order ->
                    listModel.setStandingOrder(order)
                    navController.navigate(detailsRoute())
                },
                showSuccess = result.get<Boolean>(RESULT_SUCCESS) ?: false,
                warning = result.get<String>(RESULT_MESSAGE),
                success = result.get<String>(RESULT_TITLE),
            )
        }
        composable(detailsRoute()) {
            StandingOrderDetailsScreen(
                localizer = localizer.standingOrderDetailsScreen,
                onBack = { navController.popBackStack() },
                onNavigateToOrdersListWithResult = { isSuccess, message, title ->
                    navController.backToListWithResult(isSuccess, message, title)
                },
                onEdit = { navController.navigate(editRoute()) },
                model = listModel(navController, it),
            )
        }
        composable(editRoute()) {
            StandingOrderEditScreen(
                standingOrdersLocalizer = localizer,
                onBackClick = { navController.popBackStack() },
                onFinished = { navController.navigate(summaryRoute()) },
                sharedModel = listModel(navController, it),
                standingOrdersCommonViewModel = commonModel(navController, it),
            )
        }
        composable(newOrderRoute(StandingOrderType.OUTSIDE_BANK)) {
            StandingOrderDomesticScreen(
                standingOrdersLocalizer = localizer,
                onBack = { navController.popBackStack() },
                onNext = { navController.navigate(summaryRoute()) },
                model = commonModel(navController, it),
            )
        }
        composable(newOrderRoute(StandingOrderType.WITHIN_BANK)) {
            StandingOrderIntrabankScreen(
                standingOrdersLocalizer = localizer,
                onBack = { navController.popBackStack() },
                onNext = { navController.navigate(summaryRoute()) },
                model = commonModel(navController, it),
            )
        }
        composable(newOrderRoute(StandingOrderType.BETWEEN_CUSTOMER_ACCOUNTS)) {
            StandingOrderBetweenCustomerAccountsScreen(
                standingOrdersLocalizer = localizer,
                onBack = { navController.popBackStack() },
                navigateToConfirmation = { navController.navigate(summaryRoute()) },
                model = commonModel(navController, it),
            )
        }
        composable(summaryRoute()) {
            StandingOrderSummaryScreen(
                localizer = localizer.standingOrderSummaryScreen,
                standingOrdersCommonViewModel = commonModel(navController, it),
                navController = navController,
                onBackClick = { navController.popBackStack() },
                onCommissionConfirmClick = { navController.navigateToAuthorisePin() },
                onConfirmClick = { navController.navigate(termsRoute()) },
                onNavigateToOrdersListWithResult = { isSuccess, message, title ->
                    navController.backToListWithResult(isSuccess, message, title)
                },
            )
        }
        composable(termsRoute()) {
            StandingOrderTermsScreen(
                localizer = localizer,
                termsPdfUrl = termsPdfUrl,
                onBack = { navController.popBackStack() },
                onAccept = {
                    // The summary reads the acceptance from its saved state and then submits.
                    navController.previousBackStackEntry?.savedStateHandle?.set(t.a(49286), true)
                    navController.popBackStack()
                },
            )
        }
        // The activity's interface checks the PIN and hands it to the summary, then pops.
        addPinAuthorizationGraph(
            pinAuthorisationDependencies = PinAuthorisationDependencies(
                pinDependencies = PinDependencies(
                    4,
                    topNavigationType = TopBarNavigationType.Close(action = { navController.popBackStack() }),
                ),
                pinAuthorizationInteractionInterface = pinAuthorizationInterface,
            )
        )
    }
}

private const val RESULT_SUCCESS = "isSuccess"
private const val RESULT_MESSAGE = "message"
private const val RESULT_TITLE = "title"

/** Returns to a new list entry (the old one popped), whose model asks the server again, and leaves the outcome of the order in its saved state. */
private fun NavController.backToListWithResult(isSuccess: Boolean, message: String?, title: String?) {
    navigate(listRoute()) { popUpTo(listRoute()) { inclusive = true } }
    currentBackStackEntry?.savedStateHandle?.apply {
        set(RESULT_SUCCESS, isSuccess)
        set(RESULT_MESSAGE, message)
        set(RESULT_TITLE, title)
    }
}

/** The terms PDF's address, a meta property of the standing orders page the app opened. */
private fun termsPdfUrl(): String =
    Helper.complexPageInfo?.holosUrl?.let { Menu.getPage(it) }?.metaProperties?.firstOrNull()?.value.orEmpty()

@androidx.compose.runtime.Composable
private fun commonModel(navController: NavController, entry: NavBackStackEntry): StandingOrdersCommonViewModel {
    val graphEntry = remember(entry) { navController.getBackStackEntry(standingOrdersRoute()) }
    return viewModel(graphEntry)
}

@androidx.compose.runtime.Composable
private fun listModel(navController: NavController, entry: NavBackStackEntry): StandingOrdersListCommonViewModel {
    val graphEntry = remember(entry) { navController.getBackStackEntry(standingOrdersRoute()) }
    return viewModel(graphEntry)
}
