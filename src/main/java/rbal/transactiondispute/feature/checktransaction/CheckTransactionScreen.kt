package rbal.transactiondispute.feature.checktransaction

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rbal.transactiondispute.feature.checktransaction.ui.CheckTransactionArt

import strings.StringLookup

/**
 * Route-level composable that connects the CheckTransactionScreen with its ViewModel.
 *
 * This composable acts as the route-level wrapper for the CheckTransactionScreen, responsible for:
 * - Collecting UI state from the ViewModel
 * - Handling user interactions and routing them to the ViewModel
 * - Managing the lifecycle of the UI state
 * - Providing navigation callbacks to parent components
 *
 * The composable follows the "Route" pattern where it bridges the gap between the ViewModel
 * and the presentational CheckTransactionScreen composable.
 *
 * @param model The ViewModel that provides the UI state and handles business logic
 * @param onBack Callback invoked when the user navigates back
 * @param onCancel Callback invoked when the user chooses to cancel the flow
 * @param onRetrieveCardData Callback invoked with the card id when the user confirms the transaction as authorized
 * @param onLearnMoreClick Callback invoked when the user clicks the Learn More link
 * @param onBlockCard Callback invoked with the block decision and the card id when the user reports the transaction
 */
@Composable
internal fun CheckTransactionRoute(
    model: CheckTransactionViewModel,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onRetrieveCardData: (String) -> Unit,
    onLearnMoreClick: () -> Unit,
    onBlockCard: (Boolean, String) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the sheet open across configuration changes and saved-state
    // restoration.
    var showLearnMoreSheet by rememberSaveable {
        mutableStateOf(false)
    }

    // onComponentInitialized is remembered per model so the method reference stays the same across
    // recompositions. onAuthorized does nothing when card details or their card id are null.
    // onUnAuthorized needs both shouldBlockCard and the card id to be non-null, and otherwise does
    // nothing.
    CheckTransactionScreen(
        uiState = uiState,
        onBack = onBack,
        onCancel = onCancel,
        onComponentInitialized = remember<() -> Unit>(model) { { model.loadCardDetails() } },
        onLearnMoreClick = {
            onLearnMoreClick()
            showLearnMoreSheet = true
        },
        onAuthorized = {
            model.cardDetails?.cardId?.let { onRetrieveCardData(it.toString()) }
        },
        onUnAuthorized = {
            uiState.shouldBlockCard?.let { shouldBlockCard ->
                model.cardDetails?.cardId?.let { cardId ->
                    onBlockCard(shouldBlockCard, cardId.toString())
                }
            }
        },
    )

    // LearnMore Bottom Sheet
    if (showLearnMoreSheet) {
        // The sheet stays shown while the flag is true. Dismissing it clears the flag, so it
        // appears again only after another Learn More click. The parent's onLearnMoreClick runs
        // before the flag is set.
        WhatIsAnUnAuthorizedTransactionSheet(
            onDismissRequest = { showLearnMoreSheet = false },
        )
    }
}

/**
 * Screen-level composable for the Check Transaction UI flow.
 *
 * Displays the screen where users learn about unauthorized transactions
 * and decide whether they authorize a recent transaction. This screen handles:
 * - Error state with retry options
 * - Navigation back to previous screens
 * - Action buttons for authorizing or reporting transactions
 *
 * The screen uses a Scaffold for layout management.
 *
 * @param uiState The current UI state containing loading and error information
 * @param onBack Callback invoked when back navigation is triggered
 * @param onCancel Callback invoked when cancel button in top bar is clicked
 * @param onComponentInitialized Callback invoked to reload card details when retry is tapped
 * @param onLearnMoreClick Callback invoked when the Learn More link is clicked
 * @param onAuthorized Callback invoked when user authorizes the transaction
 * @param onUnAuthorized Callback invoked when user reports unauthorized transaction
 */
@Composable
internal fun CheckTransactionScreen(
    uiState: CheckTransactionUiState = CheckTransactionUiState(),
    onBack: () -> Unit = {},
    onCancel: () -> Unit = {},
    onComponentInitialized: () -> Unit = {},
    onLearnMoreClick: () -> Unit = {},
    onAuthorized: () -> Unit = {},
    onUnAuthorized: () -> Unit = {},
) {
    // The Column fills the Scaffold body and scrolls vertically, so long text or large font scales
    // stay reachable above the bottom buttons.
    val scrollState = rememberScrollState()

    // contentWindowInsets is zeroed so the Scaffold adds no system-bar padding of its own. The
    // bottom button stack applies navigationBarsPadding itself.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(id = R.string.transaction_dispute_check_transaction_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onClick = onBack),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(id = R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancel,
                ),
                subHeader = {},
            ).content()()
        },
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                modifier = Modifier.navigationBarsPadding(),
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(id = R.string.transaction_dispute_check_transaction_primary_unauthorized),
                    buttonState = when {
                        // Both actions stay disabled while card details load or after loading
                        // fails, so their callbacks only fire once details have loaded. The
                        // secondary button below follows the same rule.
                        uiState.isLoadingCardDetails -> ButtonState.Disabled
                        uiState.failedToLoadCardDetails -> ButtonState.Disabled
                        else -> ButtonState.Default
                    },
                    onClick = onUnAuthorized,
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = stringResource(id = R.string.transaction_dispute_check_transaction_secondary_authorized),
                    buttonState = when {
                        uiState.isLoadingCardDetails -> ButtonState.Disabled
                        uiState.failedToLoadCardDetails -> ButtonState.Disabled
                        else -> ButtonState.Default
                    },
                    onClick = onAuthorized,
                ),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // A failed load replaces the artwork, heading and loading indicator with the error
            // view. Retry calls onComponentInitialized, which the route binds to
            // model::getCardDetails.
            if (uiState.failedToLoadCardDetails) {
                FailedToLoad(
                    onRetry = onComponentInitialized,
                )
            } else {
                // The caption string takes the learn-more text as an argument, and the same text
                // is marked as a link. The link action ignores the string it receives and only
                // calls onLearnMoreClick. That lambda is remembered per callback so it is not
                // recreated on every recomposition.
                Image(
                    imageVector = CheckTransactionArt,
                    contentDescription = stringResource(R.string.transaction_dispute_check_transaction_artwork_cd),
                )
                // Heading and caption
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = stringResource(
                            id = R.string.transaction_dispute_check_transaction_heading,
                        ),
                    ),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(
                        text = stringResource(
                            id = R.string.transaction_dispute_check_transaction_caption,
                            stringResource(R.string.transaction_dispute_check_transaction_link_learn_more),
                        ),
                        attributes = listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Link(
                                    link = StringLookup.lookup(92804),
                                    onLinkClicked = remember(onLearnMoreClick) { { _: String -> onLearnMoreClick() } },
                                ),
                                textToSet = stringResource(
                                    id = R.string.transaction_dispute_check_transaction_link_learn_more,
                                ),
                            ),
                        ),
                    ),
                )

                // This spacing keeps the loading indicator apart from the caption when it becomes
                // visible.
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5))

                // Loading indicator
                AnimatedVisibility(visible = uiState.isLoadingCardDetails) {
                    // The indicator appears below the heading instead of replacing the content,
                    // and it animates in and out as isLoadingCardDetails changes.
                    SpinnerUDS(
                        modifier = Modifier.wrapContentSize(),
                    )
                }
            }
        }
    }
}

/**
 * Displays an error state when fetching card details fails.
 *
 * Shows an error message and provides a retry option to reload card details.
 *
 * @param onRetry Callback invoked when the user taps the retry button
 */
@Composable
private fun FailedToLoad(
    onRetry: () -> Unit = {},
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_5),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message sits in its own padding, while the Column's spacedBy adds the gap between
        // the message and the retry button.
        Text(
            text = stringResource(R.string.transaction_dispute_check_transaction_error_generic),
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_5),
            style = UnifiedDesignSystemTheme.typography.body2,
            color = UnifiedDesignSystemTheme.colors.solidDanger,
            textAlign = TextAlign.Center,
        )
        ButtonUDS(
            text = stringResource(id = R.string.transaction_dispute_submit_failed_secondary_action_retry),
            style = ButtonStyle.Danger,
            onClick = onRetry,
        )
    }
}

/**
 * Preview composables for the Check Transaction flow.
 *
 * These previews demonstrate different states of the check transaction screen
 * for design-time preview in Android Studio.
 */
@Preview
@Composable
private fun PreviewCheckTransactionScreenPreview() {
    UnifiedDesignSystemTheme {
        // Default-state preview: not loading, no failure and no block decision, so both buttons
        // are enabled and the artwork and heading show.
        CheckTransactionScreen(
            uiState = CheckTransactionUiState(
                shouldBlockCard = null,
                isLoadingCardDetails = false,
                failedToLoadCardDetails = false,
            ),
            onCancel = {},
            onLearnMoreClick = {},
            onAuthorized = {},
            onUnAuthorized = {},
        )
    }
}

/**
 * Preview composable showing the error state of the Check Transaction screen.
 *
 * Displays the UI when card details fail to load, with retry functionality.
 */
@Preview
@Composable
private fun PreviewCheckTransactionScreenFailedPreview() {
    UnifiedDesignSystemTheme {
        // Error-state preview: failedToLoadCardDetails is true, so the error view with retry
        // replaces the body and both buttons are disabled.
        CheckTransactionScreen(
            uiState = CheckTransactionUiState(
                shouldBlockCard = null,
                isLoadingCardDetails = false,
                failedToLoadCardDetails = true,
            ),
            onCancel = {},
            onLearnMoreClick = {},
            onAuthorized = {},
            onUnAuthorized = {},
        )
    }
}
