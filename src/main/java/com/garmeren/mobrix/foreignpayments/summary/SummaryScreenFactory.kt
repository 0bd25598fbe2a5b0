package com.garmeren.mobrix.foreignpayments.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager

/**
 * Asks the host to authorise the payment (workflow id, payment id) and runs the callback once it
 * is authorised.
 */
typealias CallAuthorization = (String, String, () -> Unit) -> Unit

typealias IsSessionExpired = () -> Boolean

typealias OnCancelTransfer = () -> Unit

typealias NavigateNext = (NavigationDataItem) -> Unit

/**
 * Passes the summary's workflow, account and callbacks into the SummaryScreenViewModel
 * constructor.
 */
internal class SummaryScreenFactory(
    private val workflowId: String,
    private val response: Workflow<TransactionDetailResponse>,
    private val fromAccount: String,
    private val accountCurrency: String,
    private val customerId: String,
    private val beneficiaryId: String?,
    private val workflowManager: WorkflowManager,
    private val callAuthorization: CallAuthorization,
    private val isSessionExpired: IsSessionExpired,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SummaryScreenViewModel(
            workflowId, response as Workflow<TransactionDetailResponse?>, fromAccount, accountCurrency, customerId, beneficiaryId,
            workflowManager, callAuthorization, isSessionExpired
        ) as T
    }
}
