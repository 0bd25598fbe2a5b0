package rs.seldedex.mBanking.mobrix.payments

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.DomesticPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.landing.DomesticPaymentLandingScreen
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.summary.DomesticPaymentSummaryScreen
import rs.seldedex.mBanking.mobrix.payments.internal_payment.InternalPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payment_templates.PaymentTemplatesSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.PaymentsOverviewSharedViewModel
import ypncmcas.t

internal fun NavGraphBuilder.domesticPaymentLandingPage(
    paymentsLocalization: PaymentsLocalization,
    authorizedDebitAccounts: List<AuthorizedDebitAccount>,
    navController: NavController,
) {
    composable(domesticPaymentLandingPageRoute()) {
        // View models are shared through the parent graph's back stack entry
        val parentEntry = remember(it) {
            // remember(it) runs this lookup once per destination entry. getBackStackEntry throws
            // if that route is not on the back stack, so this destination must sit inside that
            // parent graph.
            navController.getBackStackEntry(t.a(25835))
        }
        // Scoping to the parent entry gives the summary page the same instance, so values written
        // here reach it.
        val paymentsViewModel = viewModel<DomesticPaymentSharedViewModel>(parentEntry)
        val paymentsOverviewSharedViewModel =
            viewModel<PaymentsOverviewSharedViewModel>(parentEntry)
        val paymentTemplatesSharedViewModel =
            viewModel<PaymentTemplatesSharedViewModel>(parentEntry)

        DomesticPaymentLandingScreen(
            localization = paymentsLocalization.domesticPaymentLandingLocalization,
            authorizedDebitAccounts = prepareAccounts(
                authorizedDebitAccounts,
                PaymentType.ALDOMESTIC
            ),
            repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
            templatePayment = paymentTemplatesSharedViewModel.templatePayment,
            navigateToSummary = remember(paymentsViewModel, navController) {
                { paymentInfo, orderEnvelope, orderEnvelopeBody, commissionData ->
                    paymentsViewModel.paymentInfo = paymentInfo
                    // All four fields are set before navigating, because the summary screen reads
                    // them from this shared view model when it is first composed.
                    paymentsViewModel.xmlOrderEnvelope = orderEnvelope
                    paymentsViewModel.xmlOrderEnvelopeBody = orderEnvelopeBody
                    paymentsViewModel.commissionData = commissionData
                    navController.navigate(domesticPaymentSummaryPageRoute())
                }
            },
            navigateToFailure = remember(navController) {
                {
                    navController.navigate(failureRoute())
                }
            },
            onBack = remember(navController) {
                {
                    // inclusive = false pops everything above the payments landing page and leaves
                    // that page showing.
                    navController.popBackStack(paymentsLandingPageRoute(), false)
                }
            }
        )
    }
}

/**
 * Summary step of a domestic payment. It shows the data left in the shared view model by the
 * landing step and routes to PIN authorisation, success, failure or the main screen.
 */
internal fun NavGraphBuilder.domesticPaymentSummaryPage(
    paymentsLocalization: PaymentsLocalization,
    context: Context?,
    navController: NavController,
) {
    composable(domesticPaymentSummaryPageRoute()) {
        // View models are shared through the parent graph's back stack entry
        val parentEntry = remember(it) {
            navController.getBackStackEntry(t.a(25845))
        }
        val paymentsSharedViewModel = viewModel<DomesticPaymentSharedViewModel>(parentEntry)
        val paymentSuccessSharedViewModel =
            viewModel<PaymentSuccessSharedViewModel>(parentEntry)

        DomesticPaymentSummaryScreen(
            localization = paymentsLocalization.domesticPaymentSummaryLocalization,
            paymentInfo = paymentsSharedViewModel.paymentInfo,
            xmlOrderEnvelope = paymentsSharedViewModel.xmlOrderEnvelope,
            xmlOrderEnvelopeBody = paymentsSharedViewModel.xmlOrderEnvelopeBody,
            commissionData = paymentsSharedViewModel.commissionData,
            navController = navController,
            navigateToVerifyPin = remember(navController) {
                {
                    navController.navigateToAuthorisePin()
                }
            },
            navigateToSuccess = remember(
                paymentSuccessSharedViewModel,
                paymentsSharedViewModel,
                navController
            ) {
                {
                    // Set before navigating so the success destination can read the template
                    // content from the shared view model.
                    paymentSuccessSharedViewModel.templateContent =
                        createUserTemplateXmlDomestic(paymentsSharedViewModel)

                    // A null paymentInfo or field is passed on as the text "null", since
                    // toString() is called on a nullable value.
                    navController.navigate(
                        successRoute(
                            paymentsSharedViewModel.paymentInfo?.amount.toString(),
                            paymentsSharedViewModel.paymentInfo?.amountCurrency.toString(),
                            t.a(25847),
                            paymentsSharedViewModel.paymentInfo?.beneficiaryName.toString()
                        )
                    )
                }
            },
            navigateToFailure = remember(navController) {
                {
                    navController.navigate(failureRoute())
                }
            },
            onBack = remember(navController) {
                {
                    // Returns to the landing page and keeps it, so the form can be edited again.
                    navController.popBackStack(domesticPaymentLandingPageRoute(), false)
                }
            },
            navigateToMainScreen = remember(context) {
                {
                    // The page switch is requested before finishing. When context is null or not
                    // an Activity, only the page switch happens.
                    PageController.getInstance()
                        .goToPage(t.a(25848))
                    (context as? Activity)?.finish()
                }
            },
        )
    }
}

/**
 * Builds the success route for an internal payment from the amount and currency in its shared view
 * model.
 */
private fun navigateToSuccessFromInternalPayment(
    navController: NavController,
    internalPaymentViewModel: InternalPaymentSharedViewModel,
) {
    // The same value is used as order type and as template name
    val orderType = t.a(25774)
    navController.navigate(
        successRoute(
            internalPaymentViewModel.paymentInfo?.amount.toString(),
            internalPaymentViewModel.paymentInfo?.amountCurrency.toString(),
            orderType,
            orderType
        )
    )
}
