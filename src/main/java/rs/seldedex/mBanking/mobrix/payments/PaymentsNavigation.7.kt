package rs.seldedex.mBanking.mobrix.payments

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.ForeignPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.summary.ForeignPaymentSummaryScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.PaymentsOverviewSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.landing.PaymentsOverviewLandingScreen
import strings.StringLookup

@Composable
private fun ForeignPaymentSummaryRoute(
    localization: PaymentsLocalization,
    controller: NavController,
    context: Context,
    backStackEntry: NavBackStackEntry
) {
    // View models are shared through the parent graph's back stack entry
    val graphEntry = remember(backStackEntry) {
        // getBackStackEntry throws if no entry with this route is on the back stack, so this
        // screen must be reached from inside that graph. Keying remember on backStackEntry runs
        // the lookup once per destination entry.
        controller.getBackStackEntry(StringLookup.get(25678))
    }
    // Scoping to the graph entry lets every screen in the graph get the same instances, so data
    // from the earlier payment steps is visible here.
    val viewModel: ForeignPaymentSharedViewModel = viewModel(graphEntry)
    val successViewModel: PaymentSuccessSharedViewModel = viewModel(graphEntry)

    ForeignPaymentSummaryScreen(
        localization = localization.foreignPaymentSummaryLocalization,
        paymentInfo = viewModel.paymentInfo,
        xmlOrderEnvelope = viewModel.xmlOrderEnvelope,
        xmlOrderEnvelopeBody = viewModel.xmlOrderEnvelopeBody,
        commissionData = viewModel.commissionData,
        navController = controller,
        onAuthorisePinClick = remember(controller) { { navigateToAuthorisePin(controller) } },
        onConfirmPaymentClick = remember(successViewModel, viewModel, controller) {
            {
                // This is set before navigating so the success screen finds the template already
                // in the shared view model.
                successViewModel.templateContent = createUserTemplateXmlForeign(viewModel)

                controller.navigate(
                    successRoute(
                        amount = viewModel.paymentInfo?.amount.toString(),
                        currency = viewModel.paymentInfo?.convertedAmountCurrency.toString(),
                        orderType = StringLookup.get(25680),
                        templateName = viewModel.paymentInfo?.beneficiaryName.toString()
                    )
                )
            }
        },
        navigateToErrorScreen = remember(controller) { { controller.navigate(failureRoute()) } },
        onBackClick = remember(controller) {
            { controller.popBackStack(foreignPaymentLandingThirdPageRoute(), false) }
        },
        onCloseALLSessions = remember(context) {
            {
                // The safe cast skips finish when the context is not an Activity, and only the
                // page switch happens.
                PageController.getInstance().goToPage(StringLookup.get(25681))
                (context as? Activity)?.finish()
            }
        }
    )
}

@Composable
private fun PaymentsOverviewRoute(
    localization: PaymentsLocalization,
    controller: NavController,
    context: Context,
    backStackEntry: NavBackStackEntry
) {
    // View model is shared through the parent graph's back stack entry
    val graphEntry = remember(backStackEntry) {
        controller.getBackStackEntry(StringLookup.get(25687))
    }
    val viewModel: PaymentsOverviewSharedViewModel = viewModel(graphEntry)

    PaymentsOverviewLandingScreen(
        localization = localization.paymentsOverviewLandingLocalization,
        filterData = viewModel.filterData,
        onBackClick = remember(controller) {
            {
                // popBackStack returns false when the landing route is not on the stack. The
                // landing page is then opened fresh, and the stack is cleared up to and including
                // that destination.
                if (!controller.popBackStack(paymentsLandingPageRoute(), false)) {
                    controller.navigate(paymentsLandingPageRoute()) {
                        popUpTo(StringLookup.get(25690)) {
                            inclusive = true
                        }
                    }
                }
            }
        },
        navigateToFilterPage = remember(controller) { { controller.navigate(paymentsOverviewFilterPageRoute()) } },
        setPayment = remember(viewModel, controller) {
            { payment ->
                viewModel.payment = payment

                // Orders of this type reopen the foreign flow with the workflow id taken from
                // their content. All other orders go to the details page.
                if (payment.orderType != StringLookup.get(25693)) {
                    controller.navigate(paymentsOverviewDetailsPageRoute())
                } else {
                    controller.navigate(
                        foreignPaymentsRoute(
                            workflowId = getWorkflowId(payment.orderContent),
                            action = null,
                            beneficiaryId = null,
                            beneficiaryCurrency = null,
                            beneficiaryCountry = null
                        )
                    )
                }
            }
        },
        setBase64 = remember(viewModel, controller) {
            { base64 ->
                viewModel.base64 = base64
                // The PDF data is stored first, so the PDF page reads it from the shared view
                // model.
                controller.navigate(paymentsOverviewLandingPdfPageRoute())
            }
        },
        onRepeatPaymentClick = remember(viewModel, controller, context) {
            { payment ->
                viewModel.repeatPayment = payment

                // This when has no else branch, so an unmatched order type stores repeatPayment
                // but does not navigate. The first matching branch wins.
                when (payment.orderType) {
                    StringLookup.get(25696) -> {
                        controller.navigate(foreignPaymentLandingFirstPageRoute())
                    }

                    StringLookup.get(25697) -> {
                        controller.navigate(domesticPaymentLandingPageRoute())
                    }

                    StringLookup.get(25698) -> {
                        controller.navigate(internalPaymentLandingPageRoute())
                    }

                    StringLookup.get(25699) -> {
                        PageController.getInstance()
                            .goToPage(StringLookup.get(25700))
                        (context as? Activity)?.finish()
                    }

                    StringLookup.get(25702) -> {
                        PageController.getInstance()
                            .goToPage(StringLookup.get(25703))
                        (context as? Activity)?.finish()
                    }

                    StringLookup.get(25701) -> {
                        controller.navigate(withinBankPaymentLandingPageRoute())
                    }
                }
            }
        }
    )
}
