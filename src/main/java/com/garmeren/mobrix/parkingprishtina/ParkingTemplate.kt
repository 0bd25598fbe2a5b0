/*
 * Shows a searchable list of saved parking templates and lets the user pick one.
 * ParkingTemplatesScreen gets a ParkingTemplateViewModel built from the given use case, starts one
 * fetch, collects three flows (load state, search query, filtered list) and passes them to the
 * stateless ParkingTemplates. ParkingTemplates draws a scaffold with a back action and a search
 * field whose edits go back to the view model. Below the field it shows an error block, a spinner
 * or the template rows, depending on the load state. Tapping a row's arrow hands its zone name,
 * car plate and payment amount to the caller.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDualHorizontalItem
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.TemplateParkingUseCase

import StringLookup.EncodedStrings

/**
 * Connects the view model to the stateless ParkingTemplates. Callers normally pass only the
 * localizer, use case and callbacks, and let the default model argument supply the view model.
 */
@Composable
fun ParkingTemplatesScreen(
    localizer: PrishtinaParkingLocalizer,
    useCase: TemplateParkingUseCase,
    model: ParkingTemplateViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // Returns a ParkingTemplateViewModel whatever modelClass is requested. viewModel()
            // keeps the instance in its store, so useCase is only read when the model is first
            // created; later recompositions reuse that instance.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ParkingTemplateViewModel(useCase) as T
            }
        }
    ),
    onTemplateSelected: (String, String, Int) -> Unit,
    onBack: () -> Unit
) {
    // Keyed on Unit, so the fetch starts when the screen enters composition, not on every
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { model.fetchTemplatesData() }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // three values stop updating while the screen is in the background.
    val parkingState by model.templateParkingState().collectAsStateWithLifecycle()
    val searchQuery by model.searchQuery.collectAsStateWithLifecycle()
    // The rows come from filteredParkingData, not from the Success payload, so search filtering
    // happens in the view model. The Success case only decides that the list may be drawn.
    val filteredData by model.filteredParkingData.collectAsStateWithLifecycle()

    ParkingTemplates(
        localization = localizer.parkingTemplateScreenLocalization,
        state = parkingState,
        searchQuery = searchQuery,
        list = filteredData,
        onSearchQueryChanged = { model.updateSearchQuery(it) },
        onTemplateSelected = onTemplateSelected,
        onBack = onBack
    )
}


/**
 * Holds no state of its own: the search text, load state and rows all arrive as parameters, and
 * every change goes out through the callbacks. This lets the preview drive it with fixed values.
 */
@ExcludeFromIntegrationTestCoverage
@Composable
fun ParkingTemplates(
    localization: ParkingTemplateScreenLocalization,
    state: ParkingTemplateViewModel.TemplatesParkingState,
    searchQuery: String,
    list: List<TemplateData>,
    onSearchQueryChanged: (String) -> Unit,
    onTemplateSelected: (String, String, Int) -> Unit,
    onBack: () -> Unit
) {
    // The back icon is placed in the bar's right action slot and calls onBack directly. The list
    // scrolls through its own lazyListState rather than through the scaffold, which is created
    // with scrolling turned off.
    ScaffoldUDS(
        scrollable = false,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.templateTitle.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localization.backDescription.getString(),
                onClick = onBack,
            ),
            isScrollingBelowTop = true,
        ),
        content = { scrollState ->
            val lazyListState = rememberLazyListState()

            Column(
                modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A controlled field: it shows searchQuery and reports each edit through
                // onSearchQueryChanged. The visible text changes only when the caller passes the
                // new query back in.
                TextInputUDS(
                    value = searchQuery,
                    onValueChange = onSearchQueryChanged,
                    label = localization.searchTemplate.getString(),
                    leading = TextInputLeading.Icon(
                        painter = UdsIcon.Search.painterResource(),
                        contentDescription = localization.searchInput.getString()
                    ),
                    trailing = TextInputTrailing.Icon(
                        painter = UdsIcon.Microphone.painterResource(),
                        contentDescription = localization.voiceIcon.getString()
                    )
                )

                // Error is matched with is because it is a class holding data, while Loading is
                // matched by value as a single object. Under Success with an empty filtered list
                // nothing is drawn below the search field, so a search with no matches shows an
                // empty area.
                when (state) {
                    is ParkingTemplateViewModel.TemplatesParkingState.Error ->
                        PaymentErrorScreen(localization)
                    ParkingTemplateViewModel.TemplatesParkingState.Loading ->
                        SpinnerUDS()
                    is ParkingTemplateViewModel.TemplatesParkingState.Success ->
                        if (list.isNotEmpty()) {
                            // Uses the lazyListState remembered in this content lambda, so the
                            // scroll position survives recompositions of the list.
                            LazyColumn(
                                state = lazyListState,
                            ) {
                                // Each row shows the zone name with the car plate as caption and a
                                // parking icon. The trailing label joins paymentAmount, a decoded
                                // separator and currency into one string. The arrow action passes
                                // the same zone, plate and amount to onTemplateSelected.
                                items(list) { data ->
                                    ListCellUDS(
                                        label = ListCellUDSLabel.LabelCaption(
                                            label = RichText(data.zoneName),
                                            caption = RichText(data.carPlate)
                                        ),
                                        leading = ListCellUDSLeading.Icon(
                                            painter = painterResource(R.drawable.ui_ic_parking),
                                            contentDescription = localization.parkingIconText.getString(),
                                        ),
                                        trailing = ListCellUDSDualHorizontalItem(
                                            firstTrailing = ListCellUDSTrailing.Label(text = "${data.paymentAmount}${EncodedStrings.decode(72522)}${data.currency}"),
                                            secondTrailing =
                                                ListCellUDSTrailing.IconAction(
                                                    icon = UdsIcon.GoRight.painterResource(),
                                                    contentDescription = localization.goRightIconText.getString(),
                                                    onClick = { onTemplateSelected(data.zoneName, data.carPlate, data.paymentAmount) }
                                                )

                                        ),
                                        showDivider = true
                                    )
                                }
                            }
                        }
                }

            }
        }
    )
}

/**
 * Emits the error feedback and then the headline straight into the caller's Column, so the two
 * stack vertically under the search field rather than replacing it.
 */
@Composable
private fun PaymentErrorScreen(
    localization: ParkingTemplateScreenLocalization
) {
    FeedbackError()
    HeadlineGroupUDS(
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localization.errorMsg.getString()),
        overline = HeadlineGroupOverline.None,
        caption = HeadlineGroupCaption.RichText(localization.errorCaption.getString())
    )
}


/**
 * The Success state holds one template, but list is empty and the rows are drawn only from list.
 * So the preview shows the bar, the search field with its query and no rows.
 */
@Composable
@Preview(showBackground = true)
fun PreviewParkingTemplatesScreen() {
    ParkingTemplates(
        localization = PrishtinaParkingLocalizer().parkingTemplateScreenLocalization,
        state = ParkingTemplateViewModel.TemplatesParkingState.Success(
            data = listOf(
                TemplateData(
                    EncodedStrings.decode(69917),
                    EncodedStrings.decode(69918),
                    1,
                    EncodedStrings.decode(69915),
                    EncodedStrings.decode(69916),
                )
            )
        ),
        searchQuery = EncodedStrings.decode(69920),
        list = emptyList(),
        onSearchQueryChanged = {},
        onTemplateSelected = { _, _, _ -> },
        onBack = {}
    )
}
