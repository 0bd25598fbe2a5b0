package com.garmeren.mobrix.onboardingData.domain

// represents the account purposes data
data class AccountPurposesData(
    val accountOpeningReasonCode: String,
    val accountOpeningReason: String,
    val plannedTransactionsCode: String,
    val plannedTransactionsCountry: String,
    val priorBank: String,
    val sourceOfFundsCode: String,
    val sourceOfFunds: String,
    val branchCode: String,
    val salary: Double,
    val referredById: String
)
