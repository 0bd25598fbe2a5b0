package rs.seldedex.mBanking.mobrix.payments

import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.ForeignPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first.ForeignPaymentLandingFirstScreen
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.second.ForeignPaymentLandingSecondScreen
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.third.ForeignPaymentLandingThirdScreen
import rs.seldedex.mBanking.mobrix.payments.payment_templates.PaymentTemplatesSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.PaymentsOverviewSharedViewModel

import StringLookup.StringLookup

/**
 * Registers the first foreign payment step. Debit accounts are filtered by prepareAccounts for
 * PaymentType.ALFOREIGN before they are shown.
 */
private fun NavGraphBuilder.addForeignLandingFirst(
    paymentsLocalization: PaymentsLocalization,
    authorizedDebitAccounts: List<AuthorizedDebitAccount>,
    navHostController: NavController,
) = composable(
    route = foreignPaymentLandingFirstPageRoute(),
) {
    // Shared view models are scoped to the enclosing graph's back stack entry.
    val parentEntry = remember(it) { navHostController.getBackStackEntry(StringLookup.lookup(25873)) }
    // Using the parent entry as owner makes all foreign payment steps share one instance. The
    // default owner would be this screen's own entry, and each step would then start with empty
    // state.
    val foreignPaymentSharedViewModel: ForeignPaymentSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)
    val paymentsOverviewSharedViewModel: PaymentsOverviewSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)
    val paymentTemplatesSharedViewModel: PaymentTemplatesSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)

    ForeignPaymentLandingFirstScreen(
        localization = paymentsLocalization.foreignPaymentLandingFirstLocalization,
        authorizedDebitAccounts = prepareAccounts(authorizedDebitAccounts, PaymentType.ALFOREIGN),
        repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
        templatePayment = paymentTemplatesSharedViewModel.templatePayment,
        onNextClicked = remember(foreignPaymentSharedViewModel, navHostController) {
            {
                // Store the entered data before navigating, because the second step reads
                // paymentInfo from this same shared view model.
                foreignPaymentSharedViewModel.paymentInfo = it

                navHostController.navigate(foreignPaymentLandingSecondPageRoute())
            }
        },
        onFailure = remember(navHostController) { { navHostController.navigate(failureRoute()) } },
        onCancelClicked = remember(navHostController) { { navHostController.popBackStack(paymentsLandingPageRoute(), false) } },
    )
}

private fun NavGraphBuilder.addForeignLandingSecond(
    paymentsLocalization: PaymentsLocalization,
    navHostController: NavController,
) = composable(
    route = foreignPaymentLandingSecondPageRoute(),
) {
    // Remembered per back stack entry, so the lookup runs once per entry rather than on every
    // recomposition. getBackStackEntry throws if that route is not on the back stack.
    val parentEntry = remember(it) { navHostController.getBackStackEntry(StringLookup.lookup(25881)) }
    val foreignPaymentSharedViewModel: ForeignPaymentSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)
    val paymentsOverviewSharedViewModel: PaymentsOverviewSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)

    ForeignPaymentLandingSecondScreen(
        localization = paymentsLocalization.foreignPaymentLandingSecondLocalization,
        paymentInfo = foreignPaymentSharedViewModel.paymentInfo,
        repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
        onNextClicked = remember(foreignPaymentSharedViewModel, navHostController) {
            {
                foreignPaymentSharedViewModel.paymentInfo = it

                navHostController.navigate(foreignPaymentLandingThirdPageRoute())
            }
        },
        onFailure = remember(navHostController) { { navHostController.navigate(failureRoute()) } },
        onBackClicked = remember(navHostController) { { navHostController.popBackStack(foreignPaymentLandingFirstPageRoute(), false) } },
    )
}

private fun NavGraphBuilder.addForeignLandingThird(
    paymentsLocalization: PaymentsLocalization,
    navHostController: NavController,
) = composable(
    route = foreignPaymentLandingThirdPageRoute(),
) {
    val parentEntry = remember(it) { navHostController.getBackStackEntry(StringLookup.lookup(25889)) }
    val foreignPaymentSharedViewModel: ForeignPaymentSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)

    ForeignPaymentLandingThirdScreen(
        localization = paymentsLocalization.foreignPaymentLandingThirdLocalization,
        paymentInfo = foreignPaymentSharedViewModel.paymentInfo,
        onNextClicked = remember(foreignPaymentSharedViewModel, navHostController) {
            { paymentInfo, xmlOrderEnvelope, xmlOrderEnvelopeBody, commissionData ->
                foreignPaymentSharedViewModel.paymentInfo = paymentInfo
                // The summary step reads these values from the shared view model, so all four must
                // be set before the navigate call below.
                foreignPaymentSharedViewModel.xmlOrderEnvelope = xmlOrderEnvelope
                foreignPaymentSharedViewModel.xmlOrderEnvelopeBody = xmlOrderEnvelopeBody
                foreignPaymentSharedViewModel.commissionData = commissionData

                navHostController.navigate(foreignPaymentSummaryPageRoute())
            }
        },
        onFailure = remember(navHostController) { { navHostController.navigate(failureRoute()) } },
        onBackClicked = remember(navHostController) { { navHostController.popBackStack(foreignPaymentLandingSecondPageRoute(), false) } },
    )
}
