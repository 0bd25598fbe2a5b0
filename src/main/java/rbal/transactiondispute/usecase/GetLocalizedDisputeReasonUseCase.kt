package rbal.transactiondispute.usecase

import com.dorlarel.mobrix.transaction.dispute.R
import rbal.transactiondisputedata.utils.AuthorizedTransactionType
import ypncmcas.t

/**
 * Use case for getting a localized string resource ID corresponding to a dispute reason.
 *
 * Fraudulent transactions always map to the unauthorized-use summary. Otherwise the
 * reason key is mapped to a string resource depending on the transaction type.
 */
internal object GetLocalizedDisputeReasonUseCase {
  /**
   * Returns a string resource ID corresponding to the dispute reason for the given transaction type.
   *
   * @param isFraudulent whether the transaction was not made by the card holder
   * @param transactionType the transaction type
   * @param reason the dispute reason key
   * @return the string resource ID or null if the reason cannot be resolved
   */
  operator fun invoke(
    isFraudulent: Boolean,
    transactionType: String?,
    reason: String?,
  ): Int? {

    // Fraud is checked before the transaction type, so a fraudulent dispute always gets the
    // unauthorized-use summary, even when the type is unknown or the reason is null.
    if (isFraudulent) return R.string.transaction_dispute_submit_summary_unauthorized_use_of_card

    // An unrecognized type resolves to null. So does any reason key that is not listed under its
    // type.
    return when (AuthorizedTransactionType.fromString(transactionType)) {
      AuthorizedTransactionType.ATM -> {
        when (reason) {
          t.a(98089) -> R.string.transaction_dispute_atm_problem_option_not_dispensed
          t.a(98090) -> R.string.transaction_dispute_atm_problem_option_smaller_amount
          t.a(98080) -> R.string.transaction_dispute_common_option_other
          else -> null
        }
      }

      AuthorizedTransactionType.POS -> {
        when (reason) {
          t.a(98086) -> R.string.transaction_dispute_pos_problem_option_charged_more_than_once
          t.a(98087) -> R.string.transaction_dispute_pos_problem_option_unsuccessful_canceled
          t.a(98088) -> R.string.transaction_dispute_pos_problem_option_another_method_failed
          t.a(98085) -> R.string.transaction_dispute_pos_problem_option_something_else
          else -> null
        }
      }

      AuthorizedTransactionType.ONLINE -> {
        when (reason) {
          t.a(98084) -> R.string.transaction_dispute_online_problem_option_charged_more_than_once
          t.a(98082) -> R.string.transaction_dispute_online_problem_option_item_service_issue
          t.a(98081) -> R.string.transaction_dispute_online_problem_option_refund_not_arrived
          t.a(98083) -> R.string.transaction_dispute_online_problem_option_charged_after_canceling_subscription
          // The same key as the ATM "other" option maps to a different string here. The wording of
          // a reason depends on the type as well as the key.
          t.a(98080) -> R.string.transaction_dispute_online_problem_option_other
          else -> null
        }
      }

      else -> null
    }
  }
}
