package rs.seldedex.mBanking.mobrix.payments

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.internal_payment.InternalPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.internal_payment.landing.InternalPaymentLandingScreen
import rs.seldedex.mBanking.mobrix.payments.internal_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.internal_payment.summary.InternalPaymentSummaryScreen
import rs.seldedex.mBanking.mobrix.payments.landing.PaymentsLandingScreen
import rs.seldedex.mBanking.mobrix.payments.landing.config.PaymentsConfig
import rs.seldedex.mBanking.mobrix.payments.payment_templates.PaymentTemplatesSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.PaymentsOverviewSharedViewModel
import rs.seldedex.mBanking.models.CommissionData
import StringLookup.StringLookup

/**
 * Shows the payments landing screen. View models are scoped to a shared back stack entry so the
 * other payment screens can read the same instances.
 */
@Composable
private fun addPaymentsGraphLambda0_0(localization: PaymentsLocalization, config: PaymentsConfig, controller: NavController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Keyed on entry, so the lookup runs once per entry rather than on every recomposition.
    // getBackStackEntry throws if no entry with that route is on the back stack.
    val entry1 = remember(entry) {
        controller.getBackStackEntry(StringLookup.get(25661))
    }
    val owner: ViewModelStoreOwner = entry1
    var extras: CreationExtras
    // Default extras are used only when the owner provides a default factory; otherwise the extras
    // are empty.
    if (owner is HasDefaultViewModelProviderFactory) extras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras =
        CreationExtras.Empty
    val model = viewModel(
        PaymentsOverviewSharedViewModel::class, owner, null, null, extras
    )
    // Clears any leftover repeat request when the landing screen is shown. The internal payment
    // landing reads repeatPayment to prefill, so a stale value would prefill the next payment.
    model.repeatPayment = null
    val extras1: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) extras1 =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras1 =
        CreationExtras.Empty
    val templateModel = viewModel(
        PaymentTemplatesSharedViewModel::class, owner, null, null, extras1
    )
    // Clears a previously chosen template for the same reason.
    templateModel.templatePayment = null
    val paymentsLandingLocalization = localization.paymentsLandingLocalization
    val function = { controller.navigate(internalPaymentLandingPageRoute()) }
    val function1 = { controller.navigate(withinBankPaymentLandingPageRoute()) }
    val function2 = { controller.navigate(domesticPaymentLandingPageRoute()) }
    // The foreignPaymentsRoute branch, with every argument null, is taken only when wiseEnabled is
    // non-null and equals the looked-up value. A null or any other value opens the foreign payment
    // first page.
    val function3 = {
        if (config.wiseEnabled != null) {
            if (config.wiseEnabled == StringLookup.get(25663)) controller.navigate(
                foreignPaymentsRoute(null, null, null, null, null)
            ) else controller.navigate(
                foreignPaymentLandingFirstPageRoute()
            )
        } else controller.navigate(foreignPaymentLandingFirstPageRoute())
    }
    val function4 = { controller.navigate(paymentsOverviewLandingPageRoute()) }
    val function5 = { controller.navigate(paymentTemplatesLandingPageRoute()) }
    PaymentsLandingScreen(
        paymentsLandingLocalization, config, function, function1, function2, function3, function4,
        function5
    )
}

@Composable
private fun addPaymentsGraphLambda0_1(localization: PaymentsLocalization, accounts: List<AuthorizedDebitAccount>, controller: NavController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val entry1 = remember(entry) {
        controller.getBackStackEntry(StringLookup.get(25669))
    }
    val owner: ViewModelStoreOwner = entry1
    val extras: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) extras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras =
        CreationExtras.Empty
    val internalModel = viewModel(
        InternalPaymentSharedViewModel::class, owner, null, null, extras
    )
    val extras1: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) extras1 =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras1 =
        CreationExtras.Empty
    val overviewModel = viewModel(
        PaymentsOverviewSharedViewModel::class, owner, null, null, extras1
    )
    val internalPaymentLandingLocalization = localization.internalPaymentLandingLocalization
    val list1 = prepareAccounts(accounts, PaymentType.ALINTERNAL)
    val repeatPayment = overviewModel.repeatPayment
    // Stores the data in the shared model before navigating, because the summary screen receives
    // it only through InternalPaymentSharedViewModel. That works only if both screens resolve to
    // the same back stack entry.
    val function =
        { info: PaymentInfo, xmlOrderEnvelope: String, commissionData: CommissionData? ->
            internalModel.paymentInfo = info
            internalModel.xmlOrderEnvelope = xmlOrderEnvelope
            internalModel.commissionData = commissionData
            controller.navigate(internalPaymentSummaryPageRoute())
        }
    val function1 = { controller.navigate(failureRoute()) }
    // inclusive = false keeps the payments landing entry itself on the stack, and saveState =
    // false discards the state of the popped screens.
    val function2: () -> Unit = {
        controller.popBackStack(
            paymentsLandingPageRoute(), false, false
        )
    }
    InternalPaymentLandingScreen(
        internalPaymentLandingLocalization, list1, repeatPayment, function, function1, function2
    )
}

@Composable
private fun addPaymentsGraphLambda0_2(localization: PaymentsLocalization, controller: NavController, context: Context, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val entry1 = remember(entry) {
        controller.getBackStackEntry(StringLookup.get(25772))
    }
    val owner: ViewModelStoreOwner = entry1
    val extras: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) extras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras =
        CreationExtras.Empty
    val internalModel = viewModel(
        InternalPaymentSharedViewModel::class, owner, null, null, extras
    )
    val internalPaymentSummaryLocalization = localization.internalPaymentSummaryLocalization
    // Read from the model, so these values are whatever the landing screen stored before
    // navigating, and null if nothing was stored.
    val paymentInfo = internalModel.paymentInfo
    val xmlOrderEnvelope = internalModel.xmlOrderEnvelope
    val commissionData = internalModel.commissionData
    val function = { addPaymentsGraphLambda0_2_1_0(controller, internalModel) }
    val function1 = { controller.navigate(failureRoute()) }
    val function2: () -> Unit = {
        controller.popBackStack(
            internalPaymentLandingPageRoute(), false, false
        )
    }
    // finish() runs only when context is an Activity. Any other Context still switches the page
    // but leaves the activity open.
    val function3 = {
        PageController.getInstance().goToPage(StringLookup.get(25775))
        val activity = context as? Activity
        if (activity != null) activity.finish()
    }
    InternalPaymentSummaryScreen(
        internalPaymentSummaryLocalization, paymentInfo, xmlOrderEnvelope, commissionData,
        function, function1, function2, function3
    )
}
