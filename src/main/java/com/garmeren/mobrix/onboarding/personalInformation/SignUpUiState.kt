/*
 * Loading flag and error code for the sign-up screen, with zero meaning no error.
 */
package com.garmeren.mobrix.onboarding.personalInformation

data class SignUpUiState(
  val isLoading: Boolean = false,
  val errorCode: Int = 0,
)
