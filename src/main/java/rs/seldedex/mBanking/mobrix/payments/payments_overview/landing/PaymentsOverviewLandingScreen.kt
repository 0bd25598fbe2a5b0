/*
 * Shows a searchable payment list driven by PaymentsOverviewLandingViewModel, and turns its two
 * state flows into UI. The list state picks between the list, an error dialog and a spinner. The
 * PDF state either hands a base64 document to onPdfReady or shows its own error dialog.
 * PaymentsOverviewLandingPdfScreen is a separate entry point that renders such a document:
 * PdfRender writes it to a temporary cache file through savePdfToFile when the viewer asks,
 * deletes the file when the screen leaves composition, and shows an alert for the result.
 * getXmlValue reads the trimmed text of the first element with a given tag from an XML string.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.Localizer
import rs.seldedex.mBanking.mobrix.payments.payments_overview.util.showPdfButton
import rs.seldedex.mBanking.mobrix.payments.payments_overview.util.showRepeatButton
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFDownloadedAlertBox
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFNotDownloadedAlertBox
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pdfviewer.PdfInfo
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import com.garmeren.mobrix.pdfviewer.PdfViewer
import com.garmeren.mobrix.pdfviewer.localization.ErrorLocalization
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerLeftButton
import java.io.File
import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.w3c.dom.Document
import org.w3c.dom.Node
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.FilterData
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import strings.StringLookup

/**
 * The view model is scoped to the current ViewModelStoreOwner, so the factory and filterData take
 * effect only when no instance exists yet for that owner. Later calls with different filterData
 * reuse the existing instance unchanged.
 */
@Composable
fun PaymentsOverviewLandingScreen(
    localization: PaymentsLocalization.PaymentsOverviewLandingLocalization,
    filterData: FilterData?,
    onBack: () -> Unit,
    onFilter: () -> Unit,
    onPaymentSelected: (Payment) -> Unit,
    onPdfReady: (String) -> Unit,
    onPaymentAction: (Payment) -> Unit,
    showAlert: Boolean = false,
    warningMessage: String? = null,
    successMessage: String? = null,
) {
    val context = LocalContext.current

    // viewModel needs an owner to scope the instance, so a missing owner raises an error here
    // instead of failing later.
    val owner = LocalViewModelStoreOwner.current
        ?: error(StringLookup.get(42345))
    val viewModel: PaymentsOverviewLandingViewModel = viewModel(
        modelClass = PaymentsOverviewLandingViewModel::class.java,
        viewModelStoreOwner = owner,
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast assumes the application context is an Application, because the view
                // model constructor takes one.
                val app = context.applicationContext as Application
                return PaymentsOverviewLandingViewModel(app, filterData) as T
            }
        },
    )

    // remember captures only the first showAlert value, so later changes to the parameter neither
    // reopen nor hide the alert; only a dismissal sets it to false.
    var alertVisible by remember { mutableStateOf(showAlert) }
    if (alertVisible) {
        val alertModifier = Modifier.padding(top = 8.dp)
        // A non-null warningMessage takes precedence and uses the warning style. Otherwise the
        // success style is shown, with successMessage or a looked-up fallback; for example,
        // showAlert true and both messages null gives a success alert with the fallback text.
        if (warningMessage == null) {
            AlertBoxUDS(
                title = successMessage ?: StringLookup.get(42333),
                style = AlertUDSDefaults.successStyle(),
                modifier = alertModifier,
                type = AlertTrailingType.Icon,
                onAlertDismissedCallback = { alertVisible = false },
            )
        } else {
            AlertBoxUDS(
                title = warningMessage,
                style = AlertUDSDefaults.warningStyle(),
                modifier = alertModifier,
                type = AlertTrailingType.Icon,
                onAlertDismissedCallback = { alertVisible = false },
            )
        }
    }

    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // screen only reacts to list states while visible.
    val listState by viewModel.uiState().collectAsStateWithLifecycle()
    when (listState) {
        is PaymentsOverviewLandingListState.Success -> {
            // searchText and the payment list are only collected while the list state is Success;
            // in the other states nothing subscribes to them.
            val searchText by viewModel.searchText.collectAsState()
            val payments by viewModel.getPayments().collectAsState()
            PaymentsOverviewLanding(
                localization,
                viewModel,
                searchText,
                payments,
                onBack,
                onFilter,
                onPaymentSelected,
                onPaymentAction,
            ) { event -> viewModel.onEvent(event) }
        }
        is PaymentsOverviewLandingListState.Error -> {
            // Smart casts do not apply to delegated properties such as listState, so the branch
            // casts explicitly to reach the exception.
            val es = listState as PaymentsOverviewLandingListState.Error
            // OK finishes the hosting Activity when the context is one; with any other context the
            // click does nothing and the dialog stays.
            com.garmeren.mobrix.design.modals.DialogUDS(
                title = RichText(localization.error.getString()),
                caption = RichText(es.exception.message ?: StringLookup.get(42333)),
                buttonsContainer = com.garmeren.mobrix.design.button.ButtonStackContainer(
                    primary = com.garmeren.mobrix.design.button.ButtonStackUDSContent(
                        text = localization.ok.getString(),
                        style = com.garmeren.mobrix.design.button.ButtonStyle.Contained,
                        onClick = { (context as? android.app.Activity)?.finish() },
                    ),
                ),
            )
        }
        // Loading fills the screen with a centered large spinner in place of the list.
        PaymentsOverviewLandingListState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big,
                )
            }
        }
    }

    // The PDF state is observed apart from the list state, so a PDF result can arrive and be
    // handled while the list is on screen.
    val pdfState by viewModel.pdfState().collectAsStateWithLifecycle()
    when (pdfState) {
        is PaymentsOverviewLandingPdfState.Success -> {
            val ps = pdfState as PaymentsOverviewLandingPdfState.Success
            // Runs once per Success value, not on every recomposition.
            LaunchedEffect(ps) {
                // The view model is reset before onPdfReady receives the payload; both run inside
                // the effect keyed on ps, so a different Success value runs them again.
                viewModel.resetPaymentExecutionState()
                onPdfReady(ps.base64)
            }
        }
        is PaymentsOverviewLandingPdfState.Error -> {
            val es = pdfState as PaymentsOverviewLandingPdfState.Error
            com.garmeren.mobrix.design.modals.DialogUDS(
                title = RichText(localization.error.getString()),
                caption = RichText(es.exception.message ?: StringLookup.get(42333)),
                buttonsContainer = com.garmeren.mobrix.design.button.ButtonStackContainer(
                    primary = com.garmeren.mobrix.design.button.ButtonStackUDSContent(
                        text = localization.ok.getString(),
                        style = com.garmeren.mobrix.design.button.ButtonStyle.Contained,
                        onClick = { (context as? android.app.Activity)?.finish() },
                    ),
                ),
            )
        }
        // Loading is drawn as an overlay spinner by PaymentsOverviewLanding, so this branch and
        // Nothing add no UI of their own.
        PaymentsOverviewLandingPdfState.Loading,
        PaymentsOverviewLandingPdfState.Nothing,
        -> Unit
    }
}

/**
 * Builds the list UI itself: search edits go to onEvent, bar icons go to onBack and onFilter, and
 * each row is built by PaymentItemContent.
 */
@Composable
private fun PaymentsOverviewLanding(
    localization: PaymentsLocalization.PaymentsOverviewLandingLocalization,
    viewModel: PaymentsOverviewLandingViewModel,
    searchText: String,
    list: List<Payment>,
    onBack: () -> Unit,
    onFilter: () -> Unit,
    onPaymentSelected: (Payment) -> Unit,
    onPaymentAction: (Payment) -> Unit,
    onEvent: (PaymentsOverviewLandingEvent) -> Unit,
) {
    val context = LocalContext.current
    val navBar = NavigationBarUDS(
        title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
        leftAction = BarAction.IconBarAction(
            image = UdsIcon.Back.asset,
            contentDescription = StringLookup.get(42288),
            onClick = onBack,
        ),
        rightAction = BarAction.IconBarAction(
            image = UdsIcon.FilterOutlined.asset,
            contentDescription = StringLookup.get(42289),
            onClick = onFilter,
        ),
    )

    // The navigation bar is passed as the scaffold's TopAppbar; the content lambda ignores the
    // padding values the scaffold offers.
    com.garmeren.mobrix.design.layout.ScaffoldUDS(
        false,
        contentAlignment = Alignment.TopCenter,
        topAppbar = navBar as TopAppbar,
    ) { _ ->
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Each keystroke becomes an OnSearchChanged event, and the field shows searchText as
            // the view model publishes it back, not the raw input.
            SearchBarUDS(
                text = searchText,
                onValueChange = { onEvent(PaymentsOverviewLandingEvent.OnSearchChanged(it)) },
                onSearch = { _ -> },
                iconDescription = StringLookup.get(42305),
                placeholder = localization.searchBarTextPlaceholder.getString(),
                onClear = { onEvent(PaymentsOverviewLandingEvent.OnSearchChanged(StringLookup.get(42308))) },
            )
            // The list sits inside a default-style widget container, with a sub-header as its
            // first lazy item.
            WidgetUDS(style = com.garmeren.mobrix.design.tables.widget.WidgetStyle.Default) {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // The sub-header is a separate item, so itemsIndexed still numbers the first
                    // payment 0 even though it is the second item in the column.
                    item {
                        ListSubHeaderUDS(text = localization.subBarTitle.getString())
                    }

                    // PaymentItemContent returns a composable that is invoked at once with ().
                    // Button visibility depends on orderType, and a null orderNumberCore is passed
                    // as an empty string through orEmpty.
                    itemsIndexed(list) { index, payment ->
                        PaymentItemContent(
                            item = payment,
                            context = context,
                            localization = localization,
                            repeatVisible = showRepeatButton(payment.orderType),
                            pdfVisible = showPdfButton(payment.orderType, payment.orderNumberCore.orEmpty()),
                            index = index,
                            payments = list,
                            onNavigateToDetails = onPaymentSelected,
                        )()
                    }
                }
            }
        }
    }

    // Composed after the scaffold, so while a PDF request is Loading the spinner draws on top of
    // the list instead of replacing it.
    val pdfState by viewModel.pdfState().collectAsStateWithLifecycle()
    if (pdfState is PaymentsOverviewLandingPdfState.Loading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            SpinnerUDS(
                label = localization.loading.getString(),
                size = SpinnerSize.Big,
            )
        }
    }
}

/**
 * BackHandler routes the system back gesture through the same onBack callback as the viewer's own
 * close paths.
 */
@Composable
fun PaymentsOverviewLandingPdfScreen(
    localization: PaymentsLocalization.PaymentsOverviewLandingLocalization,
    base64: String?,
    onBack: () -> Unit,
) {
    BackHandler { onBack() }
    PdfRender(localization, base64, onBack)
}

@Composable
private fun PdfRender(
    localization: PaymentsLocalization.PaymentsOverviewLandingLocalization,
    base64: String?,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // pdfFile keeps the saved temporary file so it can be returned again and deleted on dispose.
    var pdfFile by remember { mutableStateOf(null as File?) }
    var openPdfError by remember { mutableStateOf(false) }
    var openPdfInternalError by remember { mutableStateOf(false) }
    var isSwiperLoading by remember { mutableStateOf(false) }
    val swiperState = com.garmeren.mobrix.design.button.rememberSwiperStateUDS(
        state = com.garmeren.mobrix.design.button.SwiperState.Default,
    )
    var pdfAlert by remember { mutableStateOf<PdfAlert>(PdfAlert.None) }
    // Keyed on base64, so a new payload resets the flag and the next onDocumentReady call decodes
    // again.
    var documentReadyHandled by remember(base64) { mutableStateOf(false) }

    // Keyed on isSwiperLoading: a true value snaps the swiper to Swiped, waits 400 ms and clears
    // the flag, which restarts the effect with false and does nothing.
    LaunchedEffect(isSwiperLoading) {
        if (isSwiperLoading) {
            swiperState.snapTo(com.garmeren.mobrix.design.button.SwiperState.Swiped)
            kotlinx.coroutines.delay(400)
            isSwiperLoading = false
        }
    }

    // Deletes the file and drops the reference when the screen leaves composition.
    DisposableEffect(Unit) {
        // Keyed on Unit, so this runs once when PdfRender leaves composition, not when base64
        // changes.
        onDispose {
            pdfFile?.delete()
            pdfFile = null
        }
    }

    // Rebuilt per base64 so the callbacks capture the current payload; they write directly into
    // the remembered state above.
    val interactions = remember(base64) {
        object : PdfInteractions {
            override suspend fun onDocumentReady(): File? {
                // Repeated calls return the current pdfFile, which stays null if the first save
                // failed or has not finished yet.
                if (documentReadyHandled) return pdfFile
                documentReadyHandled = true
                // Decoding and the file write run on the IO dispatcher; the callbacks set pdfFile
                // and pdfAlert from there.
                return withContext(Dispatchers.IO) {
                    savePdfToFile(base64, context, { pdfFile = it }, { pdfAlert = it })
                }
            }

            override fun onDocumentRenderError(exception: Exception) {
                // An IOException raises the viewer's regular error flag; any other exception
                // raises the internal error flag, which offers retry and close actions.
                if (exception is IOException) openPdfError = true else openPdfInternalError = true
            }

            /**
             * Clears the error and swiper flags before leaving, so a later composition does not
             * start in an error state.
             */
            override fun onPdfClosed() {
                openPdfError = false
                openPdfInternalError = false
                isSwiperLoading = false
                onBack()
            }

            override fun onPdfErrorClosed() {
                onBack()
            }

            /**
             * Retry only clears the flag, so PdfViewer is recomposed with errorInternal false.
             */
            override fun onPdfInternalErrorRetryClicked() {
                openPdfInternalError = false
            }

            override fun onPdfInternalErrorCloseClicked() {
                onBack()
            }
        }
    }

    // The footer button is fixed to disabled, not loading and not tied to scrolling; only its
    // label is localized.
    PdfViewer(
        interactions = interactions,
        footer = PdfViewerFooter.PdfViewerFooterButton(
            scrollToEnable = false,
            isLoading = false,
            isEnabled = false,
            buttonLabel = localization.pdfOpenButton.getString(),
        ),
        info = PdfInfo.PdfInfoTitleOnly(localization.pdfTitle.getString()),
        error = openPdfError,
        errorInternal = openPdfInternalError,
        leftButton = PdfViewerLeftButton.BACK,
        localization = com.garmeren.mobrix.pdfviewer.localization.PdfViewerLocalization(
            error = ErrorLocalization(
                topBarTitle = Localizer.Text(localization.pdfTitle.getString()),
            ),
        ),
    )

    // Each alert box sets pdfAlert back to None when dismissed, so it shows only once per save
    // result.
    when (pdfAlert) {
        PdfAlert.Success -> PDFDownloadedAlertBox(visible = true) {
            pdfAlert = PdfAlert.None
        }
        PdfAlert.Failure -> PDFNotDownloadedAlertBox(visible = true) {
            pdfAlert = PdfAlert.None
        }
        PdfAlert.None -> Unit
    }
}

/**
 * Parses the whole string into a DOM and takes the first matching element in document order.
 * textContent joins the text of all descendants. For example, "<a><b> x </b></a>" with tag "b"
 * gives "x", a missing tag gives null, and malformed XML throws from parse.
 */
fun getXmlValue(xml: String, tagName: String): String? {
    val factory = DocumentBuilderFactory.newInstance()
    // Keep external entities out; parsers that reject these features still parse as before
    runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
    runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
    // The builder uses whichever of the two features the factory accepted.
    val builder = factory.newDocumentBuilder()
    val doc: Document = builder.parse(xml.byteInputStream())
    val node: Node? = doc.getElementsByTagName(tagName).item(0)
    val value = node?.textContent
    return value?.trim()
}

/**
 * Decodes the base64 document into a new file in the cache folder, hands the file to onFile and
 * the outcome to onAlert (Success, or Failure when the payload is missing or malformed), and
 * returns the file, or null on failure.
 */
fun savePdfToFile(
    base64: String?,
    context: android.content.Context,
    onFile: (File) -> Unit,
    onAlert: (PdfAlert) -> Unit,
): File? = try {
    // createTempFile picks a unique name starting with "payment" and ending in ".pdf" in the cache
    // folder, so separate saves never overwrite each other.
    val pdfFile = File.createTempFile("payment", ".pdf", context.cacheDir)
    try {
        // A malformed payload makes the decode throw, and the inner catch handles it.
        pdfFile.writeBytes(android.util.Base64.decode(base64, android.util.Base64.DEFAULT))
    } catch (e: Exception) {
        // The partly written file is removed, then the exception is rethrown so the outer catch
        // reports Failure and returns null.
        pdfFile.delete()
        throw e
    }
    // onFile runs before the Success alert, so the file reference is stored by the time the alert
    // appears.
    onFile(pdfFile)
    onAlert(PdfAlert.Success)
    pdfFile
} catch (e: Exception) {
    onAlert(PdfAlert.Failure)
    null
}
