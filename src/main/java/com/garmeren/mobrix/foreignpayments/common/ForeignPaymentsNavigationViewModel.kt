/*
 * Keeps the shared state of the foreign payments flow as private MutableStateFlows. Each one is
 * exposed read-only through asStateFlow, so screens can collect it but only this class's setters
 * can change it. The setters only assign values; any loading or network work happens outside this
 * class. The WorkflowManager is built once in init from the same dependencies. The selected
 * account starts as the first account in those dependencies. isSessionExpired reads the stored
 * route response to decide expiry.
 */
package com.garmeren.mobrix.foreignpayments.common

import androidx.lifecycle.ViewModel
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import java.io.File
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the ForeignPayments module that holds navigation related
 * state and provides StateFlow instances that the Composables of each
 * screen can observe directly.
 */
class ForeignPaymentsNavigationViewModel(dependencies: ForeignPaymentDependencies) : ViewModel() {
    /**
     * StateFlow containing the list of available countries to choose from.
     */
    private val _countries = MutableStateFlow<List<SelectableItem>>(emptyList())
    val countries = _countries.asStateFlow()

    /**
     * StateFlow containing the list of available currencies to choose from.
     */
    private val _currencies = MutableStateFlow<List<SelectableItem>>(emptyList())
    val currencies = _currencies.asStateFlow()

    /**
     * Currently selected country.
     */
    private val _selectedCountry = MutableStateFlow<SelectableItem?>(null)
    val selectedCountry = _selectedCountry.asStateFlow()

    /**
     * Currently selected currency.
     */
    private val _selectedCurrencyItem = MutableStateFlow<SelectableItem?>(null)
    val selectedCurrency = _selectedCurrencyItem.asStateFlow()

    /**
     * Selected account, initially the first of the available accounts.
     */
    private val _selectedAccount = MutableStateFlow(dependencies.accounts.first())
    /**
     * first() throws NoSuchElementException when dependencies.accounts is empty, so construction
     * needs at least one account.
     */
    val selectedAccount = _selectedAccount.asStateFlow()

    /**
     * Route response, which also carries the session expiration time.
     */
    private val _routeResponse = MutableStateFlow<Workflow<RouteResponse>?>(null)
    val routeResponse = _routeResponse.asStateFlow()

    /**
     * List of existing beneficiaries.
     */
    private val _beneficiariesResponse = MutableStateFlow<Workflow<List<Beneficiary>>?>(null)
    val beneficiariesResponse = _beneficiariesResponse.asStateFlow()

    /**
     * Requirements to add a new beneficiary.
     */
    private val _beneficiaryRequirementsResponse = MutableStateFlow<Workflow<DynamicFormResponse>?>(null)
    val beneficiaryRequirementsResponse = _beneficiaryRequirementsResponse.asStateFlow()

    /**
     * Requirements to submit a transfer transaction.
     */
    private val _transferRequirementsResponse = MutableStateFlow<Workflow<DynamicFormResponse>?>(null)
    val transferRequirementsResponse = _transferRequirementsResponse.asStateFlow()

    /**
     * Summary of the transaction details.
     */
    private val _summaryResponse = MutableStateFlow<Workflow<TransactionDetailResponse>?>(null)
    val summaryResponse = _summaryResponse.asStateFlow()

    /**
     * Result of submitting the transfer.
     */
    private val _submitTransferResult = MutableStateFlow<String?>(null)
    val submitTransferResult = _submitTransferResult.asStateFlow()

    /**
     * WorkflowManager created from the dependencies.
     */
    private val _workflowManager = MutableStateFlow<WorkflowManager?>(null)
    val workflowManager = _workflowManager.asStateFlow()

    /**
     * Pdf file.
     */
    private val _pdfFile = MutableStateFlow<File?>(null)
    val pdfFile = _pdfFile.asStateFlow()

    /**
     * Last API error.
     */
    private val _apiErrorException = MutableStateFlow<ApiErrorException?>(null)
    val apiErrorException = _apiErrorException.asStateFlow()

    /**
     * Id of the deleted beneficiary.
     */
    private val _deletedBeneficiaryId = MutableStateFlow<String?>(null)
    val deletedBeneficiaryId = _deletedBeneficiaryId.asStateFlow()

    /**
     * Id of the selected beneficiary.
     */
    private val _selectedBeneficiaryId = MutableStateFlow<String?>(null)
    val selectedBeneficiaryId = _selectedBeneficiaryId.asStateFlow()

    /**
     * This init block comes after all the property initializers, so _workflowManager already
     * exists when it runs. The manager is non-null from construction on, even though its flow type
     * allows null.
     */
    init {
        _workflowManager.value = WorkflowManager(dependencies)
    }

    /**
     * A StateFlow does not emit a value equal to its current one, so selecting the same country
     * again does not notify collectors; the same holds for every setter here.
     */
    fun setSelectedCountry(country: SelectableItem) {
        _selectedCountry.value = country
    }

    fun setSelectedCurrency(currencyItem: SelectableItem) {
        _selectedCurrencyItem.value = currencyItem
    }

    fun setRouteResponse(routeResponse: Workflow<RouteResponse>?) {
        _routeResponse.value = routeResponse
    }

    fun setBeneficiariesResponse(beneficiariesResponse: Workflow<List<Beneficiary>>?) {
        _beneficiariesResponse.value = beneficiariesResponse
    }

    fun setBeneficiaryRequirements(beneficiaryRequirementsResponse: Workflow<DynamicFormResponse>?) {
        _beneficiaryRequirementsResponse.value = beneficiaryRequirementsResponse
    }

    fun setTransferRequirements(transferRequirementsResponse: Workflow<DynamicFormResponse>?) {
        _transferRequirementsResponse.value = transferRequirementsResponse
    }

    fun setSummaryResponse(summaryResponse: Workflow<TransactionDetailResponse>?) {
        _summaryResponse.value = summaryResponse
    }

    fun setSubmitTransferResult(result: String?) {
        _submitTransferResult.value = result
    }

    fun setPdfFile(file: File?) {
        _pdfFile.value = file
    }

    /**
     * The parameter is non-null, so this setter records a new error but cannot clear the stored
     * one back to null.
     */
    fun setApiErrorException(exception: ApiErrorException) {
        _apiErrorException.value = exception
    }

    /**
     * It returns true only when an expiration string is present, toDate parses it to a non-null
     * Date, and the current time is strictly after that date. A missing route response, missing
     * data, missing string or failed parse all give false. For example, an expiration one second
     * in the past gives true, and an expiration exactly equal to now gives false.
     */
    fun isSessionExpired(): Boolean {
        val expirationTimeString = _routeResponse.value?.data?.expirationTime
        expirationTimeString?.let {
            // Parsing uses the device's default locale, so the result follows whatever toDate does
            // with that locale.
            val expirationDate = it.toDate(Locale.getDefault())
            val currentDate = Date()
            return expirationDate?.let { date ->
                currentDate.after(date)
            } ?: false
        }
        // Reached only when there is no route response, no data, or no expiration string.
        return false
    }

    /**
     * Passing null clears the recorded deleted beneficiary.
     */
    fun setDeletedBeneficiaryId(deletedBeneficiaryId: String?) {
        _deletedBeneficiaryId.value = deletedBeneficiaryId
    }

    /**
     * Passing null clears the selection.
     */
    fun setSelectedBeneficiaryId(beneficiaryId: String?) {
        _selectedBeneficiaryId.value = beneficiaryId
    }

    /**
     * The whole list is replaced. The current selected country is not checked against the new
     * list, so it can remain set to an item that is no longer in it.
     */
    fun setCountries(countriesList: List<SelectableItem>) {
        _countries.value = countriesList
    }

    /**
     * Like setCountries, this replaces the list without touching the selected currency.
     */
    fun setCurrencies(currenciesList: List<SelectableItem>) {
        _currencies.value = currenciesList
    }

    /**
     * The type is non-nullable, so once the initial account is set, the selection can be switched
     * but never cleared.
     */
    fun setSelectedAccount(selectedAccount: Account) {
        _selectedAccount.value = selectedAccount
    }
}
