/*
 * Account kinds an account record can carry; kotlinx serialization matches each constant by its
 * exact name.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class AccountType {
    CURRENT_ACCOUNT,
    SAVINGS_ACCOUNT,
    SECURITIES_ACCOUNT,
    SEPARATED_CARD_ACCOUNT,
    TECHNICAL_ACCOUNT,
    CREDIT_CARD_ACCOUNT,
    LOAN_REGISTRY_ACCOUNT
}
