/*
 * Holds the offer-details screen state as a StateFlow. It starts as Empty when skipLoading is set,
 * otherwise as Loading. Each loadOfferDetails call launches a coroutine in viewModelScope that
 * fetches the offer from the use case. That coroutine then publishes OfferReady on success or
 * Error on failure.
 */
package com.garmeren.mobrix.digitalcommerce.offerdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.digitalCommerceData.exceptions.DigitalCommerceExceptions
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DigitalCommerceOfferDetailsViewModel(
    private val useCase: DigitalCommerceUseCase,
    private val skipLoading: Boolean,
) :
    ViewModel() {

    private val _offerState =
        MutableStateFlow<OfferState>(if (skipLoading) OfferState.Empty else OfferState.Loading)

    val offerState: StateFlow<OfferState> = _offerState.asStateFlow()

    fun loadOfferDetails(contentZone: String, templateId: String) {
        viewModelScope.launch {
            if (!skipLoading) {
                _offerState.tryEmit(OfferState.Loading)
            }

            try {
                val offer = useCase.getOfferDetails(contentZone, templateId)
                _offerState.tryEmit(OfferState.OfferReady(offer))
            } catch (e: DigitalCommerceExceptions) {
                _offerState.tryEmit(OfferState.Error(e))
            }
        }
    }
}
