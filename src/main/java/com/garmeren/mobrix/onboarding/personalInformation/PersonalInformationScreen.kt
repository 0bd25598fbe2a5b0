/*
 * Shows an onboarding form that collects first name, last name, personal number, email, phone
 * number and a GDPR consent choice, and sends it through PersonalInformationViewModel.
 * PersonalInformationScreen passes its navigation callbacks to PersonalInformation. That function
 * collects the view model's flows, works out validity flags with Validations, and hosts a scaffold
 * whose sticky Continue button calls savePersonalInformationData. Saving starts a chain of
 * effects: a Success from personalInformationState() triggers checkEligibility with the returned
 * applicationId, and a Success from eligibilityCheckState() then calls navigateToEligibility.
 * PersonalInformationContent draws the inputs, each writing typed text back through a view model
 * setter and colouring itself from the same Validations checks used for the button.
 */
package com.garmeren.mobrix.onboarding.personalInformation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceTrailingUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.PersonalInformationLocalization
import com.garmeren.mobrix.onboarding.utils.Validations
import StringLookup.StringLookup

/**
 * Internal entry point for the screen; it adds no state of its own and only maps its callbacks
 * onto PersonalInformation's parameters.
 */
@Composable
internal fun PersonalInformationScreen(
    localization: PersonalInformationLocalization,
    viewModel: PersonalInformationViewModel,
    showGroupBottomSheet: () -> Unit,
    navigateToEligibility: () -> Unit,
    navigateToGDPRScreen: () -> Unit,
) {
    // The back arrow opens the group bottom sheet instead of leaving the screen. GDPR navigation
    // is wrapped in a new lambda that only calls through.
    PersonalInformation(
        viewModel = viewModel,
        localization = localization,
        backClick = showGroupBottomSheet,
        navigateToEligibility = navigateToEligibility,
        navigateToGDPRScreen = {
            navigateToGDPRScreen()
        }
    )
}

/**
 * The viewModel() default applies only when the caller leaves the argument out; the one call shown
 * always passes the screen's view model.
 */
@Composable
private fun PersonalInformation(
    viewModel: PersonalInformationViewModel = viewModel(),
    localization: PersonalInformationLocalization,
    backClick: () -> Unit,
    navigateToEligibility: () -> Unit,
    navigateToGDPRScreen: () -> Unit,
) {
    // uiState carries errorCode, which PersonalInformationContent uses to show or hide the
    // connection alert.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Each field flow is read again on every emission, so every keystroke sent through a setter
    // recomposes this function and recomputes the validity flags below.
    val firstName by viewModel.firstName.collectAsState()
    val lastName by viewModel.lastName.collectAsState()
    val personalNumber by viewModel.personalNumber.collectAsState()
    val email by viewModel.email.collectAsState()
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    val checkboxState by viewModel.isCheckedGDPR.collectAsState()
    // Both names must pass. For example, a first name that passes with a last name that fails
    // gives isNameValid false, so the button below stays Disabled.
    val isNameValid = Validations.isNameSurnameValid(firstName) && Validations.isNameSurnameValid(lastName)
    val isContactValid = Validations.isEmailValid(email) && Validations.isPhoneNumberValid(phoneNumber)
    val isPersonalNumberValid = Validations.isPersonalNumberValid(personalNumber)
    // Name and contact checks are grouped as isFieldsValid, while the personal number and consent
    // checkbox form isEnableButton. The button needs both groups to be true.
    val isFieldsValid = isNameValid && isContactValid
    val isEnableButton = isPersonalNumberValid && checkboxState

    // The Loading initial value makes isLoading true until personalInformationState() emits
    // something else.
    val personalInformationLoadingState by viewModel.personalInformationState()
        .collectAsStateWithLifecycle(initialValue = PersonalInformationViewModel.PersonalInformationState.Loading)
    val isLoading = personalInformationLoadingState is PersonalInformationViewModel.PersonalInformationState.Loading

    // A second collection of personalInformationState() feeds the effect below, again starting
    // from Loading so the effect does nothing until a real result arrives.
    val personalInformationState by viewModel.personalInformationState()
        .collectAsStateWithLifecycle(initialValue = PersonalInformationViewModel.PersonalInformationState.Loading)

   // Keyed on the collected state, so the block reruns whenever a new state value arrives. The
   // explicit cast is needed because a delegated property cannot be smart-cast after the is check.
   LaunchedEffect(personalInformationState) {
       if (personalInformationState is PersonalInformationViewModel.PersonalInformationState.Success) {
           // Only a Success carries a response, and its applicationId is what the eligibility
           // check needs. This is the link between saving and the eligibility step.
           viewModel.checkEligibility((personalInformationState as PersonalInformationViewModel.PersonalInformationState.Success).response.applicationId)
       }
    }
    // Starting from EligibilityState.Loading keeps the navigation effect below idle until the
    // check reports back.
    val checkEligibilityState by viewModel.eligibilityCheckState()
        .collectAsStateWithLifecycle(initialValue = PersonalInformationViewModel.EligibilityState.Loading)

    // Navigation happens only on a Success value. Because the effect is keyed on that value, a
    // repeated emission equal to the current one does not navigate again.
    LaunchedEffect(checkEligibilityState) {
        if (checkEligibilityState is PersonalInformationViewModel.EligibilityState.Success) {
            navigateToEligibility()
        }
    }

    // Scaffold with a back-navigation top bar, a sticky footer holding the Continue button, and
    // the form as its content.
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        topAppbar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                text = localization.topBarTitle.getString()
            ),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = null,
                onClick = backClick
            ),
            subHeader = {}
        ),
        footer = ScaffoldFooter.StickyFooterUDS {
            // The button's enabled look and its click handler use different checks. The consent
            // checkbox is enforced only through the Disabled state, not inside onClick.
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = localization.buttonContinue.getString(),
                    buttonState = if (isFieldsValid && isEnableButton) {
                        // For example, both names, email and phone valid (isFieldsValid), plus a
                        // valid personal number and a ticked checkbox (isEnableButton), gives
                        // Default.
                        ButtonState.Default
                    } else {
                        // A single failing field, or an unticked consent checkbox, is enough to
                        // disable the button.
                        ButtonState.Disabled
                    },
                    onClick = {
                        if (isFieldsValid && isPersonalNumberValid){
                            // Starts the save whose Success result drives the two effects above,
                            // leading to checkEligibility and then navigation.
                            viewModel.savePersonalInformationData()
                        }
                    }
                )
            )
        },
        content = {
            PersonalInformationContent(
                localization = localization,
                viewModel = viewModel,
                uiState = uiState,
                navigateToGDPRScreen = navigateToGDPRScreen,
                checkboxState = checkboxState,
                firstName = firstName,
                lastName = lastName,
                personalNumber = personalNumber,
                email = email,
                phoneNumber = phoneNumber
            )
        }
    )
}

/**
 * Holds no state of its own: it receives the current values as parameters and sends every edit
 * back through a viewModel setter, so the view model's flows hold the typed text.
 */
@Composable
private fun PersonalInformationContent(
    localization: PersonalInformationLocalization,
    viewModel: PersonalInformationViewModel,
    uiState: SignUpUiState,
    navigateToGDPRScreen: () -> Unit,
    checkboxState: Boolean,
    firstName: String,
    lastName: String,
    personalNumber: String,
    email: String,
    phoneNumber: String,
) {
    // The alert is shown while errorCode is non-zero and auto-dismisses after 2000 ms. Dismissing
    // it calls viewModel::clearError.
    AlertBoxUDS(
        title = localization.checkConnection.getString(),
        style = AlertUDSDefaults.dangerStyle(),
        visible = uiState.errorCode != 0,
        visibilityDuration = 2000L,
        onAlertDismissedCallback = viewModel::clearError
    )
    // Vertical stack of the headline, the five inputs and the consent cell, aligned to the start
    // edge.
    Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_5), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        HeadlineGroupUDS(
            HeadlineGroupHeading.HeadlineGroupHeadingRichText(localization.headlineTitle.getString()),
            HeadlineGroupOverline.None,
            caption = HeadlineGroupCaption.RichText(localization.textHeadlineCaption.getString()),
            alignment = HeadlineGroupAlignment.Start
        )
        // remember keeps one FocusRequester across recompositions. It is attached only to the
        // first-name field.
        val firstNameFocusRequester = remember { FocusRequester() }
        // Used by each field's onDone action to move focus down to the next input.
        val focusManager = LocalFocusManager.current
        //to set textInput elements and their states
        //First Name
        TextInputUDS(
            label = localization.textFirstName.getString(),
            modifier = Modifier.focusRequester(firstNameFocusRequester),
            text = firstName,
            onValueChange = { viewModel.setFirstName(it) },
            state = when {
                // An empty field shows the neutral Default state, so untouched inputs are not
                // marked red before the user types.
                firstName.isEmpty() -> TextInputState.Default
                Validations.isNameSurnameValid(firstName) -> TextInputState.Success
                else -> TextInputState.Danger
            },
            errorMessage = if (!Validations.isNameSurnameValid(firstName) && firstName.isNotEmpty()) {
                // The error text appears only for non-empty input that fails validation, which
                // matches the Danger state above.
                TextInputMessage.ErrorMessage(iconContentDescription = null, message = localization.txtFirstNameError.getString())
            } else {
                null
            },
            trailing = TextInputTrailing.Icon(
                       painterResource(id = com.garmeren.mobrix.design.R.drawable.ui_ic_edit), null),
            placeholder = localization.firstNamePlaceHolder.getString(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            trailingClickable = true,
            maxLength = 25

        )
        //Last Name
        TextInputUDS(
            label = localization.textLastName.getString(),
            text = lastName,
            state = when {
                // Same three-way rule as the first name: empty is Default, passing is Success,
                // anything else is Danger.
                lastName.isEmpty() -> TextInputState.Default
                Validations.isNameSurnameValid(lastName) -> TextInputState.Success
                else -> TextInputState.Danger
            },
            errorMessage = if (!Validations.isNameSurnameValid(lastName) && lastName.isNotEmpty()) {
                // Shown only when the last name is non-empty and rejected, matching the Danger
                // state.
                TextInputMessage.ErrorMessage(iconContentDescription = null, message = localization.txtLastNameError.getString())
            } else {
                null
            },
            onValueChange = { viewModel.setLastName(it) },
            trailing = TextInputTrailing.Icon(
                painterResource(id = com.garmeren.mobrix.design.R.drawable.ui_ic_edit), null),
            placeholder = localization.lastNamePlaceHolder.getString(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            trailingClickable = true,
            maxLength = 25

        )

        //Personal Number
        //to set textInput elements and their states
        TextInputUDS(
            label = localization.textPersonalNumber.getString(),
            text = personalNumber,
            state = when {
                // The number keyboard and maxLength 10 limit input length. Validity still comes
                // only from isPersonalNumberValid.
                personalNumber.isEmpty() -> TextInputState.Default
                Validations.isPersonalNumberValid(personalNumber) -> TextInputState.Success
                else -> TextInputState.Danger
            },
            onValueChange = { viewModel.setPersonalNumber(it) },
            trailing = TextInputTrailing.Icon(
                painterResource(id = com.garmeren.mobrix.design.R.drawable.ui_ic_edit), null),
            errorMessage = if (!Validations.isPersonalNumberValid(personalNumber) && personalNumber.isNotEmpty()) {
                // A non-empty personal number that fails validation shows personalNumberError
                // alongside the Danger state.
                TextInputMessage.ErrorMessage(iconContentDescription = null, message = localization.personalNumberError.getString())
            } else {
                null
            },
            placeholder = localization.personalNumberPlaceHolder.getString(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            trailingClickable = true,
            maxLength = 10,
        )
        // The email input has no maxLength, unlike the other text inputs; Validations.isEmailValid
        // alone decides its state.
        TextInputUDS(
            label = localization.textEmail.getString(),
            text = email,
            state = when {
                email.isEmpty() -> TextInputState.Default
                Validations.isEmailValid(email) -> TextInputState.Success
                else -> TextInputState.Danger
            },
            onValueChange = {
                viewModel.setEmail(it)
            },
            trailing = TextInputTrailing.Icon(
                painterResource(id = com.garmeren.mobrix.design.R.drawable.ui_ic_edit), null),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email,
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            errorMessage = if (!Validations.isEmailValid(email) && email.isNotEmpty() ) {
                // Shown only for non-empty email text that isEmailValid rejects.
                TextInputMessage.ErrorMessage(iconContentDescription = null, message = localization.txtEmailError.getString())
            } else {
                null
            },
            placeholder = localization.emailPlaceHolder.getString(),
            singleLine = true,
            trailingClickable = true,
        )
        // The phone field differs from the others. Emptiness is not checked, so whenever
        // Validations rejects the value (including an empty one), the state falls back to Default
        // rather than Danger while the error message is still set. It also has no onDone action,
        // and maxLength is 8.
        TextInputUDS(
            label = localization.textPhoneNumber.getString(),
            text = phoneNumber,
            leading = TextInputLeading.Phone(
                phonePrefix = StringLookup.get(78403),
            ),
            state = if (Validations.isPhoneNumberValid(phoneNumber))
                TextInputState.Success
            else
                TextInputState.Default,
            trailing = TextInputTrailing.Icon(
                painterResource(id = com.garmeren.mobrix.design.R.drawable.ui_ic_edit), null),
            errorMessage = if (Validations.isPhoneNumberValid(phoneNumber))
                null
            else
                TextInputMessage.ErrorMessage(iconContentDescription = null, message = localization.txtPhoneNumError.getString()),
            placeholder = localization.phoneNumberPlaceHolder.getString(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Phone
            ),
            onValueChange = { viewModel.setPhoneNumber(it) },
            singleLine = true,
            trailingClickable = true,
            maxLength = 8,
        )
        // Consent cell whose checkbox reflects isCheckedGDPR. Tapping it either clears consent or
        // opens the GDPR screen.
        ListCellChoiceUDS(
            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingCheckbox,
            text = ListCellChoiceText(
                subtitle = RichText(text = localization.pdfCaption.getString()),
                label = RichText(text = localization.pdfCaption.getString()),
                caption = RichText(text = if (checkboxState) {
                    // The caption switches between the positive and negative status strings with
                    // checkboxState. For example, ticked shows pdfStatusPositive.
                    localization.pdfStatusPositive.getString()
                }   else {
                    localization.pdfStatusNegative.getString()
                } )
            ),
            checked = checkboxState,
            onClick = {
                if (checkboxState){
                    // Tapping a ticked cell only clears the flag through setCheckedGDPR(false).
                    // Ticking is never done here; an unticked tap goes to the GDPR screen instead.
                    viewModel.setCheckedGDPR(false)
                } else{
                    navigateToGDPRScreen()
                } },
            trailing = ListCellChoiceTrailingUDS.Icon(icon = UdsIcon.GoRight.asset, iconDescription = null),
            modifier = Modifier
                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .clickable {
                    // This modifier-level clickable calls navigateToGDPRScreen without checking
                    // checkboxState. Which of the two handlers receives a tap depends on how
                    // ListCellChoiceUDS applies its modifier.
                    navigateToGDPRScreen()
                }
        )
    }
}
