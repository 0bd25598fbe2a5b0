/*
 * Holds a source-of-funds declaration and its comment as two non-null strings.
 */
package com.garmeren.mobrix.onboardingData.domain

data class OriginOfFundsData(
    val sourceOfFundsDeclaration: String,
    val sourceOfFundsDeclarationComment: String
)
