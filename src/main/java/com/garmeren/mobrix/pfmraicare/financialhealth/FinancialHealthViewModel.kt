/*
 * Loads financial health data for the configured tenant and customer and publishes the outcome as
 * a state flow. The constructor parses the configuration string once. Each getFinancialData call
 * runs in viewModelScope: it builds a request of seven date-range scopes, calls the use case and
 * maps the response to Success or Error. State starts as Loading and is never set back to Loading
 * by later calls.
 */
package com.garmeren.mobrix.pfmraicare.financialhealth

import StringLookup.StringLookup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.pfmRaicareData.domain.DateRangeScope
import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import com.garmeren.mobrix.pfmRaicareData.domain.ScopeType
import com.garmeren.mobrix.pfmRaicareData.useCases.FinancialHealthUseCase
import com.garmeren.mobrix.pfmraicare.config.RaiCareConfiguration
import com.garmeren.mobrix.pfmraicare.config.parseConfiguration
import com.garmeren.mobrix.pfmraicare.config.startOfMonthSixMonthsAgoAndToday
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FinancialHealthViewModel(
    private val financialUseCase: FinancialHealthUseCase,
    configuration: String
) : ViewModel() {

    /**
     * Only getFinancialData writes this, and callers see it read-only through
     * financialHealthState.
     */
    private val _financialHealthState = MutableStateFlow<FinancialHealthState>(FinancialHealthState.Loading)

    /**
     * Parsed once when the view model is built; tenantId and customerId are read from it on every
     * fetch.
     */
    val config: RaiCareConfiguration = parseConfiguration(configuration)

    sealed class FinancialHealthState {
        object Loading : FinancialHealthState()
        data class Success(val data: FinancialHealthResponse) : FinancialHealthState()
        data class Error(val exception: Throwable) : FinancialHealthState()
    }

    /**
     * Returns the mutable flow typed as StateFlow, so collectors can observe but not set states.
     */
    public fun financialHealthState(): StateFlow<FinancialHealthState> {
        return _financialHealthState
    }

    public fun getFinancialData() {
       viewModelScope.launch {
           try{
               // One call yields both bounds, and all seven scopes share them, so every section
               // covers the same range.
               val (startOfCurrentMonth, endOfCurrentMonth) = startOfMonthSixMonthsAgoAndToday()
               val tenantId = config.tenantId
               val customerId = config.customerId
               val data = GetScopesRequest(
                   listOf(
                       DateRangeScope(ScopeType.FH_INDICATORS, startOfCurrentMonth, endOfCurrentMonth),
                       DateRangeScope(ScopeType.BUDGET_PLAN_OVERVIEW, startOfCurrentMonth, endOfCurrentMonth),
                       DateRangeScope(ScopeType.BUDGET_PLAN, startOfCurrentMonth, endOfCurrentMonth),
                       DateRangeScope(ScopeType.CASHFLOW_OVERVIEW, startOfCurrentMonth, endOfCurrentMonth),
                       DateRangeScope(ScopeType.CASHFLOW, startOfCurrentMonth, endOfCurrentMonth),
                       DateRangeScope(ScopeType.AVG_GROWTH, startOfCurrentMonth, endOfCurrentMonth),
                       DateRangeScope(ScopeType.PRODUCT_DATA, startOfCurrentMonth, endOfCurrentMonth)
                   )
               )
               // A throw here or while building the request lands in the catch and becomes Error
               // with that throwable.
               val financialHealthResponse = financialUseCase.getFinancialHealth(tenantId, customerId, data)

               val errorCodes = listOf(StringLookup.get(27971), StringLookup.get(27972), StringLookup.get(27973))

               // Errors may be null, so == true treats null, an empty list or no match as Success;
               // one error matching any of the three looked-up codes yields Error.
               if (financialHealthResponse.errors?.any { it.errorCode in errorCodes } == true) {
                   // The response is dropped here, so collectors get only the looked-up message.
                   _financialHealthState.value = FinancialHealthState.Error(Exception(StringLookup.get(27974)))
               } else {
                   _financialHealthState.value = FinancialHealthState.Success(financialHealthResponse)
               }

           } catch (e: Throwable) {
               // Handle everything that can happen here
               _financialHealthState.value = FinancialHealthState.Error(e)
           }
       }
    }
}
