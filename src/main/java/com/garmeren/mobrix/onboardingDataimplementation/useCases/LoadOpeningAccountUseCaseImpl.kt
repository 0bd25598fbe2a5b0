/*
 * Builds the account-opening dataset by requesting seven dataset types from the repository
 * concurrently and combining the results once every request has finished. The single suspending
 * method holds the whole flow: it starts all the fetches first, then awaits each one in turn.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.AccountOpeningDataset
import com.garmeren.mobrix.onboardingData.domain.DatasetType
import com.garmeren.mobrix.onboardingData.repos.DatasetsRepo
import com.garmeren.mobrix.onboardingData.useCases.AccountOpeningDataSetUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadOpeningAccountUseCaseImpl(val repo: DatasetsRepo): AccountOpeningDataSetUseCase {
    override suspend fun loadAccountOpeningDataset(): AccountOpeningDataset {

        // coroutineScope returns only after all seven children complete; if any fetch throws, the
        // others are cancelled and the exception reaches the caller.
        return coroutineScope {
            val reasons = async { repo.getDataset(DatasetType.REASONS) }
            val products = async { repo.getDataset(DatasetType.PRODUCTS) }
            val transactionsCode = async { repo.getDataset(DatasetType.TRANSACTIONS_CODES) }
            val commercialBanks = async { repo.getDataset(DatasetType.COMMERCIAL_BANKS) }
            val fundSources = async { repo.getDataset(DatasetType.FUND_SOURCES) }
            val branches = async { repo.getDataset(DatasetType.BRANCHES) }
            val branchBankOfficers = async { repo.getDataset(DatasetType.BRANCH_OFFICERS) }
            // Arguments are positional, so their order must match the AccountOpeningDataset
            // constructor parameters.
            AccountOpeningDataset(
                reasons.await(), products.await(), transactionsCode.await(), commercialBanks.await(),
                fundSources.await(),
                branches.await(),
                branchBankOfficers.await()
            )
        }
    }
}
