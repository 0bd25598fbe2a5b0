package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Holds one localization object per payments screen. Every property is a val created with no
 * arguments when a PaymentsLocalization is constructed, so each instance gets its own fresh set
 * and the references can't be swapped afterwards.
 */
class PaymentsLocalization {

    /**
     * Nested rather than inner, so it can be built without a PaymentsLocalization. Every parameter
     * defaults to its own new Localizer(), so callers may pass any subset by name and leave the
     * rest at the default. The parameters are private vals, so only code inside this class can
     * read them.
     */
    class DomesticPaymentLandingLocalization(private val topBarTitle: Localizer = Localizer(),
                                             private val topSubtitle: Localizer = Localizer(),
                                             private val debitAccount: Localizer = Localizer(),
                                             private val debitAccountHint: Localizer = Localizer(),
                                             private val debitAccountPopupTitle: Localizer = Localizer(),
                                             private val beneficiaryName: Localizer = Localizer(),
                                             private val beneficiaryNameHint: Localizer = Localizer(),
                                             private val beneficiaryAccountNumber: Localizer = Localizer(),
                                             private val beneficiaryAccountNumberHint: Localizer = Localizer(),
                                             private val beneficiaryAccountNumberError: Localizer = Localizer(),
                                             private val beneficiaryBankName: Localizer = Localizer(),
                                             private val beneficiaryBankNameHint: Localizer = Localizer(),
                                             private val middleSubtitle: Localizer = Localizer(),
                                             private val bottomSubtitle: Localizer = Localizer(),
                                             private val paymentDetails: Localizer = Localizer(),
                                             private val paymentDetailsHint: Localizer = Localizer(),
                                             private val date: Localizer = Localizer(),
                                             private val dateHint: Localizer = Localizer(),
                                             private val urgentPayment: Localizer = Localizer(),
                                             private val urgentPaymentPopupTitle: Localizer = Localizer(),
                                             private val urgentPaymentPopupDescription: Localizer = Localizer(),
                                             private val urgentPaymentPopupOkButton: Localizer = Localizer(),
                                             private val cancelButton: Localizer = Localizer(),
                                             private val reviewButton: Localizer = Localizer(),
                                             private val confirmButton: Localizer = Localizer(),
                                             private val loading: Localizer = Localizer(),
                                             private val error: Localizer = Localizer(),
                                             private val ok: Localizer = Localizer())

    /**
     * Each initializer runs once per PaymentsLocalization, in declaration order, before the
     * constructor finishes.
     */
    val paymentsLandingLocalization: PaymentsLandingLocalization = PaymentsLandingLocalization()

    val internalPaymentLandingLocalization: InternalPaymentLandingLocalization = InternalPaymentLandingLocalization()

    val internalPaymentSummaryLocalization: InternalPaymentSummaryLocalization = InternalPaymentSummaryLocalization()

    /**
     * Called with no arguments, so all of its Localizer fields hold the default Localizer().
     */
    val domesticPaymentLandingLocalization: DomesticPaymentLandingLocalization = DomesticPaymentLandingLocalization()

    val domesticPaymentSummaryLocalization: DomesticPaymentSummaryLocalization = DomesticPaymentSummaryLocalization()

    val withinBankPaymentLandingLocalization: WithinBankPaymentLandingLocalization = WithinBankPaymentLandingLocalization()

    val withinBankPaymentSummaryLocalization: WithinBankPaymentSummaryLocalization = WithinBankPaymentSummaryLocalization()

    /**
     * The foreign flow gets three landing holders, first, second and third, alongside its single
     * summary holder.
     */
    val foreignPaymentLandingFirstLocalization: ForeignPaymentLandingFirstLocalization = ForeignPaymentLandingFirstLocalization()

    val foreignPaymentLandingSecondLocalization: ForeignPaymentLandingSecondLocalization = ForeignPaymentLandingSecondLocalization()

    val foreignPaymentLandingThirdLocalization: ForeignPaymentLandingThirdLocalization = ForeignPaymentLandingThirdLocalization()

    val foreignPaymentSummaryLocalization: ForeignPaymentSummaryLocalization = ForeignPaymentSummaryLocalization()

    val paymentDialogLocalization: PaymentDialogLocalization = PaymentDialogLocalization()

    val paymentsOverviewLandingLocalization: PaymentsOverviewLandingLocalization = PaymentsOverviewLandingLocalization()

    val paymentsOverviewFilterLocalization: PaymentsOverviewFilterLocalization = PaymentsOverviewFilterLocalization()

    val paymentsOverviewDetailsLocalization: PaymentsOverviewDetailsLocalization = PaymentsOverviewDetailsLocalization()

    val paymentTemplatesLandingLocalization: PaymentTemplatesLandingLocalization = PaymentTemplatesLandingLocalization()

    val paymentTemplatesEditLocalization: PaymentTemplatesEditLocalization = PaymentTemplatesEditLocalization()
}
