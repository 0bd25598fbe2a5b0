/*
 * Shows the status of a single foreign transfer and forwards the user's actions back to the
 * caller. TransferStatusScreen builds or reuses a TransferStatusScreenViewModel and collects its
 * screen-data StateFlow and its navigation flow. It turns navigation emissions and error states
 * into the onNavigateToNextScreen and onError callbacks, then passes plain values and lambdas to
 * TransferStatusScreenContent. The content composable keeps only local UI state: the selected tab,
 * the receipt-loading flag and the PDF error dialog flag. It draws either the status timeline or
 * the transfer details, followed by the repeat and receipt buttons.
 */
package com.garmeren.mobrix.foreignpayments.transferstatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellLongTextUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSContent
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeftContent
import com.garmeren.mobrix.design.tables.ListCellStepState
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignpayments.PDFNotDownloadedAlertBoxLocalizer
import com.garmeren.mobrix.foreignpayments.TransferStatusScreenLocalizer
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFNotDownloadedAlertBox
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.formatRateValue
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import com.garmeren.mobrix.icons.base.UdsIcon

import java.io.File
import java.util.Locale

import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * Stateful entry point. The id, accounts, useCase, localization and workflowManager parameters are
 * read only inside the default ViewModel factory, so they shape the ViewModel only when one is
 * first created for the current ViewModelStoreOwner.
 */
@Composable
fun TransferStatusScreen(
    localization: TransferStatusScreenLocalizer,
    workflowManager: WorkflowManager,
    pdfLocalizer: PDFNotDownloadedAlertBoxLocalizer,
    id: String,
    accounts: List<Account>,
    useCase: GetPaymentStatusUseCase,
    downloadPDF: suspend (String) -> File?,
    openFile: (File) -> Unit,
    viewModel: TransferStatusScreenViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because the factory returns a TransferStatusScreenViewModel
            // whatever modelClass is asked for. It is sound only while this factory is used just
            // for that type.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // viewModel() runs this factory only when no instance exists yet for the owner and
                // key. Later recompositions with a different id, accounts or default Locale get
                // the existing instance unchanged.
                return TransferStatusScreenViewModel(
                    useCase,
                    id,
                    localization,
                    Locale.getDefault(),
                    workflowManager,
                    accounts
                ) as T
            }
        }
    ),
    onNavigateToNextScreen: (
        navigationItem: NavigationDataItem,
        targetCurrency: String,
        beneficiaryId: String?,
        sourceCurrency: String,
        fromAccountName: String
    ) -> Unit,
    onError: () -> Unit,
    openForeignPayments: () -> Unit
) {
    // No initial value is passed, which this overload allows only for a StateFlow, so the state
    // always holds the ViewModel's current value.
    val state = viewModel.transferStatusScreenData.collectAsStateWithLifecycle()
    // navigateToNextScreen is collected as a plain Flow that starts at null, so nothing navigates
    // until the ViewModel emits an item.
    val navigationDataItemState = viewModel.navigateToNextScreen
        .collectAsStateWithLifecycle(initialValue = null)

    val navigationDataItem by navigationDataItemState
    // Keyed on the navigation item alone. The effect restarts only when the emitted item changes,
    // and it reads the screen data as it stands at that moment.
    LaunchedEffect(navigationDataItem) {
        val targetCurrency = state.value.data?.targetCurrency
        val sourceCurrency = state.value.data?.sourceCurrency
        val fromAccountId = state.value.data?.fromAccountName
        // Navigation needs loaded data with target currency, source currency and account name all
        // non-null. If any is missing when an item arrives, that item is dropped and the effect
        // does not retry when data later loads.
        if (targetCurrency != null && sourceCurrency != null && fromAccountId != null) {
            // The initial null item falls through here, so the first run of the effect never
            // navigates.
            navigationDataItem?.let {
                onNavigateToNextScreen(
                    it,
                    targetCurrency,
                    state.value.data?.beneficiaryId,
                    sourceCurrency,
                    fromAccountId
                )
            }
        }
    }

    // Restarts whenever errorScreenType changes. onError fires once for each change to a non-null
    // value and not again while the value stays the same.
    LaunchedEffect(state.value.errorScreenType) {
        if (state.value.errorScreenType != null) {
            onError()
        }
    }

    // Only the repeat action goes back to the ViewModel. Receipt download, file opening and back
    // navigation go straight to the caller's lambdas.
    TransferStatusScreenContent(
        localizer = localization,
        pdfLocalizer = pdfLocalizer,
        data = state.value.data,
        showLoading = state.value.showLoading,
        isRepeatButtonLoading = state.value.isRepeatButtonLoading,
        onRepeat = viewModel::repeatTransfer,
        downloadPDF = downloadPDF,
        openFile = openFile,
        onBack = openForeignPayments
    )
}

/**
 * Stateless with respect to transfer data: everything comes from the data parameter, and a null
 * data draws placeholders or fallback texts. It keeps only local UI state.
 */
@Composable
internal fun TransferStatusScreenContent(
    localizer: TransferStatusScreenLocalizer,
    pdfLocalizer: PDFNotDownloadedAlertBoxLocalizer,
    data: TransferStatusFormattedData? = null,
    showLoading: Boolean = false,
    isRepeatButtonLoading: Boolean = false,
    onRepeat: () -> Unit,
    downloadPDF: suspend (String) -> File?,
    openFile: (File) -> Unit,
    onBack: () -> Unit
) {
    // This scope is tied to the composition, so a receipt download started from it is cancelled if
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // 0 is the updates tab and 1 the details tab, matching the onClick handlers below. The screen
    // opens on details, and rememberSaveable keeps the choice across configuration changes.
    var selectedTab by rememberSaveable { mutableIntStateOf(1) }
    // Plain remember, so the receipt spinner and the error dialog flag reset to false when the
    // activity is recreated.
    var isPDFLoading by remember { mutableStateOf(false) }
    var showPDFErrorDialog by remember { mutableStateOf(false) }
    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localizer.topBarLeftActionContentDescription.getString(),
                onClick = onBack
            ),
            isScrollingBelowTop = scrollState.isScrollingBelowTop()
        ),
        scrollState = scrollState
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

            // While showLoading is true the avatar draws as a skeleton, whatever placeholder text
            // data supplies.
            AvatarUDS(
                contentDescription = t.a(22612),
                style = AvatarStyle.AccentSolid,
                size = AvatarSize.MediumSmall,
                text = data?.avatarPlaceholderText,
                skeletonVisible = showLoading
            )

            // When youSent is present the heading prefixes it with a fixed text. When data or
            // youSent is null it shows the alternative text. A missing beneficiary name removes
            // the overline entirely rather than leaving it blank.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    RichText(data?.youSent?.let { "${t.a(22614)}$it" } ?: t.a(22613))
                ),
                overline = data?.beneficiaryName?.let { HeadlineGroupOverline.Text(it) }
                    ?: HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    RichText(data?.estimatedDelivery ?: t.a(22613))
                )
            )

            // Tab order must match the selectedTab indices tested below, because selectedIndex is
            // the same integer.
            SegmentedTabUDS(
                tabs = listOf(
                    TabUDS(
                        text = localizer.updatesSegmentTabTitle.getString(),
                        onClick = { selectedTab = 0 }
                    ),
                    TabUDS(
                        text = localizer.detailsSegmentTabTitle.getString(),
                        onClick = { selectedTab = 1 }
                    )
                ),
                scrollable = false,
                selectedIndex = selectedTab
            )

            if (selectedTab == 0) {
                WidgetUDS(
                    rightSlot = null,
                    title = localizer.transferTimelineInfo.getString(),
                    style = WidgetStyle.Card,
                    size = WidgetHeaderSize.Default,
                    modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0),
                    skeleton = showLoading
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Nothing is drawn inside the card while data or transferStatuses is null;
                        // the widget's skeleton flag covers the loading period. Each status
                        // becomes one cell whose subtitle is the localized status text.
                        data?.transferStatuses?.let { transferStatuses ->
                            transferStatuses.mapIndexed { index, item ->
                                ListCellLongTextUDS(
                                    content = ListCellLongTextUDSContent.SubtitleCaption(RichText(item.status.getString()),
                                    item.timestamp?.let { timestamp ->
                                        item.failureReasonCodeLocalizer?.getString()?.let { failureReason ->
                                            val failureReasonText =
                                                "$failureReason${t.a(22631)}$timestamp"
                                            RichText(
                                                failureReasonText,
                                                listOf(
                                                    RichTextAttribute(
                                                        RichTextAttributeType.Style(
                                                            style = UnifiedDesignSystemTheme.typography.caption1Bold,
                                                            color = UnifiedDesignSystemTheme.colors.solidDanger
                                                        ),
                                                        failureReason
                                                    )
                                                )
                                            )
                                        } ?: RichText(timestamp)
                                    } ?: RichText("")),
                                    // An icon of -1 marks a plain success step
                                    leftContent = ListCellLongTextUDSLeftContent.Step(ListCellStepState.Success(
                                        firstStep = index == 0,
                                        lastStep = index == transferStatuses.lastIndex
                                    ).takeIf {
                                        // The Success state is built first and kept only when the
                                        // icon is -1. Any other value produces an Icon step
                                        // showing that icon.
                                        item.icon == -1
                                    } ?: ListCellStepState.Icon(
                                        icon = item.icon,
                                        appearance = if (item.icon == UdsIcon.Retry2.asset) {
                                            // The Retry2 icon gets the info appearance. Every
                                            // other non-success icon is shown with the danger
                                            // appearance.
                                            SquircleUDSDefaults.infoAppearance()
                                        } else {
                                            SquircleUDSDefaults.dangerAppearance()
                                        },
                                        firstStep = index == 0,
                                        lastStep = index == transferStatuses.lastIndex
                                    )),
                                    onClick = null
                                )
                            }
                        }
                    }
                }
            } else {
                // The details card takes no skeleton flag. Loading is shown per cell through
                // isLoading instead, and the From cell shows its fallback texts during loading.
                WidgetUDS(
                    rightSlot = null,
                    title = localizer.transferInfoLabel.getString(),
                    style = WidgetStyle.Card,
                    size = WidgetHeaderSize.Default,
                    modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The From row puts the account name on top and the account on the caption
                        // line. Each falls back separately, so either can be present without the
                        // other.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(localizer.fromLabel.getString())),
                            trailing = ListCellUDSTrailing.CaptionLabel(
                                label = RichText(data?.fromAccountName ?: t.a(22641)),
                                caption = RichText(data?.fromAccount ?: t.a(22641))
                            ),
                            minHeight = UnifiedDesignSystemTheme.spaces.padding_1_0)
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(localizer.toLabel.getString())),
                            trailing = ListCellUDSTrailing.Label(text = data?.toAccount ?: t.a(22641)),
                            isLoading = showLoading)
                        SeparatorUDS(size = SeparatorSize.MEDIUM)
                        // The beneficiary row uses its own fallback text, which differs from the
                        // one used by the other detail rows.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(localizer.beneficiaryNameLabel.getString())),
                            trailing = ListCellUDSTrailing.Label(text = data?.beneficiaryName ?: t.a(22642)),
                            isLoading = showLoading)
                        SeparatorUDS(size = SeparatorSize.MEDIUM)
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(localizer.amountReceivedLabel.getString())),
                            trailing = ListCellUDSTrailing.Value(
                                RichText(data?.amountReceived ?: t.a(22641))
                            ),
                            isLoading = showLoading)
                        // Shows the same youSent value as the heading, but here without the
                        // prefix.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(localizer.amountSentLabel.getString())),
                            trailing = ListCellUDSTrailing.Value(RichText(data?.youSent ?: t.a(22641))),
                            isLoading = showLoading)
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(localizer.ourFeeLabel.getString())),
                            trailing = ListCellUDSTrailing.Label(RichText(data?.ourFee ?: t.a(22641))),
                            isLoading = showLoading)
                        // The rate row appears only when showRate is true and a rate is present.
                        // The comparison with true also smart-casts data to non-null for the next
                        // line.
                        if (data?.showRate == true) {
                            data.rate?.let { rate ->
                                val rateLabel = localizer.rateLabel.getString()
                                val rateValue = rate.formatRateValue()
                                ListCellUDS(
                                    label = ListCellUDSLabel.Label(RichText(rateLabel)),
                                    trailing = ListCellUDSTrailing.Label(
                                        RichText(rateValue)
                                    ),
                                    isLoading = showLoading)
                            }
                        }
                        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    }
                }
            }

            // Both buttons stay hidden while the screen data is loading. After loading, the repeat
            // button is always shown. Its spinner follows isRepeatButtonLoading from the
            // ViewModel, not any local state.
            if (!showLoading) {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    primaryContent = ButtonStackUDSContent(
                        text = localizer.repeatThisTransfer.getString(),
                        buttonState = if (isRepeatButtonLoading) ButtonState.Loading else ButtonState.Default,
                        onClick = { onRepeat() }
                    ),
                    secondaryContent = data?.recipientPdf?.let { recipientPdf ->
                        ButtonStackUDSContent(
                            text = localizer.showTransferReceiptLabel.getString(),
                            buttonState = if (isPDFLoading) ButtonState.Loading else ButtonState.Default,
                            onClick = {
                                coroutineScope.launch {
                                    // The spinner flag and the error dialog flag are driven only
                                    // through these two callbacks, so this composable never
                                    // inspects the download result itself.
                                    downloadTransferReceipt(
                                        downloadPDF = downloadPDF,
                                        recipientPdf = recipientPdf,
                                        openFile = openFile,
                                        loadingChange = { isLoading -> isPDFLoading = isLoading },
                                        errorChange = { showError -> showPDFErrorDialog = showError }
                                    )
                                }
                            }
                        )
                    }
                )
            }
        }
    }

    // Placed outside the scaffold so the dialog can show over whichever tab is selected.
    // Dismissing it clears the flag that the receipt download sets.
    PDFNotDownloadedAlertBox(
        visible = showPDFErrorDialog,
        localizer = pdfLocalizer,
        dismiss = { showPDFErrorDialog = false }
    )
}

@Preview(
    showSystemUi = false,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
internal fun TransactionHistoryScreenPreview() {
    UnifiedDesignSystemTheme {
    }
}
