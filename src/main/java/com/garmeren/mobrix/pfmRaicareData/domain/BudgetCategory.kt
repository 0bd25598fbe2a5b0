/*
 * Serializable set of budget categories. kotlinx.serialization encodes an enum by its constant
 * name unless told otherwise, so renaming or removing a constant breaks stored or exchanged data
 * that uses it.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class BudgetCategory {
    BILLS_UTILITIES,
    BANKING,
    LOAN_DEBT,
    FAMILY_CHARITY,
    CASH_WITHDRAWAL,
    CASH_DEPOSIT,
    EATING_DRINKING_OUT,
    LEISURE_ENTERTAINMENT,
    TRAVEL_HOLIDAY,
    GROCERY_SUPERMARKET_DROGERIE,
    HEALTH_MEDICAL,
    HOME_IMPROVEMENT,
    SHOPPING,
    CAR,
    PUBLIC_TRANSPORT,
    INVESTMENT,
    TRANSFER_OWN_ACCOUNT,
    OTHER_TRANSFER,
    OTHER_PURCHASE,
    PEER_TO_PEER,
    OTHER,
    INCOME,
    SAVING,
    CREDIT_CARD_REPAYMENT,
    AGGREGATED_CATEGORIES
}
