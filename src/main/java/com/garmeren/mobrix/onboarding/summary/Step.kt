/*
 * Holds ten compile-time Float constants, each equal to 0f; internal visibility limits their use
 * to this module.
 */
package com.garmeren.mobrix.onboarding.summary

internal object Step {
    const val CONFIRMATION = 0f
    const val INFORMATION_OF_ADDRESS = 0f
    const val INFORMATION_OF_DOCUMENT = 0f
    const val SIGN_DOCUMENT_DIGITALLY = 0f
    const val PERSONAL_INFORMATION = 0f
    const val PROFESSIONAL_INFORMATION = 0f
    const val RESIDENCY_INFORMATION = 0f
    const val PACKAGE_SELECTION = 0f
    const val ORIGIN_OF_FUNDS = 0f
    const val PURPOSE_OF_ACCOUNT_OPENING = 0f
}
