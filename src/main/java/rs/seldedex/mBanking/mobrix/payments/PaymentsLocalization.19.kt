package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Bundles every localizer the payments feature takes as one value. No parameter has a default, so
 * adding a field requires updating every call that builds this class. Being a data class, equals,
 * hashCode and copy cover all ten properties: two instances are equal only when each nested
 * localization group and both top-level localizers are equal, and copy lets one group be replaced
 * while the rest are kept.
 */
data class PaymentsLocalization(
    val payments: Localizer,
    val placeholders: PaymentsPlaceholderLocalization,
    val overview: PaymentsOverviewLocalization,
    val overviewDetails: PaymentsOverviewDetailsLocalization,
    val overviewLists: PaymentsOverviewListsLocalization,
    val success: PaymentsSuccessLocalization,
    val paymentOrderFormDetails: PaymentOrderFormDetailsLocalization,
    val tabsListLocalization: TabsListLocalization,
    val confirmationDialog: ConfirmationDialogLocalization,
    val callGetDetailForOrderError: Localizer,
) {
    // Groups the localizers used by the payment overview details screen.
    data class PaymentsOverviewDetailsLocalization(
        val topBarTitle: Localizer,
        val paymentTypeLabel: Localizer,
        val fromAccountLabel: Localizer,
        val toAccountLabel: Localizer,
        val beneficiaryNameLabel: Localizer,
        val receiveDateLabel: Localizer,
        val amountLabel: Localizer,
        val statusLabel: Localizer,
        val descriptionLabel: Localizer,
        val pdfButton: Localizer,
        val repeatButton: Localizer,
        val pdfTitle: Localizer,
        val pdfOpenButton: Localizer,

        val orderTypeALINTRA: Localizer,
        val orderTypeALUTILITY: Localizer,
        val orderTypeALTREASURY: Localizer,
        val orderTypeALKUIK: Localizer,
        val orderTypeALDOMESTIC: Localizer,
        val orderTypeALINTERNAL: Localizer,
        val orderTypeALFOREIGN: Localizer,
        val orderTypeALCARDPAY: Localizer,
        val orderTypeALINTRSAFE: Localizer,
        val orderTypeALDOMSAFE: Localizer,
        val orderTypeALFRNSAFE: Localizer,
        val orderTypeALTOPUP: Localizer,
        val orderTypeUPLDOC: Localizer,
        val orderTypeALPREFRATE: Localizer,
        val orderTypeGIRO: Localizer,
        val orderTypeMUNICIP: Localizer,
        val orderTypeTAX: Localizer,
        val orderTypeSAVINGS: Localizer,
        val orderTypeCUSTOMS: Localizer,
        val orderTypeTRAFFIC: Localizer,
        val orderTypeMINISTRY: Localizer,
        val orderTypeWATERBILL: Localizer,
        val orderTypePRPARK: Localizer,

        val processedState: Localizer,
        val notSuccessfulState: Localizer,
        val rejectedState: Localizer,
        val scheduledState: Localizer,
        val pendingState: Localizer,

        val loading: Localizer,
        val error: Localizer,
        val ok: Localizer,
    )
}
