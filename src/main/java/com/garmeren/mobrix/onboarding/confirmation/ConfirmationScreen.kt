/*
 * Renders an onboarding confirmation step where the user toggles four yes/no declarations and then
 * submits them. ConfirmationScreen holds the state: it gets a FACTAConfirmationViewModel built
 * from the given use case, collects its state and submissionState flows, and turns each row tap
 * into a call that passes the negated current flag. Confirmation holds no state and draws the
 * rows, checkmarks and footer button only from the values it is given. The screen moves forward
 * only after submissionState becomes Success, and the submission state is reset after a success or
 * after the error dialog is dismissed.
 */
package com.garmeren.mobrix.onboarding.confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.ConfirmationFactaLocalization
import com.garmeren.mobrix.onboarding.ErrorDialogLocalization
import com.garmeren.mobrix.onboarding.OnboardingLocalizer
import com.garmeren.mobrix.onboarding.utils.screensHelpers.ErrorDialog
import com.garmeren.mobrix.onboardingData.useCases.FACTAConfirmationUseCase

import ypncmcas.t

/**
 * viewModel() returns any instance the store owner already holds, so the factory runs only on
 * first use, and an existing instance keeps the use case it was built with even if a different
 * useCase is passed later. If no LocalViewModelStoreOwner is present in composition, the default
 * argument throws IllegalStateException before the body runs.
 */
@Composable
fun ConfirmationScreen(
    useCase: FACTAConfirmationUseCase,
    identifier:String,

    viewModel: FACTAConfirmationViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        // create is generic in T but always builds FACTAConfirmationViewModel, so the cast holds
        // only because the default requests exactly that class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FACTAConfirmationViewModel(useCase) as T
        }
    }, viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException(t.a(37960))),
    localizer: OnboardingLocalizer,
    localization: ErrorDialogLocalization,
    onBack: () -> Unit,
    onContinue: () -> Unit
) {
    // Collection runs only while the lifecycle is at least STARTED. The State objects are kept
    // rather than unwrapped so that the remembered lambdas below can read the latest value when
    // they are clicked.
    val stateRef = viewModel.state.collectAsStateWithLifecycle()
    val submissionStateRef = viewModel.submissionState.collectAsStateWithLifecycle()

    // React to submission success by navigating forward and resetting the submission state
    LaunchedEffect(submissionStateRef.value) {
        // The effect restarts each time the submission value changes, and it acts only when that
        // value is Success.
        if (submissionStateRef.value is FactaSubmissionState.Success) {
            onContinue()
            // Resetting after navigation matters because the ViewModel outlives this composable in
            // its store. Without the reset, a later composition with the same ViewModel would
            // still see Success and call onContinue a second time.
            viewModel.resetSubmissionState()
        }
    }

    val confirmationLocalization = localizer.confirmationAndFactaScreen

    // Remembered callbacks
    val onKosovoChanged =
        remember(viewModel, stateRef) { { viewModel.onKosovoCitizenChanged(!stateRef.value.isKosovoCitizen) } }
    // These callbacks are keyed on the State object, not on its value, so they are not rebuilt on
    // every toggle but still read the current flag at click time. For example, if isPEP is false,
    // a click sends onPEPChanged(true), and the next click sends false once the state has updated.
    val onPepChanged = remember(viewModel, stateRef) { { viewModel.onPEPChanged(!stateRef.value.isPEP) } }
    val onFactaChanged = remember(viewModel, stateRef) { { viewModel.onFACTAChanged(!stateRef.value.isFACTA) } }
    val onAdultChanged = remember(viewModel, stateRef) { { viewModel.onAdultChanged(!stateRef.value.isAdult) } }
    // The lambda is keyed on identifier, so a new identifier produces a lambda that submits the
    // new value instead of the stale one.
    val onContinueClicked = remember(viewModel, identifier) { { viewModel.onContinueClicked(identifier) } }

    // The child only receives values and callbacks. Row checkmarks change only after the ViewModel
    // updates its state and this function recomposes.
    Confirmation(
        state = stateRef.value,
        submissionState = submissionStateRef.value,
        localization = confirmationLocalization,
        onBack = onBack,
        onKosovoChanged = onKosovoChanged,
        onPepChanged = onPepChanged,
        onFactaChanged = onFactaChanged,
        onAdultChanged = onAdultChanged,
        onContinue = onContinueClicked
    )

    // The dialog stays composed only while submissionState is Error. Dismissing it calls
    // resetSubmissionState, and the dialog goes away once the state leaves Error.
    if (submissionStateRef.value is FactaSubmissionState.Error) {
        ErrorDialog(
            localization = localization,
            onDismiss = remember(viewModel) { { viewModel.resetSubmissionState() } }
        )
    }
}

/**
 * Builds the screen purely from state and submissionState. Taps are forwarded through the
 * callbacks, and nothing here changes a flag directly.
 */
@Composable
fun Confirmation(
    state: FactaConfirmationState,
    submissionState: FactaSubmissionState,
    localization: ConfirmationFactaLocalization,
    onBack: () -> Unit,
    onKosovoChanged: () -> Unit,
    onPepChanged: () -> Unit,
    onFactaChanged: () -> Unit,
    onAdultChanged: () -> Unit,
    onContinue: () -> Unit,
) {
    // In the footer, Loading takes priority over canContinue. If the state is Loading, the button
    // shows Loading even when canContinue is true. If it is not loading, the button is Default
    // when canContinue is true and Disabled when it is false.
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localization.headlineTitle.getString()),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(localization.headlineCaption.getString()),
                    alignment = HeadlineGroupAlignment.Start
                )

                WidgetUDS(
                    title = t.a(37938),
                    null,
                    content = {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each row shows a checkmark icon when its flag is true and no
                            // trailing element when it is false. All the checkmarks share the
                            // listCellContentDesc description.
                            ListCellUDS(
                                label = ListCellUDSLabel.Label(RichText(localization.listCellCitizenship.getString())),
                                trailing = if (state.isKosovoCitizen) ListCellUDSTrailing.Icon(
                                    painter = painterResource(UdsIcon.CheckmarkOutlined),
                                    contentDescription = localization.listCellContentDesc.getString()
                                ) else ListCellUDSTrailing.None,
                                showDivider = true,
                                onClick = onKosovoChanged
                            )

                            ListCellUDS(
                                label = ListCellUDSLabel.Label(RichText(localization.listCellIsPoliticallyExposed.getString())),
                                trailing = if (state.isPEP) ListCellUDSTrailing.Icon(
                                    painter = painterResource(UdsIcon.CheckmarkOutlined),
                                    contentDescription = localization.listCellContentDesc.getString()
                                ) else ListCellUDSTrailing.None,
                                showDivider = true,
                                onClick = onPepChanged
                            )

                            // On screen the adult row comes before the FACTA row, even though the
                            // callback parameters list FACTA first.
                            ListCellUDS(
                                label = ListCellUDSLabel.Label(RichText(localization.listCellIsAdult.getString())),
                                trailing = if (state.isAdult) ListCellUDSTrailing.Icon(
                                    painter = painterResource(UdsIcon.CheckmarkOutlined),
                                    contentDescription = localization.listCellContentDesc.getString()
                                ) else ListCellUDSTrailing.None,
                                showDivider = true,
                                onClick = onAdultChanged
                            )

                            // This is the last row, and unlike the others it passes no
                            // showDivider, so it uses the ListCellUDS default.
                            ListCellUDS(
                                label = ListCellUDSLabel.Label(RichText(localization.listCellIsFacta.getString())),
                                trailing = if (state.isFACTA) ListCellUDSTrailing.Icon(
                                    painter = painterResource(UdsIcon.CheckmarkOutlined),
                                    contentDescription = localization.listCellContentDesc.getString()
                                ) else ListCellUDSTrailing.None,
                                onClick = onFactaChanged
                            )
                        }
                    }
                )
            }

        },
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(t.a(37925)),
            leftAction = BarAction.IconBarAction(UdsIcon.Back.asset, null, onClick = onBack)
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            true,
            content = {
                val continueState = if (submissionState is FactaSubmissionState.Loading)
                    ButtonState.Loading else if (state.canContinue) ButtonState.Default else ButtonState.Disabled
                val onTapped = remember(onContinue) { { onContinue() } }
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = t.a(37929),
                        buttonState = continueState,
                        onClick = onTapped
                    )
                )
            }
        )
    )
}
