/*
 * Shows a card-blocking screen driven by a view model's UI state, and turns the result of a block
 * request into one-time navigation callbacks. BlockCardRoute collects the state, passes it to the
 * stateless BlockCardScreen, and wires the primary button to viewModel::blockCard. When
 * state.blockedCardSuccessfully holds true or false, an effect calls the matching callback and
 * then asks the view model to reset the flag. BlockCardScreen only reads state and raises click
 * lambdas, so the previews can render it from default arguments.
 */
package rbal.transactiondispute.feature.blockcard

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.cardpreview.CardStatus
import com.garmeren.mobrix.design.cardpreview.CardPreviewUDSLocalizer
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.carousel.CarouselCardUDS
import com.garmeren.mobrix.design.carousel.CarouselUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer

import strings.StringLookup

/**
 * Stateful entry point. Its outcome callbacks run inside effects after composition, never during
 * it, and each call is followed by viewModel.resetCardBlockedState().
 */
@Composable
fun BlockCardRoute(
    viewModel: BlockCardViewModel,
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onCardBlockFailed: () -> Unit,
    onCardBlockedSuccessfully: () -> Unit
){
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // state recomposes both the screen and the outcome check below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    BlockCardScreen(
        state = state,
        onBackClick = onBackClick,
        onCancelClick = onCancelClick,
        onBlockCardClick = viewModel::blockCard
    )

    // The true and false branches each launch one effect. Any other value of the flag reaches else
    // and launches nothing, so no callback runs while no outcome is recorded.
    when (state.blockedCardSuccessfully) {

        true -> {
            // rememberUpdatedState lets the running effect call the latest success lambda, even if
            // the caller passes a new one, without restarting the effect. The failure branch uses
            // the lambda captured when its effect launched.
            val currentOnCardBlockedSuccessfully by rememberUpdatedState(onCardBlockedSuccessfully)
            // The effect is keyed on the whole state, so any state change while the flag is still
            // true would relaunch it and call the callback again. Resetting right after the
            // callback clears the flag, so the next state falls into the no-op branch.
            LaunchedEffect(
                key1 = state,
                block = {
                    currentOnCardBlockedSuccessfully()
                    viewModel.resetCardBlockedState()
                }
            )
        }

        // Failure path, in the same order as success: notify first, then reset, so the failure
        // callback does not run again on later states.
        false -> LaunchedEffect(
            key1 = state,
            block = {
                onCardBlockFailed()
                viewModel.resetCardBlockedState()
            }
        )

        else -> { /* no-op */ }
    }
}

/**
 * Stateless UI. All data comes from state and all actions go out through the lambdas, which
 * default to no-ops for previews.
 */
@Composable
internal fun BlockCardScreen(
    state: BlockCardUiState = BlockCardUiState(),
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onBlockCardClick: () -> Unit = {}
) {
    // These local copies are captured by the bottom bar and by the card's shimmer modifier.
    val isCardDetailsLoading = state.isLoadingCardDetails
    val isCardBlockingInProgress = state.isBlockingCard
    val scrollState = rememberScrollState()

    // contentWindowInsets is zeroed, so Scaffold adds no system-bar padding to the content. The
    // bottom bar handles the navigation bar itself through navigationBarsPadding.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_block_card_top_bar_title)
                ),
                leftAction = backArrowAppBarAction(onBackClick),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancelClick
                )
            ).content()()
        },
        bottomBar = {
            val buttonViewState = when {
                // The order of these cases sets precedence. If details are loading and a block is
                // also in progress, the button is Disabled, not Loading. Only when both flags are
                // false is it Default.
                isCardDetailsLoading -> ButtonState.Disabled
                isCardBlockingInProgress -> ButtonState.Loading
                else -> ButtonState.Default
            }
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_block_card_primary_action),
                    onClick = onBlockCardClick,
                    buttonState = buttonViewState
                ),
                modifier = Modifier.navigationBarsPadding()
            )
        },
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // Fixed heading and caption from string resources. They do not depend on state.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_block_card_headline),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_block_card_caption),
                ),
                alignment = HeadlineGroupAlignment.Start,
            )

            // state.cardDetails may be null, for example before loading finishes. The fields below
            // then use their fallbacks instead of failing.
            WidgetUDS(content = {
                val cardDetails = state.cardDetails

                Column {
                    WidgetHeaderUDS(
                        title = stringResource(R.string.transaction_dispute_block_card_card_details_widget_header),
                    )

                    // The card shimmers while details load. Each missing field falls back to
                    // StringLookup.get(53221). takeLast(8) shows shorter card numbers in full. The
                    // status is always Active, whatever the details hold.
                    CarouselUDS(
                        modifier = Modifier
                            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                            .shimmer(isCardDetailsLoading),
                        list = listOf(
                            CarouselCardUDS.CardInfoUDS(
                                cardProviderImage = painterResource(id = R.drawable.back_card),
                                statusText = StringLookup.get(53223),
                                cardDescription = StringLookup.get(53224),
                                localizer = CardPreviewUDSLocalizer(cardNumber = Localizer.Text(StringLookup.get(53225)),
                                expiryDate = Localizer.Text(StringLookup.get(53226))),
                                name = cardDetails?.clientName ?: StringLookup.get(53221),
                                // only the last 8 characters of the card number are shown
                                number = cardDetails?.cardNumber?.takeLast(8) ?: StringLookup.get(53221),
                                expirationDate = cardDetails?.validTo ?: StringLookup.get(53221),
                                cardStatus = CardStatus.Active,
                                cardFrontBackgroundImage = painterResource(id = R.drawable.back_card),
                                onClick = {},
                                cardProviderName = "", cvv = "",
                                onCardNumberCopyClick = {},
                                onCvvCopyClick = {}
                            )
                        ),
                        showIndicator = false,
                    )

                    // Adds bottom spacing inside the widget, below the carousel.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(UnifiedDesignSystemTheme.spaces.padding_1_5)
                    )
                }
            })
        }
    }
}

/**
 * Preview with isLoadingCardDetails = true. It shows the shimmering card and a Disabled primary
 * button.
 */
@Preview
@Composable
private fun PreviewBlockCardLoadingScreen() {
    // Previews need the theme wrapper because the screen reads UnifiedDesignSystemTheme colors and
    // spaces.
    UnifiedDesignSystemTheme {
        BlockCardScreen(state = BlockCardUiState(isLoadingCardDetails = true))
    }
}

/**
 * Preview using every default argument. It renders whatever BlockCardUiState() holds, with no-op
 * click handlers.
 */
@Preview
@Composable
private fun PreviewBlockCardScreen() {
    UnifiedDesignSystemTheme {
        // With no state passed, the button state depends only on the default loading flags.
        BlockCardScreen()
    }
}
