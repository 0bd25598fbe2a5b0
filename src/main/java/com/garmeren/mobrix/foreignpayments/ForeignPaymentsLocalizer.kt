package com.garmeren.mobrix.foreignpayments

/**
 * The complete class with all the Foreign Payments localizations.
 */
data class ForeignPaymentsLocalizer(
		val startScreen: StartScreenLocalizer = StartScreenLocalizer(),

		val countrySelectionScreenLocalizer: ItemSelectionScreenLocalizer = CountrySelectionScreenLocalization(),

		val currencySelectionScreenLocalizer: ItemSelectionScreenLocalizer = CurrencySelectionScreenLocalizer(),

		val routeScreenLocalizer: RouteScreenLocalizer = RouteScreenLocalizer(),

		val beneficiaryRequirementsScreenLocalizer: BeneficiaryRequirementsScreenLocalizer = BeneficiaryRequirementsScreenLocalizer(),

		val transferRequirementsScreenLocalizer: TransferRequirementsScreenLocalizer = TransferRequirementsScreenLocalizer(),

		val summaryScreenLocalizer: SummaryScreenLocalizer = SummaryScreenLocalizer(),

		val transferStatusScreenLocalizer: TransferStatusScreenLocalizer = TransferStatusScreenLocalizer(),

		val transferResultScreenLocalizer: TransferResultScreenLocalizer = TransferResultScreenLocalizer(),

		val errorScreenLocalizer: ErrorScreenLocalizer = ErrorScreenLocalizer(),

		val pdfNotDownloadedAlertBoxLocalizer: PDFNotDownloadedAlertBoxLocalizer = PDFNotDownloadedAlertBoxLocalizer(),

		val pdfDownloadedAlertBoxLocalizer: PDFDownloadedAlertBoxLocalizer = PDFDownloadedAlertBoxLocalizer(),

		val pdfLocalizer: PDFLocalizer = PDFLocalizer(),

		val beneficiariesScreenLocalizer: BeneficiariesLocalization = BeneficiariesLocalization(),

		val foreignPaymentAlertBoxLocalization: ForeignPaymentAlertBoxLocalization = ForeignPaymentAlertBoxLocalization(),
)
