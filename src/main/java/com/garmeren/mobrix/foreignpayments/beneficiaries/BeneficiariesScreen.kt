package com.garmeren.mobrix.foreignpayments.beneficiaries

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.swipe.SwipedListCellButtonUDS
import com.garmeren.mobrix.design.tables.swipe.SwipedListCellButtonUDSStyle
import com.garmeren.mobrix.design.tables.swipe.SwipedListCellUDS
import com.garmeren.mobrix.design.tables.swipe.rememberSwipedListCellUDSState
import com.garmeren.mobrix.design.text.RichText
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignpayments.BeneficiariesLocalization
import com.garmeren.mobrix.foreignpayments.alerts.DeleteRecipientDialog
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.itemselection.NoSearchResultView
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import com.garmeren.mobrix.icons.base.UdsIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The saved recipients of the foreign payment flow: pick one to pay, add a new one, or swipe one
 * away to delete it after a confirmation dialog. The view model is made once per owner from the
 * first arguments.
 */
@Composable
internal fun BeneficiariesScreen(
    localizer: BeneficiariesLocalization,
    bodyWorkflowResponse: Workflow<List<Beneficiary>>,
    workflowId: String,
    workflowManager: WorkflowManager,
    isSessionExpired: () -> Boolean,
    deletedBeneficiaryId: String?,
    onShowAlertBox: (ForeignPaymentAlertBoxType) -> Unit,
    frequentCount: Int,
    onContainerClicked: (NavigationDataItem) -> Unit,
    close: () -> Unit,
    model: BeneficiariesScreenViewModel = viewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current),
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                BeneficiariesScreenViewModel(
                    bodyWorkflowResponse, workflowId, workflowManager, isSessionExpired, onShowAlertBox
                ) as T
        }
    ),
) {
    BackHandler(onBack = close)
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val recipients by model.recipients.collectAsStateWithLifecycle()
    val isLoading by model.showSkeletonLoading.collectAsStateWithLifecycle()
    var recipientToDelete by remember { mutableStateOf<Recipient?>(null) }

    // A recipient deleted from its edit form leaves this list too.
    LaunchedEffect(deletedBeneficiaryId) {
        deletedBeneficiaryId?.let { model.deleteRecipientWithBeneficiaryId(it) }
    }
    LaunchedEffect(model) {
        model.navigateToSecondScreen.collect { onContainerClicked(it) }
    }
    LaunchedEffect(model) {
        model.showDeleteRecipientDialog.collect { recipientToDelete = it }
    }

    recipientToDelete?.let { recipient ->
        DeleteRecipientDialog(
            localization = localizer.deleteRecipientDialogLocalization,
            onDelete = {
                recipientToDelete = null
                model.deleteRecipient(recipient)
            },
            onCancel = { recipientToDelete = null }
        )
    }

    ScaffoldUDS(
        false,
        horizontalAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localizer.topBarLeftActionContentDescription.getString(),
                onClick = close
            ),
            isScrollingBelowTop = scrollState.isScrollingBelowTop()
        ),
    ) { _ ->
        BeneficiariesContent(
            coroutineScope,
            scrollState,
            localizer,
            frequentCount,
            recipients,
            AddRecipientClickedHandler(model),
            RecipientSelectedHandler(model),
            model::setShowDeleteRecipientDialog,
            isLoading
        )
    }
}

/**
 * Search field, the add-recipient row, the most used recipients (at most frequentCount, those with
 * payments, most payments first, only while not searching) and all recipients matching the search
 * by name or account number.
 */
@Composable
fun BeneficiariesContent(
    coroutineScope: CoroutineScope,
    scrollState: ScrollState,
    localization: BeneficiariesLocalization,
    frequentCount: Int,
    recipients: List<Recipient>,
    onAddRecipient: () -> Unit,
    onRecipientSelected: (Recipient) -> Unit,
    onDeleteRecipient: (Recipient) -> Unit,
    isLoading: Boolean = false,
) {
    var searchText by remember { mutableStateOf("") }
    val frequent = recipients.filter { it.paymentCount > 0 }
        .sortedByDescending { it.paymentCount }
        .take(frequentCount.coerceAtLeast(0))
    val filtered = recipients.filter {
        it.fullName.contains(searchText, ignoreCase = true) ||
            it.accountNumber.contains(searchText, ignoreCase = true)
    }

    Column(modifier = Modifier.verticalScroll(scrollState)) {
        SearchBarUDS(
            text = searchText,
            onValueChange = { searchText = it },
            onSearch = { searchText = it },
            iconDescription = localization.searchIconContentDescription.getString(),
            placeholder = localization.searchPlaceholder.getString(),
            onClear = { searchText = "" },
        )
        ListCellUDS(
            label = ListCellUDSLabel.Label(RichText(localization.addRecipientLabel.getString())),
            leading = ListCellUDSLeading.Icon(
                painter = painterResource(UdsIcon.Add.asset),
                contentDescription = localization.addRecipientContentDescription.getString(),
            ),
            isLoading = isLoading,
            onClick = onAddRecipient,
        )
        if (searchText.isEmpty() && frequent.isNotEmpty()) {
            ListSubHeaderUDS(
                text = localization.frequentRecipientsLabel.getString(),
                size = ListSubHeaderSize.Small
            )
            frequent.forEach { recipient ->
                RecipientItem(coroutineScope, localization, recipient, isLoading, onRecipientSelected, onDeleteRecipient)
            }
        }
        ListSubHeaderUDS(
            text = localization.allRecipientLabel.getString(),
            size = ListSubHeaderSize.Small
        )
        if (filtered.isEmpty()) {
            NoSearchResultView(localization.noSearchResultViewLocalization)
        }
        filtered.forEach { recipient ->
            RecipientItem(coroutineScope, localization, recipient, isLoading, onRecipientSelected, onDeleteRecipient)
        }
    }
}

/**
 * One recipient; swiping reveals the delete button, which closes the cell again and asks for the
 * deletion.
 */
@Composable
private fun RecipientItem(
    coroutineScope: CoroutineScope,
    localization: BeneficiariesLocalization,
    recipient: Recipient,
    isLoading: Boolean,
    onRecipientSelected: (Recipient) -> Unit,
    onDeleteRecipient: (Recipient) -> Unit,
) {
    val swipeState = rememberSwipedListCellUDSState()
    SwipedListCellUDS(
        state = swipeState,
        endButtons = listOf(
            SwipedListCellButtonUDS(
                icon = UdsIcon.Trash.asset,
                iconContentDescription = localization.deleteRecipientDialogLocalization.deleteButtonLabel.getString(),
                style = SwipedListCellButtonUDSStyle.SecondarySolid,
                onClick = {
                    coroutineScope.launch { resetRecipientItemSwipe(swipeState) }
                    onDeleteRecipient(recipient)
                }
            )
        )
    ) {
        ListCellUDS(
            label = ListCellUDSLabel.LabelCaption(RichText(recipient.fullName), RichText(recipient.accountNumber)),
            leading = ListCellUDSLeading.Avatar(
                contentDescription = recipient.fullName,
                placeHolderText = recipient.avatarPlaceholder,
            ),
            isLoading = isLoading,
            onClick = { onRecipientSelected(recipient) },
        )
    }
}
