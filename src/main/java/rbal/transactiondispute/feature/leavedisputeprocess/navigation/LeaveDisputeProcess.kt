package rbal.transactiondispute.feature.leavedisputeprocess.navigation

import kotlinx.serialization.Serializable

/**
 * A [LeaveDisputeProcess] destination represents the leave dispute process dialog information within the app.
 * It can be navigated to using [NavController.navigateToLeaveDisputeProcess]
 * and registered into a [NavGraph] via [NavGraphBuilder.leaveDisputeProcess].
 */
@Serializable
internal object LeaveDisputeProcess
