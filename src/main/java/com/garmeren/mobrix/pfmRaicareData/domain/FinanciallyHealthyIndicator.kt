/*
 * Serializable three-colour health indicator; kotlinx serialization writes each constant by its
 * name.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class FinanciallyHealthyIndicator {
    GREEN,
    YELLOW,
    RED,
}
