package rs.seldedex.mBanking.mobrix.payments

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessScreen
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payment_templates.PaymentTemplatesSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payment_templates.edit.PaymentTemplatesEditScreen
import rs.seldedex.mBanking.mobrix.payments.payment_templates.landing.PaymentTemplatesLandingScreen
import ypncmcas.t

@Composable
private fun paymentTemplatesLandingDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // The lookup runs once per entry, so the shared view model comes from that back stack entry
    // rather than this destination's own. It throws if no matching entry is on the back stack.
    val viewModelEntry = remember(entry) {
        controller.getBackStackEntry(t.a(25747))
    }

    val shared = viewModel<PaymentTemplatesSharedViewModel>(viewModelEntry)

    PaymentTemplatesLandingScreen(
        localization = localization.paymentTemplatesLandingLocalization,
        onBack = {
            controller.popBackStack(inclusive = false, route = paymentsLandingPageRoute())
        },
        onUseTemplate = { paymentTemplate ->
            shared.templatePayment = paymentTemplate
            when (paymentTemplate.orderTypeName) {
                // The template is stored before navigating so the target screen can read it. An
                // order type matching none of these branches stores it but navigates nowhere.
                t.a(25750) -> {
                    controller.navigate(foreignPaymentLandingFirstPageRoute())
                }
                t.a(25751) -> {
                    controller.navigate(domesticPaymentLandingPageRoute())
                }
                t.a(25752) -> {
                    controller.navigate(route = withinBankPaymentLandingPageRoute())
                }
            }
        },
        onEditTemplate = { paymentTemplate ->
            shared.templatePayment = paymentTemplate
            controller.navigate(paymentTemplatesEditPageRoute())
        },
        onMoveTemplate = { paymentTemplate ->
            controller.navigate(
                foreignPaymentsRoute(
                    workflowId = null,
                    action = t.a(25755),
                    beneficiaryId = paymentTemplate.templateTypeName,
                    beneficiaryCurrency = paymentTemplate.orderTypeName,
                    beneficiaryCountry = paymentTemplate.orderTypeCode
                )
            )
        },
        onDeleteTemplate = { template ->
            controller.navigate(
                foreignPaymentsRoute(
                    workflowId = null,
                    action = t.a(25757),
                    beneficiaryId = template.templateTypeName,
                    beneficiaryCurrency = template.orderTypeName,
                    beneficiaryCountry = template.orderTypeCode
                )
            )
        }
    )
}

/**
 * The template handed to the screen is whatever an earlier screen set on the view model scoped to
 * the same looked-up entry.
 */
@Composable
private fun paymentTemplatesEditDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    val viewModelEntry = remember(entry) {
        controller.getBackStackEntry(t.a(25763))
    }

    val shared = viewModel<PaymentTemplatesSharedViewModel>(viewModelEntry)

    PaymentTemplatesEditScreen(
        localization = localization.paymentTemplatesEditLocalization,
        template = shared.templatePayment,
        onBack = {
            controller.popBackStack(inclusive = false, route = paymentTemplatesLandingPageRoute())
        },
    )
}

@Composable
private fun paymentSuccessDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    val viewModelEntry = remember(entry) {
        controller.getBackStackEntry(t.a(25783))
    }

    // A missing argument bundle or a missing key both fall back to this default, so the screen
    // always gets non-null strings.
    val defaultValue = t.a(25785)
    val paymentId: String = entry.arguments?.getString(t.a(25784)) ?: defaultValue
    val templateId: String = entry.arguments?.getString(t.a(25786)) ?: defaultValue
    val orderTypeCode: String = entry.arguments?.getString(t.a(25787)) ?: defaultValue
    val creditCurrency: String = entry.arguments?.getString(t.a(25788)) ?: defaultValue

    // This view model is scoped to the looked-up entry, so its template content outlives this
    // destination.
    val shared = viewModel<PaymentSuccessSharedViewModel>(viewModelEntry)

    PaymentSuccessScreen(
        localization = localization.paymentDialogLocalization,
        paymentId = paymentId,
        templateId = templateId,
        orderTypeCode = orderTypeCode,
        creditCurrency = creditCurrency,
        templateContent = shared.templateContent,
    )
}
