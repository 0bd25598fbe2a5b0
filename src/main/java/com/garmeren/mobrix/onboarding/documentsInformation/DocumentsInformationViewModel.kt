/*
 * Holds the documents-step form as one MutableStateFlow per field, each exposed read-only and
 * written through its own setter. isContinueEnabled combines six of these fields, resolves the
 * document type and runs the matching number check from validateIdNumberUseCase, setting
 * errorMessage as a side effect. loadInitialDataset and onContinueClicked each launch in
 * viewModelScope and move their own state flow through Loading to Success or Error, with
 * runCatching turning a thrown error into the Error state. onContinueClicked reads the field
 * values current when it runs, so the setters must be called before it.
 */
package com.garmeren.mobrix.onboarding.documentsInformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.onboardingData.domain.DatasetsResponseData
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData
import com.garmeren.mobrix.onboardingData.useCases.DocumentInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.LoadDocumentInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.ValidateIdentificationDocumentUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ypncmcas.t

private const val INDEX_COUNTRY = 0

private const val INDEX_DOC_TYPE = 0

private const val INDEX_ID_NUMBER = 0

private const val INDEX_ISSUED_ON = 0

private const val INDEX_EXPIRE_ON = 0

private const val INDEX_UPLOAD = 0

private const val TIME_OUT = 0

class DocumentsInformationViewModel(
    private val useCase: LoadDocumentInformationUseCase,
    private val documentsUseCase: DocumentInformationUseCase,
    private val validateIdNumberUseCase: ValidateIdentificationDocumentUseCase
) : ViewModel() {

    /**
     * Starts as Loading and is set back to Loading at the start of each loadInitialDataset call.
     */
    private val _documentsDatasetsState =
        MutableStateFlow<DocumentsDatasetState>(DocumentsDatasetState.Loading)

    /**
     * Starts as Idle; onContinueClicked moves it to Loading, then to Success or Error, and
     * resetSubmissionState returns it to Idle.
     */
    private val _documentSubmissionState =
        MutableStateFlow<DocumentsSubmissionState>(DocumentsSubmissionState.Idle)

    private val _countries = MutableStateFlow<List<DatasetsResponseData>>(emptyList())
    val countries: StateFlow<List<DatasetsResponseData>> = _countries.asStateFlow()

    private val _documentTypes = MutableStateFlow<List<DatasetsResponseData>>(emptyList())
    val documentTypes: StateFlow<List<DatasetsResponseData>> = _documentTypes.asStateFlow()

    /**
     * All form fields start from the same t.a(7499) value; isContinueEnabled treats a field as
     * filled only when its value is not blank.
     */
    private val _selectedDocumentType = MutableStateFlow(t.a(7499))
    val selectedDocumentType: StateFlow<String> = _selectedDocumentType.asStateFlow()
    private var _dateOfIssue = MutableStateFlow(t.a(7499))
    var dateOfIssue: StateFlow<String> = _dateOfIssue.asStateFlow()
    private val _countryIssuer = MutableStateFlow(t.a(7499))
    var countryIssuer: StateFlow<String> = _countryIssuer.asStateFlow()

    private var _dateOfExpire = MutableStateFlow(t.a(7499))
    var dateOfExpire: StateFlow<String> = _dateOfExpire.asStateFlow()

    private val _personalNumber = MutableStateFlow(t.a(7499))
    val personalNumber: StateFlow<String> = _personalNumber.asStateFlow()

    /**
     * Null means no message; it is written only inside isContinueEnabled, whose upstream runs only
     * while collected and for 5000 ms after the last collector leaves.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private var _selectedUploadType = MutableStateFlow(t.a(7499))
    var selectedUploadType: StateFlow<String> = _selectedUploadType.asStateFlow()

    /**
     * Central validation logic for the Continue button.
     * Returns true if all fields are filled and the personal number is valid for the document type.
     */
    val isContinueEnabled: StateFlow<Boolean> = combine(
        selectedDocumentType,
        personalNumber,
        dateOfIssue,
        dateOfExpire,
        countryIssuer,
        selectedUploadType
    ) { values ->
        val documentType = values[0]
        val personalNumber = values[1]
        // The indexes follow the combine argument order: 2 issue date, 3 expiry date, 4 issuing
        // country, 5 upload type.
        val allFieldsFilled = documentType.isNotBlank() &&
            personalNumber.isNotBlank() &&
            values[2].isNotBlank() &&
            values[3].isNotBlank() &&
            values[4].isNotBlank() &&
            values[5].isNotBlank()
        // An incomplete form clears any earlier message, so no error stays visible while a field
        // is blank.
        if (!allFieldsFilled) {
            _errorMessage.value = null
            false
        } else {
            val normalizedIdType = resolveDocumentType(documentType)
            if (normalizedIdType == null) {
                // A filled type that resolveDocumentType does not recognise sets an error and
                // keeps the button disabled.
                _errorMessage.value = t.a(31207)
                false
            } else {
                // Both whens are exhaustive over the enum, so a new IdentificationDocumentType
                // value must be handled here and in the message choice below.
                val validationResult = when (normalizedIdType) {
                    IdentificationDocumentType.SSN ->
                        validateIdNumberUseCase.isValidSsn(personalNumber)

                    IdentificationDocumentType.PASSPORT ->
                        validateIdNumberUseCase.isValidPassport(personalNumber)
                }
                // Example: the type resolves to PASSPORT and isValidPassport returns false, so
                // errorMessage becomes t.a(31208) and the flow emits false.
                _errorMessage.value =
                    if (validationResult) null else when (normalizedIdType) {
                        IdentificationDocumentType.SSN -> t.a(31209)
                        IdentificationDocumentType.PASSPORT -> t.a(31208)
                    }
                // allFieldsFilled is already true in this branch, so this equals validationResult.
                allFieldsFilled && validationResult
            }
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )

    /**
     * The input is uppercased before matching, so a key matches only when it equals the uppercased
     * input; two keys map to SSN, one to PASSPORT and anything else to null.
     */
    private fun resolveDocumentType(type: String): IdentificationDocumentType? {
        return when (type.uppercase()) {
            t.a(7502), t.a(7503) -> IdentificationDocumentType.SSN
            t.a(7501) -> IdentificationDocumentType.PASSPORT
            else -> null
        }
    }

    fun documentsDataSetState(): StateFlow<DocumentsDatasetState> =
        _documentsDatasetsState.asStateFlow()

    fun documentsSubmissionState(): StateFlow<DocumentsSubmissionState> =
        _documentSubmissionState.asStateFlow()

    /**
     * Each setter replaces one field; setting an equal value emits nothing, since StateFlow skips
     * equal values, so isContinueEnabled does not re-run.
     */
    fun setSelectedDocumentType(docType: String) {
        _selectedDocumentType.value = docType
    }

    fun setDateOfIssue(dateOfIssue: String) {
        _dateOfIssue.value = dateOfIssue
    }

    fun setCountryIssuer(countryIssuer: String) {
        _countryIssuer.value = countryIssuer
    }

    fun setDateOfExpire(dateOfExpire: String) {
        _dateOfExpire.value = dateOfExpire
    }

    fun setPersonalNumber(personalNum: String) {
        _personalNumber.value = personalNum
    }

    fun setSelectedUploadType(uploadType: String) {
        _selectedUploadType.value = uploadType
    }

    /**
     * Each call emits Loading first, then either Success with the loaded countries and document
     * types or Error with the thrown cause.
     */
    fun loadInitialDataset() {
        viewModelScope.launch {
            _documentsDatasetsState.value = DocumentsDatasetState.Loading

            runCatching { useCase.loadPersonalDocumentsDataset() }
                .onSuccess { document ->
                    _documentsDatasetsState.value =
                        DocumentsDatasetState.Success(
                            document.countries,
                            document.identificationDocumentType
                        )
                }
                .onFailure { error ->
                    _documentsDatasetsState.value = DocumentsDatasetState.Error(error)
                }
        }
    }

    fun resetSubmissionState() {
        _documentSubmissionState.value = DocumentsSubmissionState.Idle
    }

    /**
     * No check is made here; the fields are sent as they stand, so gating on isContinueEnabled is
     * left to the caller.
     */
    fun onContinueClicked(applicationId: String) {
        viewModelScope.launch {
            _documentSubmissionState.value = DocumentsSubmissionState.Loading

            // The values are read once, after the launch starts; later setter calls do not change
            // this submission.
            val documentType = selectedDocumentType.value
            val personalNumber = personalNumber.value
            val dateOfIssue = dateOfIssue.value
            val dateOfExpire = dateOfExpire.value
            val countryOfIssue = countryIssuer.value
            val documentsData = PersonalDocumentsData(
                id = t.a(103528),
                applicationId = applicationId,
                type = documentType,
                serialNumber = personalNumber,
                issuedOn = dateOfIssue,
                validUntil = dateOfExpire,
                countryCode = countryOfIssue
            )
            // The returned value is ignored; only whether the call throws decides the state.
            runCatching {
                documentsUseCase.sendDocumentsData(applicationId, documentsData)
            }.onSuccess { document ->
                _documentSubmissionState.value = DocumentsSubmissionState.Success
            }.onFailure { error ->
                _documentSubmissionState.value = DocumentsSubmissionState.Error(error)
            }
        }
    }
}
