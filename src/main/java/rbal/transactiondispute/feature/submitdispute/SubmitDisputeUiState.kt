package rbal.transactiondispute.feature.submitdispute

import rbal.transactiondisputedata.model.ClaimCompletedResponse
import ypncmcas.t

/**
 * A data class representing the UI state of a dispute submission.
 *
 * @property whatHappened A description of what happened during the dispute.
 * @property isSubmittingDispute A boolean indicating whether the dispute submitting is in progress.
 * @property failedToSubmitDispute A boolean indicating whether the dispute submission has failed.
 * @property successfullySubmittedDispute The response of a successfully submitted dispute, if any.
 */
internal data class SubmitDisputeUiState(
    val whatHappened: String = t.a(84458),
    val isSubmittingDispute: Boolean = false,
    val failedToSubmitDispute: Boolean? = null,
    val successfullySubmittedDispute: ClaimCompletedResponse? = null,
)
