/*
 * Backs a beneficiaries list screen by turning the workflow response into Recipient rows and
 * turning user actions into workflowManager.execute calls with EDIT, ADD or DELETE request types.
 * Results reach the UI through navigateToSecondScreen, which carries either the returned
 * workflow's self-link id with the workflow, or an error flow id with the converted exception.
 * Delete outcomes are also reported through onShowAlertBox. The select, add and delete actions
 * first check isSessionExpired and do nothing when it returns true. Deletion is optimistic: the
 * row leaves the list at once and is put back if the request fails.
 */
package com.garmeren.mobrix.foreignpayments.beneficiaries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.RequestType
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import com.garmeren.mobrix.foreignpayments.error.toApiErrorException
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BeneficiariesScreenViewModel(
    response: Workflow<List<Beneficiary>>,
    private val workflowId: String,
    private val workflowManager: WorkflowManager,
    private val isSessionExpired: () -> Boolean,
    private val onShowAlertBox: (ForeignPaymentAlertBoxType) -> Unit
) : ViewModel() {
    /**
     * No replay is configured, so a navigation event emitted while nothing is collecting is not
     * delivered later.
     */
    private val _navigateToSecondScreen = MutableSharedFlow<NavigationDataItem>()
    val navigateToSecondScreen = _navigateToSecondScreen.asSharedFlow() // Public read-only
    /**
     * Built once from the response; null data yields an empty list, and placeHolderText and
     * transactionCount become avatarPlaceholder and paymentCount.
     */
    private val _recipients = MutableStateFlow<List<Recipient>>(
        response.data?.map { item ->
            Recipient(
                beneficiaryId = item.id,
                fullName = item.accountHolderName,
                avatarPlaceholder = item.placeHolderText,
                accountNumber = item.accountNumber,
                paymentCount = item.transactionCount
            )
        } ?: emptyList()
    )
    val recipients: StateFlow<List<Recipient>> = _recipients.asStateFlow()
    private val _showSkeletonLoading = MutableStateFlow(false)
    val showSkeletonLoading: StateFlow<Boolean> = _showSkeletonLoading.asStateFlow()

    fun onRecipientSelected(recipient: Recipient) {
        // The check runs before launching, so an expired session shows no loading state and sends
        // no request.
        if (isSessionExpired()) return

        viewModelScope.launch {
            // Both callbacks lower the flag again; on success with a null selfWorkflowLink the
            // flag is cleared but no navigation event is emitted.
            _showSkeletonLoading.emit(true)
            workflowManager.execute(
                getRequestData = { recipient.beneficiaryId },
                requestType = RequestType.EDIT,
                onSuccess = { workflow ->
                    _showSkeletonLoading.emit(false)
                    workflow.selfWorkflowLink?.let { linkDataItems ->
                        _navigateToSecondScreen.emit(
                            NavigationDataItem(linkDataItems.id.toWorkflowId(), workflow)
                        )
                    }
                },
                onFailure = { apiErrorException ->
                    _showSkeletonLoading.emit(false)
                    _navigateToSecondScreen.emit(
                        NavigationDataItem(
                            WorkflowFlowId.MOBRIX_ERROR,
                            apiErrorException.toApiErrorException()
                        )
                    )
                }
            )
        }
    }

    fun onAddRecipientClicked() {
        if (isSessionExpired()) return
        viewModelScope.launch {
            _showSkeletonLoading.emit(true)
            workflowManager.execute(
                getRequestData = { workflowId },
                requestType = RequestType.ADD,
                onSuccess = { workflow ->
                    _showSkeletonLoading.emit(false)
                    workflow.selfWorkflowLink?.let { linkDataItems ->
                        _navigateToSecondScreen.emit(
                            NavigationDataItem(linkDataItems.id.toWorkflowId(), workflow)
                        )
                    }
                }, onFailure = { apiErrorException ->
                    _showSkeletonLoading.emit(false)
                    _navigateToSecondScreen.emit(
                        NavigationDataItem(
                            WorkflowFlowId.MOBRIX_ERROR,
                            apiErrorException.toApiErrorException()
                        )
                    )
                }
            )
        }
    }


    /**
     * A null recipient is ignored.
     */
    fun deleteRecipient(recipient: Recipient?) {
        if (isSessionExpired()) return
        recipient?.let {
            // Removes the row before the request is sent, so the list updates immediately; the
            // returned index is kept for the restore on failure.
            val deletedItemIndex = deleteRecipientWithBeneficiaryId(it.beneficiaryId)
            viewModelScope.launch {
                // Unlike select and add, this path never touches the skeleton loading flag.
                workflowManager.execute(
                    getRequestData = { recipient.beneficiaryId },
                    requestType = RequestType.DELETE,
                    onSuccess = { workflow ->
                        onShowAlertBox(ForeignPaymentAlertBoxType.Delete_Success)
                        workflow.selfWorkflowLink?.let { linkDataItems ->
                            _navigateToSecondScreen.emit(
                                NavigationDataItem(linkDataItems.id.toWorkflowId(), workflow)
                            )
                        }
                    },
                    onFailure = {
                        onShowAlertBox(ForeignPaymentAlertBoxType.Delete_Failure)
                        // Put the recipient back where it was before the optimistic removal
                        _recipients.update { currentRecipients ->
                            currentRecipients.toMutableList().apply {
                                // Reinserts at the index captured before removal, capped at the
                                // current size; skipped if the recipient was not in the list.
                                if (deletedItemIndex >= 0) {
                                    // For example, deleting B from [A, B, C] captures index 1; if
                                    // the list has meanwhile shrunk to [A], size is 1, so B is
                                    // appended at position 1.
                                    add(deletedItemIndex.coerceAtMost(size), recipient)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    fun deleteRecipientWithBeneficiaryId(beneficiaryId: String): Int {
        // The index is taken before filtering and is -1 when no row matches, in which case the
        // filter leaves the list unchanged. The filter drops every row with this id, while the
        // index refers only to the first one.
        val index = _recipients.value.indexOfFirst { it.beneficiaryId == beneficiaryId }
        _recipients.update { currentList ->
            currentList.filter { it.beneficiaryId != beneficiaryId }
        }
        return index
    }

    /****
     * Recipient whose delete confirmation dialog should be shown
     * **/
    private val _showDeleteRecipientDialog = MutableSharedFlow<Recipient>()
    val showDeleteRecipientDialog = _showDeleteRecipientDialog.asSharedFlow()

    /**
     * Emitting needs a coroutine because emit suspends; with no replay, a request made while the
     * dialog collector is inactive is lost.
     */
    fun setShowDeleteRecipientDialog(recipient: Recipient) {
        viewModelScope.launch {
            _showDeleteRecipientDialog.emit(recipient)
        }
    }
}
