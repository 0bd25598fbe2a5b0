package rs.seldedex.mBanking.mobrix.payments

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.payments_overview.PaymentsOverviewSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.details.PaymentsOverviewDetailsPdfScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.details.PaymentsOverviewDetailsScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.filter.PaymentsOverviewFilterScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.landing.PaymentsOverviewLandingPdfScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.FilterData
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import strings.StringLookup

@Composable
private fun PaymentsOverviewFilterDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // The view model is shared through a parent back stack entry
    val backStackEntry = remember(entry) { controller.getBackStackEntry(StringLookup.get(25709)) }

    // Scoped to the parent entry, this instance outlives this destination and is cleared only when
    // that entry leaves the back stack.
    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val filter = localization.paymentsOverviewFilterLocalization
    // Pops down to the landing page and keeps it (not inclusive, no state saved); if landing is
    // not on the stack, nothing is popped.
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewLandingPageRoute(), false, false) } }
    val onApplyFilter: (FilterData) -> Unit = remember(sharedViewModel, controller) { { data: FilterData ->
        sharedViewModel.filterData = data
        // This pushes another landing entry on top rather than returning to the one below.
        controller.navigate(paymentsOverviewLandingPageRoute())
    } }

    PaymentsOverviewFilterScreen(
        localization = filter,
        onBackClicked = onBackClicked,
        onApplyFilter = onApplyFilter,
    )
}

@Composable
private fun PaymentsOverviewLandingPdfDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val backStackEntry = remember(entry) { controller.getBackStackEntry(StringLookup.get(25717)) }

    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val landing = localization.paymentsOverviewLandingLocalization
    val base64 = sharedViewModel.base64
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewLandingPageRoute(), false, false) } }

    PaymentsOverviewLandingPdfScreen(
        localization = landing,
        base64 = base64,
        onBackClicked = onBackClicked,
    )
}

@Composable
private fun PaymentsOverviewDetailsDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    context: Context,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val backStackEntry = remember(entry) { controller.getBackStackEntry(StringLookup.get(25724)) }

    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val details = localization.paymentsOverviewDetailsLocalization
    val payment = sharedViewModel.payment
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewLandingPageRoute(), false, false) } }
    // Some order types are repeated inside this graph, others through another page that replaces this activity
    val onRepeatPayment: (Payment?) -> Unit = remember(sharedViewModel, controller, context) { { repeatPayment: Payment? ->
        sharedViewModel.repeatPayment = repeatPayment
        // A null payment or an unlisted order type navigates nowhere.
        when (repeatPayment?.orderType) {
            StringLookup.get(25726) -> controller.navigate(foreignPaymentLandingFirstPageRoute())
            StringLookup.get(25727) -> controller.navigate(domesticPaymentLandingPageRoute())
            StringLookup.get(25728) -> controller.navigate(internalPaymentLandingPageRoute())
            StringLookup.get(25729) -> {
                // The other page opens first and this activity then finishes, so back does not
                // return here; if the context is not an Activity, finish is skipped.
                PageController.getInstance().goToPage(StringLookup.get(25730))
                (context as? Activity)?.finish()
            }
            StringLookup.get(25731) -> controller.navigate(withinBankPaymentLandingPageRoute())
            StringLookup.get(25732) -> {
                PageController.getInstance().goToPage(StringLookup.get(25733))
                (context as? Activity)?.finish()
            }
        }
    } }
    val onGeneratePdf: (String) -> Unit = remember(sharedViewModel, controller) { { base64: String ->
        sharedViewModel.base64 = base64
        controller.navigate(paymentsOverviewDetailsPdfPageRoute())
    } }

    PaymentsOverviewDetailsScreen(
        localization = details,
        payment = payment,
        onBackClicked = onBackClicked,
        onRepeatPayment = onRepeatPayment,
        onGeneratePdf = onGeneratePdf,
    )
}

@Composable
private fun PaymentsOverviewDetailsPdfDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val backStackEntry = remember(entry) { controller.getBackStackEntry(StringLookup.get(25740)) }

    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val details = localization.paymentsOverviewDetailsLocalization
    val base64 = sharedViewModel.base64
    // Back from the details PDF returns to the details page, not to landing.
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewDetailsPageRoute(), false, false) } }

    PaymentsOverviewDetailsPdfScreen(
        localization = details,
        base64 = base64,
        onBackClicked = onBackClicked,
    )
}
