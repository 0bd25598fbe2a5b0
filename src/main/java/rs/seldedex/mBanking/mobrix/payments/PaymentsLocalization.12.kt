package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import ypncmcas.t

/**
 * Holds no state of its own and only groups the nested localization classes.
 */
class PaymentsLocalization {

    // Localized labels for the internal payment landing screen.
    class InternalPaymentLandingLocalization(

        private val topBarTitle: Localizer,
        private val topSubtitle: Localizer,
        private val debitAccount: Localizer,
        private val debitAccountHint: Localizer,
        private val debitAccountPopupTitle: Localizer,
        private val creditAccount: Localizer,
        private val creditAccountHint: Localizer,
        private val creditAccountPopupTitle: Localizer,
        private val middleSubtitle: Localizer,
        private val bottomSubtitle: Localizer,
        private val exchangeRate: Localizer,
        private val exchangeRateHint: Localizer,
        private val exchangeRatePopupTitle: Localizer,
        private val paymentDetails: Localizer,
        private val paymentDetailsHint: Localizer,
        private val date: Localizer,
        private val dateHint: Localizer,
        private val cancelButton: Localizer,
        private val reviewButton: Localizer,
        private val confirmButton: Localizer,
        private val noDataDialogTitle: Localizer,
        private val noDataDialogText: Localizer,
        private val noDataDialogPositiveButton: Localizer,
        private val noDataDialogNegativeButton: Localizer,
        private val loading: Localizer,
        private val error: Localizer,
        private val ok: Localizer

    ) {
        /**
         * Lists every label in constructor order. No other member shown here reads the private
         * fields.
         */
        override fun toString(): String {
            // Each label follows its own piece from t.a, with ids running one by one from 88746 to
            // 88773. That gives 28 pieces for 27 labels, and the last piece closes the text.
            // Adding, removing or moving a label means moving its id with it, or the pieces no
            // longer match their labels. Each Localizer is added through its own toString.
            return StringBuilder(t.a(88746))
                .append(topBarTitle)
                .append(t.a(88747)).append(topSubtitle)
                .append(t.a(88748)).append(debitAccount)
                .append(t.a(88749)).append(debitAccountHint)
                .append(t.a(88750)).append(debitAccountPopupTitle)
                .append(t.a(88751)).append(creditAccount)
                .append(t.a(88752)).append(creditAccountHint)
                .append(t.a(88753)).append(creditAccountPopupTitle)
                .append(t.a(88754)).append(middleSubtitle)
                .append(t.a(88755)).append(bottomSubtitle)
                .append(t.a(88756)).append(exchangeRate)
                .append(t.a(88757)).append(exchangeRateHint)
                .append(t.a(88758)).append(exchangeRatePopupTitle)
                .append(t.a(88759)).append(paymentDetails)
                .append(t.a(88760)).append(paymentDetailsHint)
                .append(t.a(88761)).append(date)
                .append(t.a(88762)).append(dateHint)
                .append(t.a(88763)).append(cancelButton)
                .append(t.a(88764)).append(reviewButton)
                .append(t.a(88765)).append(confirmButton)
                .append(t.a(88766)).append(noDataDialogTitle)
                .append(t.a(88767)).append(noDataDialogText)
                .append(t.a(88768)).append(noDataDialogPositiveButton)
                .append(t.a(88769)).append(noDataDialogNegativeButton)
                .append(t.a(88770)).append(loading)
                .append(t.a(88771)).append(error)
                .append(t.a(88772)).append(ok)
                .append(t.a(88773))
                .toString()
        }
    }

}
