package rs.seldedex.mBanking.mobrix.payments

import StringLookup.StringLookup
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentFlowType
import com.garmeren.mobrix.foreignPaymentsData.domains.RecentSelectionsManager
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignpayments.ForeignPaymentScreen
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFDownloadedAlertBox
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFNotDownloadedAlertBox
import rs.seldedex.mBanking.mobrix.foreign_payments.DynamicFormValidator
import rs.seldedex.mBanking.mobrix.foreign_payments.ForeignPaymentsEntryActivity
import rs.seldedex.mBanking.util.Helper

// Entry screen of the payments graph: picks the payment flow from the navigation
// arguments, shows the foreign payment screen and the PDF download alerts.
@Composable
internal fun AnimatedContentScope.addPaymentsGraphEntry(
    context: Context,
    navController: NavController,
    recipientBanks: List<SelectableItem>,
    onNavigateToUpi: (String, String, () -> Unit) -> Unit,
    entry: NavBackStackEntry
) {
    // The recent country and currency lists are both stored in this private preferences file.
    val prefs = context.getSharedPreferences(StringLookup.lookup(25803), Context.MODE_PRIVATE)
    val paymentStatusRefNumber =
        entry.arguments?.getString(StringLookup.lookup(25804))
    val editBeneficiaryRefNumber =
        entry.arguments?.getString(StringLookup.lookup(25805))
    val editBeneficiaryPaymentType = entry.arguments?.getString(StringLookup.lookup(25806))
    val editBeneficiaryClient = entry.arguments?.getString(StringLookup.lookup(25807))
    val editBeneficiaryInstrumentId =
        entry.arguments?.getString(StringLookup.lookup(25808))

    val notSpecified = StringLookup.lookup(25809)
    // The transfer status flow takes priority. The beneficiary flows apply only when all four
    // beneficiary arguments differ from the not-specified marker.
    val flowType =
        if (paymentStatusRefNumber != notSpecified) {
            PaymentFlowType.TransferStatus(paymentStatusRefNumber ?: notSpecified)
        } else if (
            editBeneficiaryRefNumber != notSpecified &&
            editBeneficiaryPaymentType != notSpecified &&
            editBeneficiaryClient != notSpecified &&
            editBeneficiaryInstrumentId != notSpecified
        ) {
            // The reference argument picks between editing a beneficiary and a new payment for
            // that beneficiary, and any other value falls back to a plain new payment.
            if (editBeneficiaryRefNumber == StringLookup.lookup(25810)) {
                // Edit Beneficiary Screen
                PaymentFlowType.EditBeneficiary(
                    editBeneficiaryPaymentType ?: notSpecified,
                    editBeneficiaryClient ?: notSpecified,
                    editBeneficiaryInstrumentId ?: notSpecified
                )
            } else if (editBeneficiaryRefNumber == StringLookup.lookup(25811)) {
                PaymentFlowType.NewPaymentWithBeneficiary(
                    editBeneficiaryPaymentType ?: notSpecified,
                    editBeneficiaryClient ?: notSpecified,
                    editBeneficiaryInstrumentId ?: notSpecified
                )
            } else {
                PaymentFlowType.NewPayment
            }
        } else {
            PaymentFlowType.NewPayment
        }

    // PDF handling state
    val pdfAlertState = remember { mutableStateOf<PdfAlert>(PdfAlert.None) }

    // The cast throws ClassCastException unless the caller passes a NavHostController.
    ForeignPaymentScreen(
        navController as NavHostController,
        ForeignPaymentDependencies(
            StringLookup.lookup(25815),
            ForeignPaymentsEntryActivity.Util.initialiseUseCase(),
            ForeignPaymentsEntryActivity.Util.startWorkflowUseCase(),
            ForeignPaymentsEntryActivity.Util.foreignPaymentRequestUseCase(),
            ForeignPaymentsEntryActivity.Util.getPaymentStatusUseCase(),

            recipientBanks,
            Helper.customerIdRetail,

            { first, second, onDone ->
                onNavigateToUpi(first, second, onDone)
            },

            RecentSelectionsManager(
                { getRecentCountries(prefs!!) },
                { getRecentCurrencies(prefs!!) },
                { item ->
                    getRecentCountries(prefs!!).toMutableList().let {
                        // The item is appended and saved only when absent, so the list stays free
                        // of duplicates and preferences are written only on change.
                        if (!it.contains(item)) {
                            it.add(item)
                            saveRecentCountries(prefs, it)
                        }
                    }
                },
                { item ->
                    getRecentCurrencies(prefs!!).toMutableList().let {
                        // The same rule applies to currencies: no duplicates, and a write only
                        // when the list changes.
                        if (!it.contains(item)) {
                            it.add(item)
                            saveRecentCurrencies(prefs, it)
                        }
                    }
                }
            ),
            0,
            flowType,

            { amount: Double, debitCurrency: String, transferCurrency: String ->
                navController.navigate(foreignPaymentLandingFirstPageRoute())
            },

            PaymentsGraphEffect(context),

            { file ->
                showPdfFile(this@addPaymentsGraphEntry, context, pdfAlertState, file)
            },

            {
                // Back navigation branches in the same order as the flow selection. The status
                // flow returns to the payments overview, beneficiary flows return to the templates
                // page, and otherwise nothing is popped.
                val notSpecifiedValue = StringLookup.lookup(25824)
                if (paymentStatusRefNumber != notSpecifiedValue) {
                    navController.popBackStack(
                        paymentsOverviewLandingPageRoute(),
                        inclusive = false
                    )
                } else if (
                    editBeneficiaryRefNumber != notSpecifiedValue &&
                    editBeneficiaryPaymentType != notSpecifiedValue &&
                    editBeneficiaryClient != notSpecifiedValue &&
                    editBeneficiaryInstrumentId != notSpecifiedValue
                ) {
                    navController.popBackStack(
                        paymentTemplatesLandingPageRoute(),
                        inclusive = false
                    )
                }
            },

            DynamicFormValidator(),
            ForeignPaymentsEntryActivity.Util.editBeneficiaryUseCase(),
            ForeignPaymentsEntryActivity.Util.saveBeneficiaryUseCase(),
            ForeignPaymentsEntryActivity.Util.updateBeneficiaryFormUseCase(),

            {
                // This pops back to the templates page and keeps that page on the stack.
                navController.popBackStack(
                    paymentTemplatesLandingPageRoute(),
                    inclusive = false
                )
            }
        )
    )

    // showPdfFile sets this state. Dismissing either alert resets it to None, which removes the
    // alert on the next recomposition.
    when (pdfAlertState.value) {
        PdfAlert.Success ->
            PDFDownloadedAlertBox(true) { pdfAlertState.value = PdfAlert.None }

        PdfAlert.Failure ->
            PDFNotDownloadedAlertBox(true) { pdfAlertState.value = PdfAlert.None }

        PdfAlert.None -> Unit
    }
}
