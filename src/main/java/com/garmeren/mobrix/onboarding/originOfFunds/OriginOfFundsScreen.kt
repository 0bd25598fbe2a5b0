/*
 * Shows the onboarding step where the user picks the origin of funds, either OWNER or
 * AUTHORIZED_AGENT. OriginOfFundsScreen gets an OriginOfFundsViewModel, collects its uiState and
 * passes each snapshot, with callbacks, to OriginOfFunds, which only draws. A radio tap goes up to
 * the view model through onOptionSelected. The new state then comes back down and redraws the
 * checked radio and the Continue button state. Cancel and Continue leave through the caller's
 * lambdas, and every visible string comes from t.a lookups.
 */
package com.garmeren.mobrix.onboarding.originOfFunds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Stateful entry point. By default viewModel() asks the current ViewModelStoreOwner for the model
 * and runs the factory only when no instance exists yet, so the same model survives recomposition.
 * A caller may pass its own model instead.
 */
@Composable
internal fun OriginOfFundsScreen(
    model: OriginOfFundsViewModel =
        viewModel(
            factory =
                object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always builds OriginOfFundsViewModel with
                    // no arguments. The cast to T is therefore unchecked and holds because T is
                    // inferred from the parameter's declared type.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = OriginOfFundsViewModel() as T
                },
        ),
    onCancel: () -> Unit,
    onContinue: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Because
    // state is read through delegation, the Continue lambda below reads the latest value at click
    // time, not the value captured at composition.
    val state by model.uiState.collectAsStateWithLifecycle()

    // model::onOptionSelected is a bound reference, so selections always reach this same model
    // instance.
    OriginOfFunds(
        state = state,
        onOptionSelected = model::onOptionSelected,
        // Continue is only forwarded while the current state allows it
        onContinue = { if (state.isContinueEnabled) onContinue() },
        onCancel = onCancel,
    )
}

/**
 * Stateless renderer. Everything it shows comes from state and the callbacks, so it can be driven
 * with any fixed OriginOfFundsUiState without a view model.
 */
@Composable
fun OriginOfFunds(
    state: OriginOfFundsUiState,
    onOptionSelected: (FundsOriginOption) -> Unit,
    onContinue: () -> Unit,
    onCancel: () -> Unit,
) {
    UnifiedDesignSystemTheme {
        // Content scrolls and is centred at the top, while the Continue and Cancel buttons sit in
        // a sticky footer outside the scrolling area.
        ScaffoldUDS(
            isScrollable = true,
            contentAlignment = Alignment.TopCenter,
            navigationBar =
                NavigationBarUDS(
                    title = BarTitle.TextBarTitle(t.a(93350)),
                    leftAction =
                        BarAction.IconBarAction(
                            image = UdsIcon.Back.asset,
                            contentDescription = t.a(93352),
                            onClick = {},
                        ),
                ),
            footer =
                ScaffoldFooter.StickyFooterUDS(true) {
                    // A horizontal stack holds Continue as the primary button and Cancel as the
                    // secondary one.
                    ButtonStackUDS(
                        orientation = ButtonStackOrientation.Horizontal,
                        primaryContent =
                            ButtonStackUDSContent(
                                text = t.a(93355),
                                buttonState =
                                    if (state.isContinueEnabled) {
                                        // This only sets how the button looks. The wrapper also
                                        // checks isContinueEnabled when Continue is clicked, so
                                        // onContinue is blocked by two separate guards.
                                        ButtonState.Default
                                    } else {
                                        ButtonState.Disabled
                                    },
                                onClick = onContinue,
                            ),
                        secondaryContent =
                            ButtonStackUDSContent(
                                text = t.a(93356),
                                onClick = onCancel,
                            ),
                    )
                },
        ) { paddingValues, _ ->

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading and caption sit above the card, aligned to the start like the
                // surrounding column.
                HeadlineGroupUDS(
                    alignment = HeadlineGroupAlignment.Start,
                    heading =
                        HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                            text = t.a(93365),
                        ),
                    overline = HeadlineGroupOverline.None,
                    caption =
                        HeadlineGroupCaption.RichText(text = t.a(93366)),
                )

                // The card holds five fixed label/value rows followed by the two origin choices.
                WidgetUDS(
                    title = t.a(93368),
                    rightSlot =
                        ActionSlot.IconAction(
                            image = UdsIcon.InfoOutlined.asset,
                            contentDescription = null,
                            onClick = {},
                        ),
                    style = WidgetStyle.Card,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // These five rows read nothing from state. Each pairs a label with bold
                        // trailing text and draws a divider, so their content changes only if the
                        // lookup keys change.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(t.a(93376))),
                            trailing = ListCellUDSTrailing.BoldText(t.a(93377)),
                            showDivider = true,
                        )
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(t.a(93378))),
                            trailing = ListCellUDSTrailing.BoldText(t.a(93379)),
                            showDivider = true,
                        )
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(t.a(93380))),
                            trailing = ListCellUDSTrailing.BoldText(t.a(93381)),
                            showDivider = true,
                        )
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(t.a(93382))),
                            trailing = ListCellUDSTrailing.BoldText(t.a(93383)),
                            showDivider = true,
                        )
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(RichText(t.a(93384))),
                            trailing = ListCellUDSTrailing.BoldText(t.a(93385)),
                            showDivider = true,
                        )
                        // Theme spacing separates the read-only rows from the radio choices.
                        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
                        // Checked is derived by comparing selectedOption with OWNER. Both radios
                        // compare against the same value, so at most one is checked. If
                        // selectedOption matches neither, both appear unchecked.
                        ListCellChoiceUDS(
                            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                            text = ListCellChoiceText(label = RichText(t.a(93386))),
                            checked = state.selectedOption == FundsOriginOption.OWNER,
                            onClick = { onOptionSelected(FundsOriginOption.OWNER) },
                        )
                        // Tapping does not toggle anything locally. It sends AUTHORIZED_AGENT
                        // upward, and the radio changes only once the new state comes back.
                        // Tapping an already checked radio sends the same option again.
                        ListCellChoiceUDS(
                            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                            text = ListCellChoiceText(label = RichText(t.a(93388))),
                            checked = state.selectedOption == FundsOriginOption.AUTHORIZED_AGENT,
                            onClick = { onOptionSelected(FundsOriginOption.AUTHORIZED_AGENT) },
                        )
                    }
                }
            }
        }
    }
}
