package rs.seldedex.mBanking.mobrix.payments

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payment_templates.PaymentTemplatesSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.PaymentsOverviewSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.WithinBankPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.landing.WithinBankPaymentLandingScreen
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.summary.WithinBankPaymentSummaryScreen
import ypncmcas.t

@Composable
private fun withinBankPaymentLandingContent(
    localization: PaymentsLocalization,
    accounts: List<AuthorizedDebitAccount>,
    navController: NavController,
    animatedContentScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // All shared view models are scoped to the same parent back stack entry
    val parentEntry = remember(navBackStackEntry) {
        // getBackStackEntry throws if no matching entry is on the back stack. Keying remember on
        // navBackStackEntry repeats the lookup only when this destination's entry changes.
        navController.getBackStackEntry(t.a(25854))
    }

    // Owned by the parent entry, so this instance outlives the landing destination and is still
    // there when the summary is shown.
    val viewModel = viewModel<WithinBankPaymentSharedViewModel>(parentEntry)

    val paymentsOverviewSharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(parentEntry)

    val paymentTemplatesSharedViewModel = viewModel<PaymentTemplatesSharedViewModel>(parentEntry)

    // The four fields are written before navigate, so the summary composes with them already set.
    // Back returns to the payments landing page and keeps it on the stack.
    WithinBankPaymentLandingScreen(
        localization = localization.withinBankPaymentLandingLocalization,
        accounts = prepareAccounts(accounts, PaymentType.ALINTRA),
        repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
        templatePayment = paymentTemplatesSharedViewModel.templatePayment,
        onNextClicked = { paymentInfo, xmlOrderEnvelope, xmlOrderEnvelopeBody, commissionData ->

            viewModel.paymentInfo = paymentInfo
            viewModel.xmlOrderEnvelope = xmlOrderEnvelope
            viewModel.xmlOrderEnvelopeBody = xmlOrderEnvelopeBody
            viewModel.commissionData = commissionData

            navController.navigate(withinBankPaymentSummaryPageRoute())
        },
        onErrorOccurred = {
            navController.navigate(failureRoute())
        },
        onBackButtonClicked = {
            navController.popBackStack(
                route = paymentsLandingPageRoute(),
                inclusive = false
            )
        }
    )
}

@Composable
private fun withinBankPaymentSummaryContent(
    localization: PaymentsLocalization,
    navController: NavController,
    context: Context,
    animatedContentScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // Both shared view models are scoped to the same parent back stack entry
    val parentEntry = remember(navBackStackEntry) {
        // Must resolve to the same entry the landing step used, or the summary gets a separate
        // WithinBankPaymentSharedViewModel whose fields were never set.
        navController.getBackStackEntry(t.a(25864))
    }

    val viewModel = viewModel<WithinBankPaymentSharedViewModel>(parentEntry)

    val paymentSuccessSharedViewModel = viewModel<PaymentSuccessSharedViewModel>(parentEntry)

    // If paymentInfo is null, the safe calls plus toString() pass the literal text "null" as
    // amount, currency and template name. Go-to-main finishes the host only when context is an
    // Activity; otherwise only the page change happens.
    WithinBankPaymentSummaryScreen(
        localization = localization.withinBankPaymentSummaryLocalization,
        paymentInfo = viewModel.paymentInfo,
        xmlOrderEnvelope = viewModel.xmlOrderEnvelope,
        xmlOrderEnvelopeBody = viewModel.xmlOrderEnvelopeBody,
        commissionData = viewModel.commissionData,
        navController = navController,
        onPinNeeded = {
            navController.navigateToAuthorisePin()
        },
        onPurchaseSuccess = {
            paymentSuccessSharedViewModel.templateContent = createUserTemplateXmlWithin(viewModel)
            val amount = viewModel.paymentInfo?.amount.toString()
            val currency = viewModel.paymentInfo?.amountCurrency.toString()
            val beneficiary = viewModel.paymentInfo?.beneficiaryName.toString()
            navController.navigate(
                successRoute(
                    amount = amount,
                    currency = currency,
                    orderType = t.a(25866),
                    templateName = beneficiary
                )
            ) },
        onPurchaseFailure = {
            navController.navigate(failureRoute())
        },
        onPurchaseCanceled = {
            navController.popBackStack(
                route = withinBankPaymentLandingPageRoute(),
                inclusive = false
            )
        },
        onGoToMain = {
            PageController.getInstance().goToPage(t.a(25867))
            (context as? Activity)?.finish()
        }
    )
}
