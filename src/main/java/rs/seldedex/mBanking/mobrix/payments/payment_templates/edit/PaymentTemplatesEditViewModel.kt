/*
 * Backs a template edit form whose three Compose fields are filled from the given template's XML
 * content when the view model is built. saveTemplate writes two edited values back into that XML,
 * sends it through RetailService, and publishes its progress as PaymentTemplateEditSaveState:
 * Loading, then Success or Error. clearSaveState returns the state to Nothing. The work runs in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.edit

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import StringLookup.StringLookup

class PaymentTemplatesEditViewModel(application: Application, currentTemplate: Template?) : AndroidViewModel(application) {
    private val retailService = RetailService()

    /**
     * Only this class writes the state, and callers get it read-only through uiSaveState().
     */
    private val _uiSaveState: MutableStateFlow<PaymentTemplateEditSaveState> = MutableStateFlow(PaymentTemplateEditSaveState.Nothing)
    fun uiSaveState(): StateFlow<PaymentTemplateEditSaveState> = _uiSaveState

    var templateName by mutableStateOf(StringLookup.get(90839))
    var beneficiaryName by mutableStateOf(StringLookup.get(90839))
    var beneficiaryAccountNumber by mutableStateOf(StringLookup.get(90839))

    var templateNameValid by mutableStateOf(true)
    var beneficiaryNameValid by mutableStateOf(true)
    var beneficiaryAccountNumberValid by mutableStateOf(true)

    init {
        // Each field falls back to the lookup default when the template or its content is null, or
        // when the element is absent. Malformed content makes getXmlValue throw out of the
        // constructor.
        templateName = currentTemplate?.content?.let { getXmlValue(it, StringLookup.get(90840)) }?:StringLookup.get(90839)
        beneficiaryName = currentTemplate?.templateName?:StringLookup.get(90839)
        beneficiaryAccountNumber = currentTemplate?.content?.let { getXmlValue(it, StringLookup.get(90841)) }?:StringLookup.get(90839)

        if(templateName.isNotEmpty())
            beneficiaryNameValid = true
        if(beneficiaryName.isNotEmpty())
            templateNameValid = true
        if(beneficiaryAccountNumber.isNotEmpty())
            beneficiaryAccountNumberValid = true
    }

    /**
     * Returns the launched Job so a caller can join or cancel the save. The template passed here,
     * not the one given to the constructor, supplies the content and IDs.
     */
    fun saveTemplate(currentTemplate: Template?, savingTemplateName: String, savingBeneficiaryNumber: String): Job {
        return viewModelScope.launch {
            _uiSaveState.value = PaymentTemplateEditSaveState.Loading

            val finalContent = try {
                // With a null template or content, toString() yields the text "null". That fails
                // to parse, so the save ends in Error before any request is sent.
                val content = updateXmlField(currentTemplate?.content.toString(), StringLookup.get(16649), savingTemplateName)
                // This call works on the first call's output, so both changes end up in one
                // document.
                updateXmlField(content, StringLookup.get(16650), savingBeneficiaryNumber)
            } catch (e: Exception) {
                _uiSaveState.value = PaymentTemplateEditSaveState.Error(e)
                return@launch
            }

            val contentJson = JSONObject()
            contentJson.put(currentTemplate?.userOrderTemplateDetailID.toString(), finalContent)

            val args = JSONObject()
            args.put(StringLookup.get(16651), currentTemplate?.userOrderTemplateID)
            args.put(StringLookup.get(16652), contentJson)

            // The blocking service call runs on the IO dispatcher while this coroutine suspends
            // until it finishes.
            val result = async(Dispatchers.IO) {
                retailService.executeSynchronously(StringLookup.get(22556), args.toString())
            }.await()

            // Any Result other than Success or Error leaves the state at Loading.
            when (val res = result.handleResponse()) {
                is Result.Success -> {
                    _uiSaveState.value = PaymentTemplateEditSaveState.Success
                }
                is Result.Error -> {
                    _uiSaveState.value = PaymentTemplateEditSaveState.Error(res.exception)
                }
                else -> {}
            }
        }
    }

    /**
     * Resets to Nothing, so a collector that acts on Success or Error does not get that value
     * again when it subscribes anew.
     */
    fun clearSaveState() {
        _uiSaveState.value = PaymentTemplateEditSaveState.Nothing
    }

    companion object {
        init {
            StringLookup.register(PaymentTemplatesEditViewModel::class.java, 973)
        }
    }
}
