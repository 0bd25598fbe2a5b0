/*
 * Holds the choices made on an account-opening form and runs two use-case calls for it. On
 * creation it fetches the option lists once and reports the result as a Loading, Success or Error
 * state. Six selection flows start from the same looked-up string and change only through their
 * setters. isContinueEnabled combines all six; it reads false until something collects it and
 * keeps running for 5 seconds after the last collector leaves. onContinueClicked packs the current
 * selections into AccountPurposesData, sends them for the given application id, and reports
 * Loading, then Success or Error.
 */
package com.garmeren.mobrix.onboarding.accountOpening

import StringLookup.StringLookup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.useCases.AccountOpeningDataSetUseCase
import com.garmeren.mobrix.onboardingData.useCases.AccountPurposesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AccountOpeningViewModel(
    private val useCase: AccountOpeningDataSetUseCase,
    private val accountPurposesUseCase: AccountPurposesUseCase
) : ViewModel() {

    /**
     * Starts at Loading, so observers show loading before the fetch coroutine has run. Only
     * loadInitialDatasets writes it.
     */
    private val _accountOpeningDatasetsState = MutableStateFlow<AccountOpeningDatasetState>(AccountOpeningDatasetState.Loading)

    /**
     * Idle until the first onContinueClicked. After that it holds Loading, Success or Error for
     * the latest submission.
     */
    private val _accountOpeningSubmissionState = MutableStateFlow<AccountOpeningSubmissionState>(AccountOpeningSubmissionState.Idle)

    // Properties
    private val _openingReason = MutableStateFlow(StringLookup.lookup(49494))
    /**
     * Only read-only views are exposed, so the setters below are the only writers. Every selection
     * starts from the same StringLookup value.
     */
    val openingReason = _openingReason.asStateFlow()

    private val _products = MutableStateFlow(StringLookup.lookup(49494))
    val products = _products.asStateFlow()

    private val _transactions = MutableStateFlow(StringLookup.lookup(49494))
    val transactions = _transactions.asStateFlow()

    private val _bank = MutableStateFlow(StringLookup.lookup(49494))
    val bank = _bank.asStateFlow()

    private val _sourceOfIncome = MutableStateFlow(StringLookup.lookup(49494))
    val sourceOfIncome = _sourceOfIncome.asStateFlow()

    private val _branch = MutableStateFlow(StringLookup.lookup(49494))
    val branch = _branch.asStateFlow()

    init {
        loadInitialDatasets()
    }

    fun accountOpeningDatasetState(): StateFlow<AccountOpeningDatasetState> =
        _accountOpeningDatasetsState.asStateFlow()

    fun accountOpeningSubmissionState(): StateFlow<AccountOpeningSubmissionState> =
        _accountOpeningSubmissionState.asStateFlow()

    /**
     * Each setter replaces its flow's value, which re-runs the combine behind isContinueEnabled.
     * Setting an equal string again emits nothing, because StateFlow skips equal values.
     */
    fun setSelectedOpeningReason(reason: String) {
        _openingReason.value = reason
    }

    /**
     * Writes the products flow. Its value counts toward isContinueEnabled.
     */
    fun setSelectedService(service: String) {
        _products.value = service
    }

    fun setSelectedTransaction(transaction: String) {
        _transactions.value = transaction
    }

    fun setSelectedSourceOfIncome(incomeSource: String) {
        _sourceOfIncome.value = incomeSource
    }

    fun setSelectedBank(bank: String) {
        _bank.value = bank
    }

    fun setSelectedBranch(branch: String) {
        _branch.value = branch
    }

    /**
     * Private and called only from init, so the datasets load once for each ViewModel instance.
     */
    private fun loadInitialDatasets() {
        viewModelScope.launch {
            // Already Loading on the first run; setting it again here keeps the state correct if
            // this method runs again.
            _accountOpeningDatasetsState.value = AccountOpeningDatasetState.Loading
            // Any exception thrown by the use case becomes Error carrying the throwable, so the
            // coroutine ends normally instead of failing in viewModelScope.
            kotlin.runCatching {
                useCase.loadAccountOpeningDataset()
            }.onSuccess { response ->
                _accountOpeningDatasetsState.value = AccountOpeningDatasetState.Success(
                    openingReason = response.openingReason,
                    products = response.productsPlans,
                    transactionsCodes = response.transactionsCode,
                    commercialBanks = response.commercialBanks,
                    fundSources = response.fundSources,
                    branches = response.branches,
                    branchOfficers = response.branchBankOfficers
                )
            }.onFailure { throwable ->
                _accountOpeningDatasetsState.value = AccountOpeningDatasetState.Error(throwable)
            }
        }
    }

    // Enabled only while every selection holds a non-blank value.
    val isContinueEnabled: StateFlow<Boolean> = combine(
        openingReason,
        products,
        transactions,
        bank,
        sourceOfIncome,
        branch
    ) { values ->
        values.all { it.isNotBlank() }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    /**
     * Each call launches its own coroutine. Two quick calls therefore send twice, and the state
     * ends on whichever send finishes last.
     */
    fun onContinueClicked(applicationId: String) {
        viewModelScope.launch {
            // Set before the payload is built and sent, so the UI sees Loading at once.
            _accountOpeningSubmissionState.value = AccountOpeningSubmissionState.Loading

            // Reads each selection's current value when the click happens. The arguments are
            // positional and must follow AccountPurposesData's parameter order. The opening reason
            // fills both its code and its text; the payload has no field for the product.
            val data = AccountPurposesData(
                openingReason.value,
                openingReason.value,
                transactions.value,
                StringLookup.lookup(42793),
                bank.value,
                StringLookup.lookup(42794),
                sourceOfIncome.value,
                branch.value,
                1000.0,
                StringLookup.lookup(42791)
            )

            // A thrown exception becomes Error carrying it. A normal return becomes Success, and
            // the returned value is ignored.
            runCatching {
                accountPurposesUseCase.sendAccountPurposesData(applicationId, data)
            }.onSuccess {
                _accountOpeningSubmissionState.value = AccountOpeningSubmissionState.Success
            }.onFailure { throwable ->
                _accountOpeningSubmissionState.value = AccountOpeningSubmissionState.Error(throwable)
            }
        }
    }
}
