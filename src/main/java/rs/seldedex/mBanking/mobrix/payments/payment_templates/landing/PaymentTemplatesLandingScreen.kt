/*
 * Shows the payment templates screen and routes the user's choice of template and action to
 * callbacks supplied by the caller. PaymentTemplatesLandingScreen builds the view model with the
 * application context and reloads templates on every resume. It renders a spinner, an error dialog
 * or the list, depending on the list state. PaymentTemplatesLanding shows the search bar, the rows
 * and a bottom action sheet, and it stores the chosen action in the view model, where
 * selectedTemplate and showDeleteDialog hold the shared state. A separate delete state then drives
 * its own spinner, error dialog, or a refresh after success. The file ends with two small helpers,
 * one that reads a tag's text from an XML string and one that builds initials from words.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

import android.app.Activity
import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.icons.base.UdsIcon

import javax.xml.parsers.DocumentBuilderFactory

import kotlinx.coroutines.launch

import org.w3c.dom.Document

import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template

import StringLookup.StringLookup.lookup

/**
 * Entry composable that hosts two state machines read one after the other: the list state
 * (Loading, Error, Success) and the delete state (Nothing, Loading, Error, Success). Both can draw
 * in the same frame, so a delete spinner or error dialog is layered over whatever the list state
 * shows. All navigation leaves through the five callbacks, and the screen never navigates by
 * itself.
 */
@Composable
fun PaymentTemplatesLandingScreen(
    localization: PaymentsLocalization.PaymentTemplatesLandingLocalization,
    onBack: () -> Unit,
    onSendMoneyRegular: (template: Template) -> Unit,
    onEditRegular: (template: Template) -> Unit,
    onSendMoneyWise: (template: Template) -> Unit,
    onEditWise: (template: Template) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // With no ViewModelStoreOwner in the composition there is nowhere to keep the view model, so
    // the screen fails fast with an IllegalStateException instead of building one.
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: throw IllegalStateException(lookup(61836))

    // The factory ignores modelClass and always builds PaymentTemplatesLandingViewModel, so the
    // unchecked cast holds only because this is the only type requested. The store owner caches
    // the instance, so the factory runs once per owner and not on every recomposition.
    val viewModel = viewModel<PaymentTemplatesLandingViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PaymentTemplatesLandingViewModel(
                    context.applicationContext as Application
                ) as T
            }
        }
    )
    // Keyed on lifecycleOwner, so a new owner disposes the old observer and registers a fresh one.
    // ON_RESUME also fires on the first resume, so templates load when the screen first appears
    // and again on each return from a callback's destination.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshTemplates()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // Removing the observer on dispose stops it from calling into the view model after
            // this composable has left the composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    val uiState = viewModel.uiState().collectAsStateWithLifecycle()
    // Search text and templates are collected only in the Success branch, so the list composable
    // always gets values that are already resolved.
    when (val state = uiState.value) {
        is PaymentTemplateLandingListState.Success -> {
            val searchText by viewModel.searchText.collectAsState()
            val templates by viewModel.templates.collectAsState()
            PaymentTemplatesLanding(
                localization = localization,
                viewModel = viewModel,
                searchText = searchText,
                list = templates,
                onBack = onBack,
                onSendMoneyRegular = onSendMoneyRegular,
                onEditRegular = onEditRegular,
                onSendMoneyWise = onSendMoneyWise,
                onEditWise = onEditWise,
                onEvent = { viewModel.onEvent(it) },
            )
        }

        is PaymentTemplateLandingListState.Error -> {
            // The OK button finishes the host only when the context is an Activity. Any other
            // context makes the click do nothing and leaves the dialog on screen. When the
            // exception has no message, the caption falls back to a looked-up string.
            DialogUDS(
                title = RichText(localization.error.getString()),
                caption = RichText(state.exception.message ?: lookup(61825)),
                buttonsContainer = ButtonStackContainer(
                    primary = ButtonStackUDSContent(
                        text = localization.ok.getString(),
                        style = ButtonStyle.Contained,
                        onClick = { (context as? Activity)?.finish() })
                )
            )
        }

        PaymentTemplateLandingListState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big
                )
            }
        }
    }

    // Drawn after the list state, so its spinner or dialog sits on top of the list.
    val deleteUiState = viewModel.uiDeleteState().collectAsStateWithLifecycle()
    when (val deleteState = deleteUiState.value) {
        is PaymentTemplateDeleteState.Error -> {
            DialogUDS(
                title = RichText(localization.error.getString()),
                caption = RichText(deleteState.exception.message ?: lookup(61825)),
                buttonsContainer = ButtonStackContainer(
                    primary = ButtonStackUDSContent(
                        text = localization.ok.getString(),
                        style = ButtonStyle.Contained,
                        onClick = { (context as? Activity)?.finish() }
                    )
                )
            )
        }
        PaymentTemplateDeleteState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big
                )
            }
        }

        is PaymentTemplateDeleteState.Success -> {
            // Refreshes first and then resets the delete state to Nothing. Without the reset,
            // every recomposition would land in this branch again and refresh repeatedly.
            viewModel.refreshTemplates()
            viewModel.clearDeleteState()
        }

        PaymentTemplateDeleteState.Nothing -> {
            // NO-OP
        }
    }
}

/**
 * Owns the bottom sheet state and a coroutine scope that are shared with each row and with the
 * sheet's action handler. Reads and writes viewModel.selectedTemplate and
 * viewModel.showDeleteDialog directly instead of going through onEvent.
 */
@Composable
private fun PaymentTemplatesLanding(
    localization: PaymentsLocalization.PaymentTemplatesLandingLocalization,
    viewModel: PaymentTemplatesLandingViewModel,
    searchText: String,
    list: List<Template>,
    onBack: () -> Unit,
    onSendMoneyRegular: (tmp: Template) -> Unit,
    onEditRegular: (tmp: Template) -> Unit,
    onSendMoneyWise: (tmp: Template) -> Unit,
    onEditWise: (tmp: Template) -> Unit,
    onEvent: (PaymentTemplatesLandingEvent) -> Unit,
) {
    val context = LocalContext.current
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    val coroutineScope = rememberCoroutineScope()
    ScaffoldUDS(
        false,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = lookup(61776),
                onClick = { onBack() },
            ),
        ),
        topContentAlignment = Alignment.TopCenter,
        sheetConfig = defaultBottomSheetConfig(
            scaffoldState = bottomSheetScaffoldState,
            sheetContent = {
                BottomSheetTemplateActionContent(localization) { action ->
                    coroutineScope.launch {
                        // Hiding runs in a coroutine, so the action below is handled at once and
                        // does not wait for the sheet animation to finish.
                        hideBottomSheet(bottomSheetScaffoldState)
                    }
                    when (action) {
                        ChooseTemplateAction.SEND_MONEY -> {
                            // A null type code, or any code other than the looked-up one, takes
                            // the regular path. For example, a template with no type code always
                            // goes to onSendMoneyRegular.
                            if (viewModel.selectedTemplate.templateTypeCode != null && viewModel.selectedTemplate.templateTypeCode == lookup(61788)) {
                                onSendMoneyWise(viewModel.selectedTemplate)
                            } else {
                                onSendMoneyRegular(viewModel.selectedTemplate)
                            }
                        }

                        // Uses the same type code test as SEND_MONEY, so a given template always
                        // goes to the same family of callbacks for both sending and editing.
                        ChooseTemplateAction.EDIT -> {
                            if (viewModel.selectedTemplate.templateTypeCode != null && viewModel.selectedTemplate.templateTypeCode == lookup(
                                    61788
                                )
                            ) {
                                onEditWise(viewModel.selectedTemplate)
                            } else {
                                onEditRegular(viewModel.selectedTemplate)
                            }
                        }

                        // DELETE only sets the flag; the confirmation dialog further down reads it
                        // and performs the delete.
                        ChooseTemplateAction.DELETE -> viewModel.showDeleteDialog = true
                    }
                }
            },
        )
    ) { _ ->
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The bar shows the text held by the view model, and every keystroke goes back as
            // OnSearchChanged. Clearing sends a looked-up value through the same event instead of
            // touching local state.
            SearchBarUDS(
                text = searchText,
                onValueChange = {
                    onEvent(PaymentTemplatesLandingEvent.OnSearchChanged(it))
                },
                onSearch = {},
                iconDescription = lookup(61798),
                placeholder = localization.searchBarTextPlaceholder.getString(),
                onClear = {
                    onEvent(PaymentTemplatesLandingEvent.OnSearchChanged(lookup(61802)))
                }
            )
            // Inner paddings are turned off so that the list cells span the whole width of the
            // widget.
            WidgetUDS(applyInnerPaddings = false) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The sub-header is a separate item, so itemsIndexed indices still start at 0
                    // for the first template and match positions in list.
                    item {
                        ListSubHeaderUDS(
                            text = localization.subBarTitle.getString(),
                            size = ListSubHeaderSize.Large
                        )
                    }

                    // Each row is this version's template cell; a tap selects it and opens the action sheet.
                    itemsIndexed(list) { index, _ ->
                        with(TemplateListItem(list, list, viewModel, coroutineScope, bottomSheetScaffoldState)) { Item(index) }
                    }
                }
            }
        }

        // Both buttons lower the flag first, so the dialog closes whatever the outcome. Delete
        // then chooses deleteTemplateWISE or deleteTemplateRegular, and the result comes back
        // through the delete state handled in the parent.
        if (viewModel.showDeleteDialog) {
            DialogUDS(
                title = RichText(localization.deletePopupTitle.getString()),
                caption = RichText(localization.deletePopupDescription.getString()),
                buttonsContainer = ButtonStackContainer(
                    secondary = ButtonStackUDSContent(
                        text = localization.deletePopupCancelButton.getString(),
                        style = ButtonStyle.Outlined,
                        onClick = {
                            viewModel.showDeleteDialog = false
                        },
                    ),
                    primary = ButtonStackUDSContent(
                        text = localization.deletePopupDeleteButton.getString(),
                        style = ButtonStyle.Contained,
                        onClick = {
                            viewModel.showDeleteDialog = false
                            if (viewModel.selectedTemplate.templateTypeCode != null &&
                                viewModel.selectedTemplate.templateTypeCode == lookup(61810)
                            ) {
                                // This path identifies the template by templateTypeName, with a
                                // looked-up fallback when the name is null.
                                viewModel.deleteTemplateWISE(
                                    viewModel.selectedTemplate.templateTypeName ?: lookup(
                                        61811
                                    )
                                )
                            } else {
                                // The regular path identifies the template by userOrderTemplateID
                                // converted to a string.
                                viewModel.deleteTemplateRegular(
                                    viewModel.selectedTemplate.userOrderTemplateID.toString(),
                                )
                            }
                        }
                    ),
                    orientation = ButtonStackOrientation.Vertical
                )
            )
        }
    }


    val state by viewModel.uiState().collectAsStateWithLifecycle()
    when (state) {
        is PaymentTemplateLandingListState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big
                )
            }
        }

        else -> {
            //NO-OP
        }
    }
}

/**
 * Shows a header and three cells, each reporting one ChooseTemplateAction. It has no state, and
 * what each action does is decided entirely by onAction.
 */
@Composable
fun BottomSheetTemplateActionContent(
    localization: PaymentsLocalization.PaymentTemplatesLandingLocalization,
    onAction: (ChooseTemplateAction) -> Unit,
) {
    BottomSheetHeaderUDS(title = BarTitle.TextBarTitle(localization.actionPopupTitle.getString()))
    ListCellUDS(
        label = ListCellUDSLabel.Label(localization.sendMoneyPopupValue.getString()),
        minHeight = ListCellUDSDefaults.smallMinHeight,
        onClick = { onAction(ChooseTemplateAction.SEND_MONEY) },
    )
    ListCellUDS(
        label = ListCellUDSLabel.Label(localization.editTemplatePopupValue.getString()),
        minHeight = ListCellUDSDefaults.smallMinHeight,
        onClick = { onAction(ChooseTemplateAction.EDIT) },
    )
    ListCellUDS(
        label = ListCellUDSLabel.Label(localization.deleteTemplatePopupValue.getString()),
        minHeight = ListCellUDSDefaults.smallMinHeight,
        onClick = { onAction(ChooseTemplateAction.DELETE) },
    )
}

/**
 * Parses the whole string as a DOM document and returns the trimmed text of the first element
 * named tagName, or null when none exists.
 */
fun getXmlValue(xml: String, tagName: String): String? {
    val dbFactory = DocumentBuilderFactory.newInstance()
    // Entity references are kept as nodes instead of being expanded
    dbFactory.isExpandEntityReferences = false
    val dBuilder = dbFactory.newDocumentBuilder()
    // byteInputStream encodes the string as UTF-8. Malformed XML makes parse throw, and nothing
    // here catches it, so the exception reaches the caller.
    val doc: Document = dBuilder.parse(xml.byteInputStream())

    val nodeList = doc.getElementsByTagName(tagName)

    // item(0) is the first match in document order, and textContent joins the text of all its
    // descendants. For example, with the tag amount and the input <r><amount> 12 </amount></r>,
    // the result is 12.
    return nodeList.item(0)?.textContent?.trim()
}

/**
 * Returns one uppercase letter for a single word, the first letters of the first and last words
 * for two or more, and a looked-up fallback when there are no words.
 */
fun getInitials(input: String): String {
    // Empty pieces from the split, such as those produced by repeated separators, are removed, so
    // every remaining word has at least one character and first() below cannot fail.
    val words = input.trim().split(Regex(lookup(61842))).filter { it.isNotEmpty() }

    if (words.isEmpty()) return lookup(61843)

    val first = words.first().first().uppercaseChar()
    val last = words.last().first().uppercaseChar()

    // For example, if the split yields alpha, beta and gamma, the result is AG, and the middle
    // word is ignored. If it yields only delta, the result is D.
    return if (words.size == 1) {
        first.toString()
    } else {
        "$first$last"
    }
}
