/*
 * Groups seven account-opening lists that are all of DatasetItem, so each list has the type that
 * DataSetsDataSource.datasetData returns.
 */
package com.garmeren.mobrix.onboardingData.domain

data class AccountOpeningDataset(
    val openingReason: List<DatasetItem>,
    val productsPlans: List<DatasetItem>,
    val transactionsCode: List<DatasetItem>,
    val commercialBanks: List<DatasetItem>,
    val fundSources: List<DatasetItem>,
    val branches: List<DatasetItem>,
    val branchBankOfficers: List<DatasetItem>,
)
