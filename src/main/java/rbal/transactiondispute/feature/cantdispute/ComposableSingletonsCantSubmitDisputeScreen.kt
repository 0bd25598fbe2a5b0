package rbal.transactiondispute.feature.cantdispute

import androidx.compose.runtime.Composable
import rbal.transactiondisputedata.utils.ClaimStatus
import ypncmcas.t

// Sample content showing the screen for a rejected claim
internal val cantSubmitDisputeRejectedContent: @Composable () -> Unit = {
    CantSubmitDisputeScreen(ClaimStatus.REJECTED, t.a(77099))
}
