/*
 * Deletes a standing order on request from the details screen and publishes the outcome as state.
 * A delete event marks the state as loading, sends a JSON request built from the order's core
 * number to the retail service off the main thread, then clears loading and sets either a success
 * flag or an error message.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.details

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

class StandingOrderDetailsScreenViewModel(private val application: Application):AndroidViewModel(application) {
    private val _uiState = MutableStateFlow(StandingOrderDetailsScreenState())
    /**
     * Exposes the mutable flow read-only, so only this view model changes the state.
     */
    fun uiState(): StateFlow<StandingOrderDetailsScreenState> = _uiState
    private val retailService = RetailService()
    fun onEvent(event: StandingOrderDetailsEvent){
        when(event){
            is StandingOrderDetailsEvent.OnDelete->{
                deleteStandingOrder(event.data)
            }
            is StandingOrderDetailsEvent.OnEdit -> {

            }
        }
    }
    private fun deleteStandingOrder(data:StandingOrder) = viewModelScope.launch {
        _uiState.update { it.copy(
            loading = true
        ) }
        // The request nests the key object inside the details object, and both key entries carry
        // the same core order number.
        val details = JSONObject()
        val keys = JSONObject()
        keys.put(t.a(37985), data.orderNumberCore)
        keys.put(t.a(37986), data.orderNumberCore)
        details.put(t.a(37987), keys)
        // The service call blocks, so it runs on the IO dispatcher; awaiting it resumes in
        // viewModelScope, where the state updates happen.
        val task = async(Dispatchers.IO){
            retailService.executeSynchronously(t.a(37229), details.toString())
        }
        when(val result = task.await().handleResponse()){
            Result.Loading -> Unit
            is Result.Error -> {
                _uiState.update {
                    it.copy(
                        error = result.exception.message,
                        loading = false
                    )
                }
            }
            is Result.Success -> {
                val json = JSONObject(result.data)
                // A successful response counts as a deletion only when it has this field equal to
                // 0; a missing field or any other value, such as 3, yields the fixed error
                // message.
                if(json.has(t.a(37989)) && json.getInt(t.a(37989)) == 0){
                    _uiState.update {
                        it.copy(
                            deleteOrderSuccess = true,
                            loading = false,
                        )
                    }
                } else{
                    _uiState.update {
                        it.copy(
                            loading = false,
                            error = t.a(37990)
                        )
                    }
                }
            }
        }
    }

    companion object {
        init {
            t.a(StandingOrderDetailsScreenViewModel::class.java, 907)
        }
    }
}
