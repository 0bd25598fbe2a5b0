package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

import strings.StringPool

/**
 * Groups the payments text models as nested types. The outer class has no state of its own.
 */
class PaymentsLocalization {

    // Texts of the within-bank payment landing screen.
    data class WithinBankPaymentLandingLocalization(
        val topBarTitle: Localizer,
        val topSubtitle: Localizer,
        val debitAccount: Localizer,
        val debitAccountHint: Localizer,
        val debitAccountPopupTitle: Localizer,
        val beneficiaryName: Localizer,
        val beneficiaryNameHint: Localizer,
        val beneficiaryAccountNumber: Localizer,
        val beneficiaryAccountNumberHint: Localizer,
        val beneficiaryAccountNumberError: Localizer,
        val middleSubtitle: Localizer,
        val bottomSubtitle: Localizer,
        val currency: Localizer,
        val currencyHint: Localizer,
        val currencyPopupTitle: Localizer,
        val paymentDetails: Localizer,
        val paymentDetailsHint: Localizer,
        val date: Localizer,
        val dateHint: Localizer,
        val cancelButton: Localizer,
        val reviewButton: Localizer,
        val confirmButton: Localizer,
        val loading: Localizer,
        val error: Localizer,
        val ok: Localizer
    ) {
        /**
         * Replaces the generated data-class toString. Pooled texts 99610 to 99635 (26 pieces)
         * alternate with the 25 fields in declaration order, so a field added here needs its own
         * pool entry and append, or it is left out of the output. Each Localizer is appended
         * through its own toString.
         */
        override fun toString(): String =
            StringBuilder(StringPool.get(99610)).append(topBarTitle).append(StringPool.get(99611)).append(topSubtitle)
                .append(StringPool.get(99612)).append(debitAccount).append(StringPool.get(99613)).append(debitAccountHint)
                .append(StringPool.get(99614)).append(debitAccountPopupTitle).append(StringPool.get(99615)).append(beneficiaryName)
                .append(StringPool.get(99616)).append(beneficiaryNameHint).append(StringPool.get(99617)).append(beneficiaryAccountNumber)
                .append(StringPool.get(99618)).append(beneficiaryAccountNumberHint).append(StringPool.get(99619))
                .append(beneficiaryAccountNumberError).append(StringPool.get(99620)).append(middleSubtitle).append(StringPool.get(99621))
                .append(bottomSubtitle).append(StringPool.get(99622)).append(currency).append(StringPool.get(99623)).append(currencyHint)
                .append(StringPool.get(99624)).append(currencyPopupTitle).append(StringPool.get(99625)).append(paymentDetails)
                .append(StringPool.get(99626)).append(paymentDetailsHint).append(StringPool.get(99627)).append(date).append(StringPool.get(99628))
                .append(dateHint).append(StringPool.get(99629)).append(cancelButton).append(StringPool.get(99630)).append(reviewButton)
                .append(StringPool.get(99631)).append(confirmButton).append(StringPool.get(99632)).append(loading).append(StringPool.get(99633))
                .append(error).append(StringPool.get(99634)).append(ok).append(StringPool.get(99635)).toString()
    }
}
