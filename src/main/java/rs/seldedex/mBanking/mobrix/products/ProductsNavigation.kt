package rs.seldedex.mBanking.mobrix.products

import android.app.Activity
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import rs.seldedex.mBanking.mobrix.products.landing.ProductsLandingScreen
import rs.seldedex.mBanking.mobrix.products.savingsAccount.dialog.SavingsAccountSuccessScreen
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountFormScreen
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountTermsScreen
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountType
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountPromo.SavingsAccountPromoScreen
import rs.seldedex.mBanking.mobrix.products.savingsGoal.dialog.SavingsGoalFailureScreen
import rs.seldedex.mBanking.mobrix.products.savingsGoal.dialog.SavingsGoalSuccessScreen
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.SavingsGoalFormScreen
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.common.SavingsGoalOverviewCommonViewModel
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.details.SavingsGoalDetailsScreen
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing.SavingsGoalOverviewLandingScreen
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu
import rs.seldedex.mBanking.util.PageUtil
import StringLookup.StringLookup

// Routes of the products graph.
fun productsRoute(): String = "products"
private fun landingRoute() = productsRoute() + "/landing"
private fun savingsAccountPromoRoute() = productsRoute() + "/savings_account/promo"
private fun savingsAccountFormRoute() = productsRoute() + "/savings_account/form"
private fun savingsAccountTermsRoute() = productsRoute() + "/savings_account/terms"
private fun savingsAccountSuccessRoute() = productsRoute() + "/savings_account/success"
private fun savingsGoalOverviewRoute() = productsRoute() + "/savings_goal/overview"
private fun savingsGoalDetailsRoute() = productsRoute() + "/savings_goal/details"
private fun savingsGoalFormRoute() = productsRoute() + "/savings_goal/form"
private fun savingsGoalSuccessRoute() = productsRoute() + "/savings_goal/success"
private fun savingsGoalFailureRoute() = productsRoute() + "/savings_goal/failure"

/**
 * The products feature: the landing with its three offers, the savings account (promo, form,
 * terms PDF, success) and the savings goals (overview, details, new goal, success, failure).
 * The chosen account type and the account's name and currency are kept here between the steps.
 */
fun NavGraphBuilder.addProductsGraph(
    navController: NavController,
    activity: Activity,
    localization: ProductsLocalization = ProductsLocalization(),
) {
    // Read while the graph is built, before the landing screen clears the page request.
    val termsPdfUrl = termsPdfUrl()
    val offerSwitches = offerSwitches()
    var accountType: SavingsAccountType = SavingsAccountType.Regular
    var accountName = ""
    var currencyCode = ""

    navigation(startDestination = landingRoute(), route = productsRoute()) {
        composable(landingRoute()) {
            ProductsLandingScreen(
                localization = localization.productsLandingScreenLocalization,
                regularValue = offerSwitches[0],
                roundUpValue = offerSwitches[1],
                goalValue = offerSwitches[2],
                onSavingsAccountClick = { type ->
                    accountType = type
                    navController.navigate(savingsAccountPromoRoute())
                },
                onSavingsGoalClick = { navController.navigate(savingsGoalOverviewRoute()) },
                onCloseClick = { activity.finish() },
            )
        }
        composable(savingsAccountPromoRoute()) {
            SavingsAccountPromoScreen(
                localization = localization.savingsAccountPromoScreenLocalization,
                savingsAccountPromoState = accountType,
                onContinueClicked = { navController.navigate(savingsAccountFormRoute()) },
                onBack = { navController.popBackStack() },
            )
        }
        composable(savingsAccountFormRoute()) {
            SavingsAccountFormScreen(
                localization = localization.savingsAccountFormScreenLocalization,
                controller = navController,
                type = accountType,
                selectedAccountName = accountName,
                selectedCurrencyCode = currencyCode,
                onContinue = { name, currency ->
                    accountName = name
                    currencyCode = currency
                    navController.navigate(savingsAccountTermsRoute())
                },
                onSuccess = { navController.navigate(savingsAccountSuccessRoute()) { popUpTo(landingRoute()) } },
                onError = { navController.popBackStack(landingRoute(), false) },
                onLeave = { navController.popBackStack(landingRoute(), false) },
            )
        }
        composable(savingsAccountTermsRoute()) {
            SavingsAccountTermsScreen(
                localization = localization.savingsAccountFormScreenLocalization,
                pdfUrl = termsPdfUrl,
                onBack = { navController.popBackStack() },
                onAccept = {
                    // The form reads the acceptance from its saved state and then opens the account.
                    navController.previousBackStackEntry?.savedStateHandle?.set(StringLookup.lookup(942), true)
                    navController.popBackStack()
                },
            )
        }
        composable(savingsAccountSuccessRoute()) {
            SavingsAccountSuccessScreen(localization.savingsAccountDialogLocalization)
        }
        composable(savingsGoalOverviewRoute()) {
            val model = goalModel(navController)
            SavingsGoalOverviewLandingScreen(
                localization = localization.savingsGoalOverviewLocalization,
                onNavigateToDetails = { goal ->
                    model.setSavingsGoal(goal)
                    navController.navigate(savingsGoalDetailsRoute())
                },
                onAddGoal = { navController.navigate(savingsGoalFormRoute()) },
                onBack = { navController.popBackStack() },
            )
        }
        composable(savingsGoalDetailsRoute()) {
            SavingsGoalDetailsScreen(
                localization = localization.savingsGoalDetailsLocalization,
                onBack = { navController.popBackStack() },
                model = goalModel(navController),
            )
        }
        composable(savingsGoalFormRoute()) {
            SavingsGoalFormScreen(
                localization = localization.savingsGoalFormScreenLocalization,
                onSuccess = { navController.navigate(savingsGoalSuccessRoute()) },
                onError = { navController.navigate(savingsGoalFailureRoute()) },
                onClose = { navController.popBackStack() },
            )
        }
        composable(savingsGoalSuccessRoute()) {
            SavingsGoalSuccessScreen(localization.savingsGoalDialogLocalization)
        }
        composable(savingsGoalFailureRoute()) {
            SavingsGoalFailureScreen(localization.savingsGoalDialogLocalization)
        }
    }
}

/** The savings account terms PDF's address, a meta property of the products page the app opened. */
private fun termsPdfUrl(): String =
    Helper.complexPageInfo?.holosUrl?.let { Menu.getPage(it) }?.metaProperties?.firstOrNull()?.value.orEmpty()

/**
 * The products page's switches for the landing's offers (regular, round-up, goal): its meta properties named as the
 * landing names each offer in a page request; null where the page gives none.
 */
private fun offerSwitches(): List<String?> {
    val page = Helper.complexPageInfo?.holosUrl?.let { Menu.getPage(it) }
    return listOf(65958L, 65956L, 65957L).map { offer ->
        page?.let { PageUtil.getMetaPropertyByName(it, strings.StringLookup.get(offer)) }
    }
}

/** The selected goal is shared by the overview and the details through the graph's entry. */
@androidx.compose.runtime.Composable
private fun goalModel(navController: NavController): SavingsGoalOverviewCommonViewModel {
    val entry = remember { navController.getBackStackEntry(productsRoute()) }
    return viewModel(entry)
}
