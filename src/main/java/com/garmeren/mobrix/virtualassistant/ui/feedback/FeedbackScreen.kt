/*
 * Shows a post-conversation feedback form with a star rating, a free-text message and, when
 * dependencies.showFCR is set, a yes/no solved choice, and sends the result through a
 * FeedbackViewModel. The view model's screenState drives the UI: Loading puts the send button into
 * its loading state, Success calls onClose, and Error opens a SystemErrorDialog. Each user step
 * records an analytics event, but only when eventsConfiguration and its eventTracker are both
 * non-null. The close action and the send button set isProperlyCancel, so leaving the screen by
 * either one does not also record a swipe.
 */
package com.garmeren.mobrix.virtualassistant.ui.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.feedback.FeedbackCompositionUDS
import com.garmeren.mobrix.design.feedback.FeedbackData
import com.garmeren.mobrix.design.feedback.FeedbackStyle
import com.garmeren.mobrix.design.feedback.rememberRatingStateUDS
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.virtualassistant.ConversationOrchestratorDependencies
import com.garmeren.mobrix.virtualassistant.FeedbackScreenLocalizer
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.remote.VAUseCaseProvider
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationCloseReason
import com.garmeren.mobrix.virtualassistant.remote.domain.FeedbackItem
import com.garmeren.mobrix.virtualassistant.ui.components.SystemErrorDialog

import ypncmcas.t

@Composable
fun FeedbackScreen(
    localizer: FeedbackScreenLocalizer,
    dependencies: FeedbackScreenDependencies,
    coDependencies: ConversationOrchestratorDependencies,
    eventsConfiguration: VambEventsConfiguration?,
    onBack: () -> Unit,
    onClose: () -> Unit
) {
    // Set when the screen is left through an explicit action, so disposal is not tracked as a swipe
    val isProperlyCancel = rememberSaveable { mutableStateOf(value = false) }

    // viewModel reuses an existing instance for this owner, so the factory runs only on first
    // creation. The conversation id and use case captured then stay fixed for that view model's
    // lifetime.
    val feedbackViewModel: FeedbackViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because create ignores modelClass and always builds a
            // FeedbackViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FeedbackViewModel(
                    conversationId = dependencies.conversationId,
                    VAUseCaseProvider.provideSendVisitorMessageUseCase(coDependencies)
                ) as T
        }
    )
    // Collection runs only while the lifecycle is at least STARTED, so state changes made in the
    // background show up on return.
    val screenState by feedbackViewModel.screenState.collectAsStateWithLifecycle()
    // This is plain remember, so the flag is lost on recreation. Because the LaunchedEffect below
    // runs again on re-entry, a screenState that is still Error reopens the dialog.
    val showErrorDialog = remember { mutableStateOf(value = false) }

    // Keyed on screenState, so it runs on entry and on each state change. States other than
    // Success and Error do nothing here.
    LaunchedEffect(screenState) {
        when {
            screenState == FeedbackViewState.Success -> onClose()
            // Dismissing the dialog only clears the flag and leaves screenState as Error. The
            // dialog therefore reappears only after the state changes again.
            screenState == FeedbackViewState.Error -> showErrorDialog.value = true
        }
    }

    // Keyed on Unit, so ratingStarted is recorded once per entry into composition, and onDispose
    // runs once when the screen leaves it.
    DisposableEffect(Unit) {
        if (eventsConfiguration != null) {
            eventsConfiguration.eventTracker?.recordEvent(eventsConfiguration.vambEvents.ratingStarted)
        }

        onDispose {
            // Any disposal without the flag set counts as a swipe, whatever caused it.
            if (!isProperlyCancel.value) {
                if (eventsConfiguration != null) {
                    eventsConfiguration.eventTracker?.recordEvent(eventsConfiguration.vambEvents.ratingSwiped)
                }
            }
        }
    }

    // Seeded from dependencies.rating only once. A later change to that value does not reset the
    // user's choice.
    var rating by remember { mutableIntStateOf(dependencies.rating) }
    var feedbackMessage by remember { mutableStateOf(value = t.a(39066)) }
    // Defaults to true, so with showFCR on and neither radio button touched, resolution true is
    // sent.
    var didSolve by remember { mutableStateOf(value = true) }
    val scrollState = rememberScrollState()
    // The reason text must match a ConversationCloseReason constant name exactly; for example
    // "USER_EXITED" maps to USER_EXITED. Any other text makes valueOf throw
    // IllegalArgumentException. A null reason falls back to USER_EXITED.
    val reason = dependencies.reason?.let { ConversationCloseReason.valueOf(it) }
        ?: ConversationCloseReason.USER_EXITED

    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.title.getString()),
            rightAction = closeAppBarAction {
                // The close action sends the close-widget message with the same reason the
                // feedback would carry, then records ratingClosed.
                feedbackViewModel.sendCloseWidget(reason)

                if (eventsConfiguration != null) {
                    eventsConfiguration.eventTracker?.recordEvent(
                        eventsConfiguration.vambEvents.ratingClosed
                    )
                }
                // Set before onBack so the disposal caused by that navigation does not also record
                // ratingSwiped.
                isProperlyCancel.value = true
                onBack()
            }
        ),
        footer = ScaffoldFooter.StickyFooterUDS(isScrollingBelowBottom(scrollState)) {
            // On click, the button builds a FeedbackItem from the current rating, message and
            // reason. Resolution is didSolve only when showFCR is on, otherwise null.
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = localizer.sendFeedbackButtonLabel.getString(),
                    buttonState = if (screenState == FeedbackViewState.Loading) {
                        ButtonState.Loading
                    } else {
                        ButtonState.Default
                    },
                    onClick = {
                        feedbackViewModel.sendFeedback(
                            FeedbackItem(
                                reason = reason,
                                rating = rating,
                                feedback =
                                    feedbackMessage,
                                resolution =
                                    if (dependencies.showFCR) didSolve else null
                            )
                        )

                        if (eventsConfiguration != null) {
                            // The submitted event carries the current rating as a parameter. The
                            // flag is set afterwards so the onClose that follows Success does not
                            // count as a swipe.
                            eventsConfiguration.eventTracker?.recordEvent(
                                eventsConfiguration.vambEvents.ratingSubmitted.plusParam(
                                    Pair(t.a(39071), rating)
                                )
                            )
                        }
                        isProperlyCancel.value = true
                    }
                )
            )
        },
        scrollState = scrollState
    ) { _ ->
        if (showErrorDialog.value) {
            // The dismiss callback only hides the dialog, and the form keeps its entered values.
            SystemErrorDialog(localization = localizer.systemErrorDialogLocalization) {
                showErrorDialog.value = false
            }
        }

        Column {
            // The rating state starts from the current rating. Each star tap records the selected
            // value and then updates rating, which the send button reads.
            val ratingState = rememberRatingStateUDS(rating) { selected ->
                if (eventsConfiguration != null) {
                    eventsConfiguration.eventTracker?.recordEvent(
                        eventsConfiguration.vambEvents.ratingStarClicked.plusParam(t.a(39090) to selected)
                    )
                }
                rating = selected
            }
            // The caption text is formatted with dependencies.name as its only argument.
            FeedbackCompositionUDS(
                localizer.caption.getString(*arrayOf(dependencies.name)),
                data = FeedbackData(ratingState, FeedbackStyle.STARS)
            )

            // Read during composition so the onDone action can clear focus from the text field.
            val focusManager = LocalFocusManager.current
            // The field is controlled: it shows feedbackMessage and writes every edit back to it,
            // with a counter tied to dependencies.maxFeedbackCharCount.
            TextInputUDS(
                feedbackMessage,
                { feedbackMessage = it },
                localizer.inputTitle.getString(),
                enabled = true,
                message = TextInputMessage.InfoMessage(localizer.inputCounterInfoLabel.getString()),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        if (eventsConfiguration != null) {
                            eventsConfiguration.eventTracker?.recordEvent(
                                eventsConfiguration.vambEvents.ratingMessageEntered
                            )
                        }
                    }
                ),
                placeholder = localizer.inputPlaceholder.getString(),
                maxCharCount = dependencies.maxFeedbackCharCount,
                showCounter = true,
                multiLine = true,
                readOnly = false,
                autoGrow = true
            )

            // This section appears under the same showFCR condition that decides whether
            // resolution is sent.
            if (dependencies.showFCR) {
                Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                    Text(
                        text = localizer.didWeSolveYourIssueLabel.getString(),
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        style = UnifiedDesignSystemTheme.typography.subtitle
                    )
                    Row {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Both radio buttons are bound to one boolean, so exactly one is
                            // selected at any time. This one is selected when didSolve is true.
                            RadioButtonUDS(didSolve, {
                                didSolve = true
                                if (eventsConfiguration != null) {
                                    eventsConfiguration.eventTracker?.recordEvent(
                                        eventsConfiguration.vambEvents.ratingSolved.plusParam(t.a(39093) to true)
                                    )
                                }
                            })
                            Text(
                                text = localizer.didWeSolveYourIssueYesLabel.getString(),
                                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                style = UnifiedDesignSystemTheme.typography.subtitle
                            )
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Selected when didSolve is false. Tapping it records ratingSolved
                            // with false.
                            RadioButtonUDS(!didSolve, {
                                didSolve = false
                                if (eventsConfiguration != null) {
                                    eventsConfiguration.eventTracker?.recordEvent(
                                        eventsConfiguration.vambEvents.ratingSolved.plusParam(t.a(39094) to false)
                                    )
                                }
                            })
                            Text(
                                text = localizer.didWeSolveYourIssueNoLabel.getString(),
                                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                style = UnifiedDesignSystemTheme.typography.subtitle
                            )
                        }
                    }
                }
            }
        }
    }
}
