/*
 * Builds the account-opening form in Compose. Six picker fields show values held by
 * AccountOpeningViewModel. Tapping a field records which field was tapped and expands one shared
 * bottom sheet, which picks its list from that record. Choosing an entry in the sheet hands it to
 * a model setter, and the fields read their values back from the model's flows. The first two
 * sheet lists come from the loaded dataset state and the rest are fixed here. The Continue button
 * takes its enabled state from the model and submits through it, and a Success submission state
 * calls onContinue.
 */
package com.garmeren.mobrix.onboarding.accountOpening

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.select.SelectInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.utils.bottomSheets.ListBottomSheet
import com.garmeren.mobrix.onboardingData.useCases.AccountOpeningDataSetUseCase
import com.garmeren.mobrix.onboardingData.useCases.AccountPurposesUseCase

import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * Resolves the view model and hands all drawing to AccountOpening. The default model argument is
 * evaluated on each call, but viewModel returns the instance already stored for the current
 * ViewModelStoreOwner, so the factory and both use cases only matter the first time.
 */
@Suppress("FunctionName")
@Composable
fun AccountOpeningScreen(
    datasetUseCase: AccountOpeningDataSetUseCase,
    accountPurposesUseCase: AccountPurposesUseCase,
    model: AccountOpeningViewModel = viewModel<AccountOpeningViewModel>(
        factory = object : ViewModelProvider.Factory {
            // Always constructs AccountOpeningViewModel from the two use cases, whatever
            // modelClass is requested.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast to T cannot be checked at runtime because T is erased, hence the
                // suppression.
                @Suppress("UNCHECKED_CAST")
                return AccountOpeningViewModel(
                    datasetUseCase,
                    accountPurposesUseCase,
                ) as T
            }
        }
    ),
    onContinue: () -> Unit,
) {
    // This wrapper only supplies the model and callback; the screen state lives in the model and
    // in AccountOpening.
    AccountOpening(model, onContinue)
}


/**
 * Renders from an existing model. Apart from the sheet's scaffold state, the only local state it
 * keeps is which picker the sheet is showing.
 */
@Suppress("FunctionName")
@Composable
fun AccountOpening(
    model: AccountOpeningViewModel,
    onContinue: () -> Unit,
) {

    // Load data
    val openingReason by model.openingReason.collectAsState()
    // Each selected value comes from its own model flow. The setters called from the sheet update
    // these flows, which recomposes the matching picker.
    val products by model.products.collectAsState()
    val transactions by model.transactions.collectAsState()
    val bank by model.bank.collectAsState()
    val sourceOfIncome by model.sourceOfIncome.collectAsState()
    val branch by model.branch.collectAsState()
    // Collected with collectAsStateWithLifecycle, so collection pauses while the lifecycle is
    // below STARTED. This state decides whether the bottom sheet can list anything at all.
    val openingState by model.accountOpeningDatasetState().collectAsStateWithLifecycle()
    // Read only by the LaunchedEffect below, which turns a Success value into navigation.
    val submissionState by model.accountOpeningSubmissionState().collectAsStateWithLifecycle()
    // Drives the primary button: false renders it Disabled and true renders it Default. Its click
    // always calls onContinueClicked on the model.
    val isContinueEnabled by model.isContinueEnabled.collectAsState()

    // The scaffold, footer, sheet and form fields all draw inside this theme.
    UnifiedDesignSystemTheme {
        // Screen UI

        val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
        // The scope is tied to this composition, so a pending expand is cancelled when the screen
        // leaves. It is needed because expanding the sheet is a suspending call that click
        // handlers cannot make directly.
        val coroutineScope = rememberCoroutineScope()

        // Key of the field whose list the sheet shows, starting from a fixed t.a value. It is kept
        // with remember, so it survives recomposition but resets when this composition is
        // recreated.
        var settingSelected: String by remember { mutableStateOf(t.a(37807)) }

        // Keyed on submissionState, so the effect runs on first composition and again whenever a
        // different state arrives. A state that is already Success when the screen enters
        // composition therefore calls onContinue immediately.
        LaunchedEffect(submissionState) {
            // Only Success acts; Error, Loading and Idle leave the screen unchanged.
            when (submissionState) {
                is AccountOpeningSubmissionState.Error -> {}
                is AccountOpeningSubmissionState.Loading -> {}
                is AccountOpeningSubmissionState.Success -> onContinue()
                is AccountOpeningSubmissionState.Idle -> {}
            }
        }

        // Remembers which field opened the sheet, then expands it
        fun showBottomSheet(setting: String) = coroutineScope.launch {
            // The key is assigned before expand suspends, so the sheet content has already
            // switched to the new list while it animates open.
            settingSelected = setting
            bottomSheetScaffoldState.bottomSheetState.expand()
        }
        // Wires the top bar, the sticky footer with the two-button stack, and the bottom sheet.
        // The sheet content reads openingState and settingSelected on every recomposition.
        ScaffoldUDS(
            true,
            contentAlignment = Alignment.TopCenter,
            topBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(text = t.a(37808)),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = t.a(37809),
                    onClick = {},
                )
            ),
            bottomBar = ScaffoldFooter.StickyFooterUDS(
                true,
                content = {
                    ButtonStackUDS(
                        primaryContent = ButtonStackUDSContent(
                            buttonState = if (isContinueEnabled) ButtonState.Default else ButtonState.Disabled,
                            text = t.a(37864),
                            onClick = {
                                model.onContinueClicked(t.a(37866))
                            }
                        ),
                        secondaryContent = ButtonStackUDSContent(
                            text = t.a(37865),
                            onClick = {}),
                        orientation = ButtonStackOrientation.Horizontal,
                    )
                }
            ),
            bottomSheetConfig = defaultBottomSheetConfig(
                bottomSheetContent = {
                    when (val state = openingState) {
                        is AccountOpeningDatasetState.Loading -> {}
                        is AccountOpeningDatasetState.Error -> {}
                        is AccountOpeningDatasetState.Success -> when (settingSelected) {
                            // Each branch compares settingSelected with a t.a string. If none
                            // matches, the sheet renders nothing. While the dataset is Loading or
                            // Error the sheet is also empty, even for the fixed lists.
                            t.a(37853) -> {
                                // Shows the names of the loaded opening reasons in dataset order.
                                ListBottomSheet(list = state.openingReason.map { it.name }) {
                                    // The tapped entry is passed to setSelectedOpeningReason.
                                    model.setSelectedOpeningReason(it)
                                }
                            }

                            // Lists product names from the same Success dataset.
                            t.a(37815) -> {
                                ListBottomSheet(
                                    list = state.products.map { it.name }) {
                                    // A product pick goes to setSelectedService, which is the
                                    // setter behind the products field.
                                    model.setSelectedService(it)
                                }
                            }

                            // From here on the lists are written into this screen rather than
                            // loaded, yet they still wait for the dataset's Success state.
                            t.a(37827) -> {
                                ListBottomSheet(
                                    list = listOf(
                                        t.a(37831),
                                        t.a(37829),
                                        t.a(37830),
                                    )
                                ) {
                                    // Receives one of the three transaction entries listed above.
                                    model.setSelectedTransaction(it)
                                }
                            }

                            // Eleven fixed bank entries, shown in the order written.
                            t.a(37840) -> {
                                ListBottomSheet(
                                    list = listOf(
                                        t.a(37844),
                                        t.a(37845),
                                        t.a(37846),
                                        t.a(37847),
                                        t.a(37848),
                                        t.a(37849),
                                        t.a(37850),
                                        t.a(37851),
                                        t.a(37852),
                                        t.a(37842),
                                        t.a(37843),
                                    )
                                ) {
                                    // The chosen bank entry is handed to the model unchanged.
                                    model.setSelectedBank(it)
                                }
                            }

                            // Six fixed source-of-income entries, in the order written.
                            t.a(37832) -> {
                                ListBottomSheet(
                                    list = listOf(
                                        t.a(37836),
                                        t.a(37837),
                                        t.a(37838),
                                        t.a(37839),
                                        t.a(37834),
                                        t.a(37835),
                                    )
                                ) {
                                    // The chosen income source is handed to the model unchanged.
                                    model.setSelectedSourceOfIncome(it)
                                }
                            }

                            // Eight fixed branch entries, in the order written.
                            t.a(37817) -> {
                                ListBottomSheet(
                                    list = listOf(
                                        t.a(37821),
                                        t.a(37822),
                                        t.a(37823),
                                        t.a(37824),
                                        t.a(37825),
                                        t.a(37826),
                                        t.a(37819),
                                        t.a(37820),
                                    )
                                ) {
                                    // The chosen branch is handed to the model unchanged.
                                    model.setSelectedBranch(it)
                                }
                            }

                        }
                    }
                },
                scaffoldState = bottomSheetScaffoldState,
            ),
        ) {
            // Body column, top-aligned: the headline group first, then a card holding the pickers.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Heading and caption are rich text from t.a, with no overline, aligned to the
                // start.
                HeadlineGroupUDS(
                    heading =
                        HeadlineGroupHeading.HeadlineGroupHeadingRichText(text = t.a(37875)),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(text = t.a(37876)),
                    alignment = HeadlineGroupAlignment.Start,
                )

                // The card has a t.a title and no right slot, and its content lambda holds all six
                // pickers.
                WidgetUDS(
                    rightSlot = null,
                    title = t.a(37877),
                    style = WidgetStyle.Card,
                ) {
                    // The pickers stack top to bottom in the order the sheet branches list their
                    // fields.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each picker shows the model's current value and opens the sheet with its
                        // own key. That key must equal the key of a branch in the sheet's when, or
                        // the sheet opens empty.
                        SelectInputUDS(
                            value = openingReason,
                            label = t.a(37886),
                            placeholder = t.a(37887),
                            state = SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline,
                            onClick = { showBottomSheet(t.a(37898)) },
                        )
                        // Shows the products value; a tap stores this picker's key before
                        // expanding the sheet.
                        SelectInputUDS(
                            value = products,
                            label = t.a(37888),
                            placeholder = t.a(37889),
                            state = SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline,
                            onClick = { showBottomSheet(t.a(37899)) },
                        )
                        // Shows the transactions value, using the same key-then-expand path.
                        SelectInputUDS(
                            value = transactions,
                            label = t.a(37890),
                            placeholder = t.a(37891),
                            state = SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline,
                            onClick = { showBottomSheet(t.a(37900)) },
                        )
                        // Shows the bank value, using the same key-then-expand path.
                        SelectInputUDS(
                            value = bank,
                            label = t.a(37892),
                            placeholder = t.a(37893),
                            state = SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline,
                            onClick = { showBottomSheet(t.a(37901)) },
                        )
                        // Shows the source-of-income value, using the same key-then-expand path.
                        SelectInputUDS(
                            value = sourceOfIncome,
                            label = t.a(37894),
                            placeholder = t.a(37895),
                            state = SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline,
                            onClick = { showBottomSheet(t.a(37902)) },
                        )
                        // Shows the branch value; like the others, it only opens the sheet, and
                        // the pick itself is applied by the sheet's callback.
                        SelectInputUDS(
                            value = branch,
                            label = t.a(37896),
                            placeholder = t.a(37897),
                            state = SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline,
                            onClick = { showBottomSheet(t.a(37903)) },
                        )
                    }
                }
            }
        }
    }
}
