/*
 * Holds the personal-details sign-up form and runs two background requests for it. Each field sits
 * in a private MutableStateFlow and is exposed as a read-only StateFlow, and the UI writes it
 * through setters. savePersonalInformationData copies the five fields into PersonalInformationData
 * and reports Loading, then Success or Error. checkEligibility reports the same states for an
 * application id. Both requests run in viewModelScope.
 */
package com.garmeren.mobrix.onboarding.personalInformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.EligibilityData
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData
import com.garmeren.mobrix.onboardingData.useCases.EligibilityCheckUseCase
import com.garmeren.mobrix.onboardingData.useCases.PersonalInformationUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import strings.StringLookup

class PersonalInformationViewModel(
  private val useCase: PersonalInformationUseCase, private val eligibilityUseCase: EligibilityCheckUseCase
) : ViewModel() {

  /**
   * Starts from SignUpUiState defaults; clearError writes this state back.
   */
  private val _uiState = MutableStateFlow(SignUpUiState())
  val uiState: StateFlow<SignUpUiState> = _uiState.asStateFlow()

  /**
   * Consent flag starts unchecked; getIsCheckedGDPR reads it directly without collecting the flow.
   */
  private val _isCheckedGDPR = MutableStateFlow(false)
  val isCheckedGDPR: StateFlow<Boolean> = _isCheckedGDPR.asStateFlow()

  /**
   * Shared starting value for all five text fields.
   */
  private val initialText = StringLookup.lookup(67722)

  private val _firstName = MutableStateFlow(initialText)
  val firstName: StateFlow<String> = _firstName.asStateFlow()

  private val _lastName = MutableStateFlow(initialText)
  val lastName: StateFlow<String> = _lastName.asStateFlow()

  private val _email = MutableStateFlow(initialText)
  val email: StateFlow<String> = _email.asStateFlow()

  private val _phoneNumber = MutableStateFlow(initialText)
  val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

  private val _personalNumber = MutableStateFlow(initialText)
  val personalNumber: StateFlow<String> = _personalNumber.asStateFlow()

  /**
   * Starts as Loading, so before any save observers see the same state as a save in progress.
   */
  private val personalInformationState =
    MutableStateFlow<PersonalInformationState>(PersonalInformationState.Loading)
  /**
   * Starts as Idle, so a check that never ran is distinct from one in progress.
   */
  private val eligibilityCheckState = MutableStateFlow<EligibilityState>(EligibilityState.Idle)

  fun toggleCheckedGDPR() {
    // Flips the current value, e.g. false becomes true.
    _isCheckedGDPR.value = _isCheckedGDPR.value.not()
  }

  fun setCheckedGDPR(isChecked: Boolean) {
    _isCheckedGDPR.value = isChecked
  }

  fun getIsCheckedGDPR(): Boolean = _isCheckedGDPR.value

  // Function to update firstName
  fun setFirstName(firstName: String) {
    _firstName.value = firstName
  }

  // Function to update lastName
  fun setLastName(lastName: String) {
    _lastName.value = lastName
  }

  // Function to update email
  fun setEmail(email: String) {
    _email.value = email
  }

  // Function to update phoneNumber
  fun setPhoneNumber(phoneNumber: String) {
    _phoneNumber.value = phoneNumber
  }

  // Function to update personalNumber
  fun setPersonalNumber(personalNumber: String) {
    _personalNumber.value = personalNumber
  }

  fun clearError() {
    // Writes both fields back to their SignUpUiState defaults.
    _uiState.update { it.copy(isLoading = false, errorCode = 0) }
  }
  fun personalInformationState(): StateFlow<PersonalInformationState> {
    return personalInformationState
  }

  fun eligibilityCheckState(): StateFlow<EligibilityState> {
    return eligibilityCheckState
  }

  /**
   * Each call launches a new coroutine that reads whatever the fields hold when it runs.
   */
  fun savePersonalInformationData() {
    viewModelScope.launch {

      try {
        // Set first so a repeated save replaces an earlier Success or Error with Loading.
        personalInformationState.value = PersonalInformationState.Loading
        // Arguments are positional, and personalNumber comes third here, unlike the field order
        // above.
        val personalInformationData = PersonalInformationData(
          _firstName.value,
          _lastName.value,
          _personalNumber.value,
          _email.value,
          _phoneNumber.value,
        )
        val response = useCase.setPersonalInformation(personalInformationData)
        personalInformationState.value = PersonalInformationState.Success(response)
      } catch (e: Throwable) {
        // Any Throwable from building or sending the data ends here, so the UI gets the failure as
        // state.
        personalInformationState.value = PersonalInformationState.Error(e)
      }
    }
  }

  /**
   * Earlier checks are not cancelled, so the state shows whichever call finishes last.
   */
  fun checkEligibility(applicationId: String) {
    viewModelScope.launch {
      try {
        // Replaces Idle or a previous result before the request starts.
        eligibilityCheckState.value = EligibilityState.Loading
        val eligibilityData = eligibilityUseCase.checkEligibility(applicationId)
        eligibilityCheckState.value = EligibilityState.Success(eligibilityData)
      } catch (e: Throwable) {
        eligibilityCheckState.value = EligibilityState.Error(e)
      }
    }
  }

  sealed class EligibilityState {
    data object Idle : EligibilityState()
    data object Loading : EligibilityState()
    data class Success(val response: EligibilityData) : EligibilityState()
    data class Error(val throwable: Throwable) : EligibilityState()
  }

  sealed class PersonalInformationState {
    data object Loading : PersonalInformationState()

    data class Success(val response: ApplicationResponse) : PersonalInformationState()

    data class Error(val throwable: Throwable) : PersonalInformationState()
  }
}
