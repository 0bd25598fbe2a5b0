package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Holds the payment screens' text as Localizer values. Each default is built from an R.string
 * resource id, so creating an instance needs no Context. Callers can replace any section by
 * passing their own instance. Only overviewDetails is exposed as a property, so the other three
 * sections cannot be read back from this object.
 */
class PaymentsLocalization(
    home: PaymentsHomeLocalization = PaymentsHomeLocalization(),
    create: PaymentsCreateLocalization = PaymentsCreateLocalization(),
    list: PaymentsListLocalization = PaymentsListLocalization(),
    overviewDetails: PaymentsOverviewDetailsLocalization = PaymentsOverviewDetailsLocalization()
) {

    /**
     * Assigned from the constructor parameter of the same name, so a caller-supplied
     * PaymentsOverviewDetailsLocalization is the one exposed here. Without an argument, the
     * default instance built in the parameter list is used.
     */
    val overviewDetails: PaymentsOverviewDetailsLocalization = overviewDetails

    /**
     * Labels, buttons, order-type names and state names for the payment overview details screen.
     * Every field has a default resource, so a caller can override a single entry by name and keep
     * the rest. The orderType fields map one-to-one to their
     * payments_overview_details_*_order_type strings. Adding a new type means adding both the
     * field and its string resource. The loading, error and ok entries use the shorter
     * payments_overview_* keys rather than the details prefix.
     */
    class PaymentsOverviewDetailsLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.payments_overview_details_top_bar_title),
        val paymentTypeLabel: Localizer = Localizer.Res(R.string.payments_overview_details_payment_type_label),
        val fromAccountLabel: Localizer = Localizer.Res(R.string.payments_overview_details_from_account_label),
        val toAccountLabel: Localizer = Localizer.Res(R.string.payments_overview_details_to_account_label),
        val beneficiaryNameLabel: Localizer = Localizer.Res(R.string.payments_overview_details_beneficiary_name_label),
        val receiveDateLabel: Localizer = Localizer.Res(R.string.payments_overview_details_receive_date_label),
        val amountLabel: Localizer = Localizer.Res(R.string.payments_overview_details_amount_label),
        val statusLabel: Localizer = Localizer.Res(R.string.payments_overview_details_status_label),
        val descriptionLabel: Localizer = Localizer.Res(R.string.payments_overview_details_description_label),
        val pdfButton: Localizer = Localizer.Res(R.string.payments_overview_details_pdf_button),
        val repeatButton: Localizer = Localizer.Res(R.string.payments_overview_details_repeat_button),
        val pdfTitle: Localizer = Localizer.Res(R.string.payments_overview_details_pdf_title),
        val pdfOpenButton: Localizer = Localizer.Res(R.string.payments_overview_details_pdf_open_button),
        val orderTypeALINTRA: Localizer = Localizer.Res(R.string.payments_overview_details_alintra_order_type),
        val orderTypeALUTILITY: Localizer = Localizer.Res(R.string.payments_overview_details_alutility_order_type),
        val orderTypeALTREASURY: Localizer = Localizer.Res(R.string.payments_overview_details_altreasury_order_type),
        val orderTypeALKUIK: Localizer = Localizer.Res(R.string.payments_overview_details_alkuik_order_type),
        val orderTypeALDOMESTIC: Localizer = Localizer.Res(R.string.payments_overview_details_aldomestic_order_type),
        val orderTypeALINTERNAL: Localizer = Localizer.Res(R.string.payments_overview_details_alinternal_order_type),
        val orderTypeALFOREIGN: Localizer = Localizer.Res(R.string.payments_overview_details_alforeign_order_type),
        val orderTypeALCARDPAY: Localizer = Localizer.Res(R.string.payments_overview_details_alcardpay_order_type),
        val orderTypeALINTRSAFE: Localizer = Localizer.Res(R.string.payments_overview_details_alintrsafe_order_type),
        val orderTypeALDOMSAFE: Localizer = Localizer.Res(R.string.payments_overview_details_aldomsafe_order_type),
        val orderTypeALFRNSAFE: Localizer = Localizer.Res(R.string.payments_overview_details_alfrnsafe_order_type),
        val orderTypeALTOPUP: Localizer = Localizer.Res(R.string.payments_overview_details_altopup_order_type),
        val orderTypeUPLDOC: Localizer = Localizer.Res(R.string.payments_overview_details_upldoc_order_type),
        val orderTypeALPREFRATE: Localizer = Localizer.Res(R.string.payments_overview_details_alprefrate_order_type),
        val orderTypeGIRO: Localizer = Localizer.Res(R.string.payments_overview_details_giro_order_type),
        val orderTypeMUNICIP: Localizer = Localizer.Res(R.string.payments_overview_details_municip_order_type),
        val orderTypeTAX: Localizer = Localizer.Res(R.string.payments_overview_details_tax_order_type),
        val orderTypeSAVINGS: Localizer = Localizer.Res(R.string.payments_overview_details_savings_order_type),
        val orderTypeCUSTOMS: Localizer = Localizer.Res(R.string.payments_overview_details_customs_order_type),
        val orderTypeTRAFFIC: Localizer = Localizer.Res(R.string.payments_overview_details_traffic_order_type),
        val orderTypeMINISTRY: Localizer = Localizer.Res(R.string.payments_overview_details_ministry_order_type),
        val orderTypeWATERBILL: Localizer = Localizer.Res(R.string.payments_overview_details_waterbill_order_type),
        val orderTypePRPARK: Localizer = Localizer.Res(R.string.payments_overview_details_prpark_order_type),
        val processedState: Localizer = Localizer.Res(R.string.payments_overview_details_processed_state),
        val notSuccessfulState: Localizer = Localizer.Res(R.string.payments_overview_details_not_successful_state),
        val rejectedState: Localizer = Localizer.Res(R.string.payments_overview_details_rejected_state),
        val scheduledState: Localizer = Localizer.Res(R.string.payments_overview_details_scheduled_state),
        val pendingState: Localizer = Localizer.Res(R.string.payments_overview_details_pending_state),
        val loading: Localizer = Localizer.Res(R.string.payments_overview_loading),
        val error: Localizer =  Localizer.Res(R.string.payments_overview_error),
        val ok: Localizer = Localizer.Res(R.string.payments_overview_ok)

    )

}
