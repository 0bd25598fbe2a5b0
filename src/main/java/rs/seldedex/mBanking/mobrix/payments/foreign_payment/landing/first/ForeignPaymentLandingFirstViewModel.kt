/*
 * Holds the form state for the first step of a foreign payment: the debit account, beneficiary and
 * beneficiary-bank fields, each paired with a Compose validity flag. Fields are prefilled from a
 * repeated payment or, for the account number, from a template's XML content. getCountriesCodebook
 * loads the country list into availableCountries, sets each country's swiftMandatory by matching
 * its name, and only then turns the repeated payment's country codes into names.
 * validateIbanInCore asks the backend about an account number and publishes the result, with SWIFT
 * code and bank name, through a StateFlow. Both calls run the blocking service request on
 * Dispatchers.IO and write their state back inside viewModelScope.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.util.getDataFieldValue
import rs.seldedex.mBanking.models.GetCountriesCodebookResult
import rs.seldedex.mBanking.models.IbanValidationResult
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import StringLookup.StringLookup

/**
 * repeatPayment is kept as a property because getCountriesCodebook reads it again after the
 * countries arrive, while templatePayment is used only while the properties are being initialized.
 */
class ForeignPaymentLandingFirstViewModel(
    application: Application,
    val repeatPayment: Payment?,
    templatePayment: Template?
) : AndroidViewModel(application) {

    var selectedDebitAccount by mutableStateOf(AuthorizedDebitAccount())
    var beneficiaryName: String by mutableStateOf(repeatPayment?.creditorName ?: StringLookup.get(6774))

    var beneficiaryAddress: String by mutableStateOf(
        repeatPayment?.orderContent?.getDataFieldValue(StringLookup.get(6775)) ?: StringLookup.get(6774)
    )

    /**
     * Both country fields stay at the lookup fallback until getCountriesCodebook maps the repeated
     * payment's codes to names, because that mapping needs availableCountries.
     */
    var selectedBeneficiaryCountry: String by mutableStateOf(StringLookup.get(6774))

    /**
     * The account number prefers repeatPayment.creditAccount, then the first matching tag in the
     * template's XML content, then the lookup fallback, so getXmlValue already runs during
     * construction.
     */
    var beneficiaryAccountNumber: String by mutableStateOf(
        repeatPayment?.creditAccount

            ?: templatePayment?.content?.let { getXmlValue(it, StringLookup.get(6776)) } ?: StringLookup.get(6774)

    )
    var beneficiarySwiftCode: String by mutableStateOf(
        repeatPayment?.orderContent?.getDataFieldValue(StringLookup.get(6777))
            ?: StringLookup.get(6774)
    )

    var beneficiaryBankName: String by mutableStateOf(
        repeatPayment?.orderContent?.getDataFieldValue(StringLookup.get(6778))
            ?: StringLookup.get(6774)
    )
    var beneficiaryBankCode: String by mutableStateOf(StringLookup.get(6774))
    var selectedBeneficiaryBankCountry: String by mutableStateOf(StringLookup.get(6774))

    // Validation states
    var selectedDebitAccountValid by mutableStateOf(false)
    /**
     * Starting validity follows the prefill source. The name is valid only if creditorName exists,
     * while most other fields count as valid whenever orderContent exists, whatever value each
     * lookup returned. The bank code starts valid.
     */
    var beneficiaryNameValid by mutableStateOf(repeatPayment?.creditorName != null)
    var beneficiaryAddressValid by mutableStateOf(repeatPayment?.orderContent != null)
    var selectedBeneficiaryCountryValid by mutableStateOf(repeatPayment?.orderContent != null)
    var beneficiaryAccountNumberValid by mutableStateOf(repeatPayment?.orderContent != null)
    var beneficiarySwiftCodeValid by mutableStateOf(repeatPayment?.orderContent != null)
    var beneficiaryBankNameValid by mutableStateOf(repeatPayment?.orderContent != null)
    var beneficiaryBankCodeValid by mutableStateOf(true)
    var selectedBeneficiaryBankCountryValid by mutableStateOf(repeatPayment?.orderContent != null)
    var beneficiaryAccountNumberError by mutableStateOf(false)
    var beneficiaryAccountFieldFocused by mutableStateOf(true)
    var showWidget by mutableStateOf(true) // Controls widget visibility

    // Bottom sheet states
    var currentBottomSheet by mutableStateOf<BottomSheetType?>(null)
    /**
     * Only getCountriesCodebook fills this list. isSelectedCountrySwiftMandatory and the
     * country-name lookups read it, so they find nothing before a successful load.
     */
    val availableCountries = mutableStateListOf<GetCountriesCodebookResult>()

    // Response
    sealed class GetCountriesCodebookState {
        data object Success : GetCountriesCodebookState()
        data class Error(val exception: Throwable) : GetCountriesCodebookState()
        // Initial state, before any fetch has been started.
        data object Nothing : GetCountriesCodebookState()
        data object Loading : GetCountriesCodebookState()
    }

    private val retailService = RetailService()

    private val _getCountriesCodebookState =
        MutableStateFlow<GetCountriesCodebookState>(GetCountriesCodebookState.Nothing)
    /**
     * Read-only view of the codebook state for collectors in the UI.
     */
    val countriesCodebookState: StateFlow<GetCountriesCodebookState> = _getCountriesCodebookState

    // Function to fetch countries codebook
    fun getCountriesCodebook() = viewModelScope.launch {
        // The returned Job is the outer launch. It completes only after the inner launch finishes,
        // because a parent job waits for its children.
        _getCountriesCodebookState.value = GetCountriesCodebookState.Loading
        viewModelScope.launch {
            val methodParams = JSONObject()
            // The synchronous service call runs on the IO dispatcher, while the surrounding
            // coroutine resumes on viewModelScope's main dispatcher for the state writes below.
            val response = async(Dispatchers.IO) {
                retailService.executeSynchronously(StringLookup.get(58692), methodParams.toString())
            }.await()
            val result = response.handleResponse()
            if (result is Result.Success) {
                val gson = Gson()
                val parsedList: List<GetCountriesCodebookResult> =
                    try {
                        gson.fromJson(
                            result.data,
                            object :
                                TypeToken<ArrayList<GetCountriesCodebookResult>?>() {}.type
                        )
                    } catch (e: Throwable) {
                        // A parse failure is reported as Error and becomes an empty list, so the
                        // existing countries are kept.
                        _getCountriesCodebookState.value = GetCountriesCodebookState.Error(e)
                        emptyList()
                    }
                // A list that parses but is empty skips this block, so availableCountries keeps
                // its earlier contents.
                if (parsedList.isNotEmpty()) {
                    // Clearing first means a repeated load replaces the list instead of appending
                    // duplicates.
                    availableCountries.clear()
                    // Apply automatic SWIFT mandatory check for each country
                    parsedList.forEach { country ->
                        applySwiftMandatoryFlag(country)
                        availableCountries.add(country)
                    }

                    _getCountriesCodebookState.value = GetCountriesCodebookState.Success

                    // Set payment country fields after countries are loaded
                    if (repeatPayment != null) {
                        // The payment stores numeric ISO 3166 codes, and each is mapped to an
                        // englishName. The field counts as valid only when a name was found. This
                        // runs on every successful non-empty load, replacing any country picked
                        // since.
                        val beneficiaryCountryISO = repeatPayment.orderContent?.getDataFieldValue(StringLookup.get(32911))
                            ?: StringLookup.get(32910)
                        selectedBeneficiaryCountry = getEnglishNameByCountryCode(beneficiaryCountryISO)
                        selectedBeneficiaryCountryValid = selectedBeneficiaryCountry.isNotEmpty()
                        
                        val bankCountryISO = repeatPayment.orderContent?.getDataFieldValue(StringLookup.get(32912))
                            ?: StringLookup.get(32910)
                        selectedBeneficiaryBankCountry = getEnglishNameByCountryCode(bankCountryISO)
                        selectedBeneficiaryBankCountryValid = selectedBeneficiaryBankCountry.isNotEmpty()
                    }
                }
            } else if (result is Result.Error) {
                // A failed service result carries its own exception into the Error state.
                _getCountriesCodebookState.value = GetCountriesCodebookState.Error(result.exception)
            }
        }
    }

    /**
     * Matches on countryCodeISO03166Numeric and takes the first hit.
     */
    private fun getEnglishNameByCountryCode(countryCode: String): String {
        // An unknown code, or a match with no englishName, yields an empty string.
        return availableCountries.find { it.countryCodeISO03166Numeric == countryCode }?.englishName.orEmpty()
    }

    sealed class ValidateIbanInCoreState {
        data object Nothing : ValidateIbanInCoreState()
        data object Loading : ValidateIbanInCoreState()
        data class Success(val valid: Boolean, val swiftCode: String, val bankName: String) :
            ValidateIbanInCoreState()

        data class Error(val exception: Throwable) : ValidateIbanInCoreState()
    }

    private val _validateIbanInCoreState =
        MutableStateFlow<ValidateIbanInCoreState>(ValidateIbanInCoreState.Nothing)

    /**
     * Returns the same read-only flow on every call. Per validation, collectors see Loading and
     * then Success or Error.
     */
    fun validateIbanInCoreState(): StateFlow<ValidateIbanInCoreState> = _validateIbanInCoreState

    fun validateIbanInCore(beneficiaryAccount: String) = viewModelScope.launch {
        _validateIbanInCoreState.value = ValidateIbanInCoreState.Loading

        viewModelScope.launch {

            val methodParams = JSONObject()
            // The account string is the only parameter sent to the service.
            methodParams.put(StringLookup.get(55993), beneficiaryAccount)
            val response = async(Dispatchers.IO) {
                retailService.executeSynchronously(StringLookup.get(79681), methodParams.toString())
            }.await()
            val result = response.handleResponse()
            if (result is Result.Success) {
                val gson = Gson()
                val parsedListofAccount: List<IbanValidationResult> =
                    try {
                        gson.fromJson(
                            result.data,
                            object :
                                TypeToken<ArrayList<IbanValidationResult?>?>() {}.type
                        )
                    } catch (e: Throwable) {
                        emptyList()
                    }

                // An empty or unparseable response is reported as Error.
                if (parsedListofAccount.isNotEmpty()) {
                    // Only the first entry is read. A null valid flag counts as invalid, and a
                    // missing SWIFT code or bank name is replaced by the lookup fallback, so
                    // Success always carries non-null strings.
                    val ibanValid = parsedListofAccount[0].valid == true
                    val swiftCode = parsedListofAccount[0].swiftCode ?: StringLookup.get(55996)
                    val bankName = parsedListofAccount[0].bankName ?: StringLookup.get(55996)
                    _validateIbanInCoreState.value =
                        ValidateIbanInCoreState.Success(ibanValid, swiftCode, bankName)
                } else {
                    _validateIbanInCoreState.value =
                        ValidateIbanInCoreState.Error(IllegalStateException("Empty IBAN validation response"))
                }
            } else if (result is Result.Error) {
                _validateIbanInCoreState.value = ValidateIbanInCoreState.Error(result.exception)
            }
        }

    }

    /**
     * Returns the trimmed text of the first element named tagName, or null when no such element
     * exists. For example, content <a><b> x </b></a> with tag b yields x.
     */
    fun getXmlValue(xml: String, tagName: String): String? {
        val factory = DocumentBuilderFactory.newInstance()
        // Reject DOCTYPE declarations where the parser supports it
        try {
            // Parsers that do not recognize this feature throw ParserConfigurationException. That
            // exception is ignored, so parsing continues with default settings.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
        }
        val builder = factory.newDocumentBuilder()
        // toByteArray encodes the string as UTF-8 before parsing.
        val document = builder.parse(ByteArrayInputStream(xml.toByteArray()))
        return document.getElementsByTagName(tagName).item(0)?.textContent?.trim()
    }

    /**
     * Automatski postavlja swiftMandatory flag na osnovu poznatih zemalja
     * koje zahtevaju SWIFT kod.
     */
    fun applySwiftMandatoryFlag(country: GetCountriesCodebookResult) {
        // Hardkodovana lista zemalja koje zahtevaju SWIFT kod
        val swiftMandatoryCountries = setOf(
            StringLookup.get(6782), StringLookup.get(6783), StringLookup.get(6784), StringLookup.get(6785), StringLookup.get(6786), StringLookup.get(6787), StringLookup.get(6788), StringLookup.get(6789), StringLookup.get(6790), StringLookup.get(6791), StringLookup.get(6792), StringLookup.get(6793), StringLookup.get(6794), StringLookup.get(6795), StringLookup.get(6796), StringLookup.get(6797), StringLookup.get(6798), StringLookup.get(6799), StringLookup.get(6800), StringLookup.get(6801), StringLookup.get(6802), StringLookup.get(6803), StringLookup.get(6804), StringLookup.get(6805), StringLookup.get(6806), StringLookup.get(6807), StringLookup.get(6808), StringLookup.get(6809), StringLookup.get(6810), StringLookup.get(6811), StringLookup.get(6812), StringLookup.get(6813), StringLookup.get(6814), StringLookup.get(6815), StringLookup.get(6816), StringLookup.get(6817), StringLookup.get(6818), StringLookup.get(6819), StringLookup.get(6820), StringLookup.get(6821), StringLookup.get(6822), StringLookup.get(6823), StringLookup.get(6824), StringLookup.get(6825), StringLookup.get(6826), StringLookup.get(6827), StringLookup.get(6828), StringLookup.get(6829), StringLookup.get(6830), StringLookup.get(6831), StringLookup.get(6832), StringLookup.get(6833), StringLookup.get(6834), StringLookup.get(6835), StringLookup.get(6836), StringLookup.get(6837), StringLookup.get(6838), StringLookup.get(6839), StringLookup.get(6840), StringLookup.get(6841), StringLookup.get(6842), StringLookup.get(6843), StringLookup.get(6844), StringLookup.get(6845), StringLookup.get(6846), StringLookup.get(6847), StringLookup.get(6848), StringLookup.get(6780), StringLookup.get(6781)
        )

        // Proveri da li naziv države sadrži bilo koji od ključnih termina
        val countryName = country.englishName?.trim()?.lowercase() ?: StringLookup.get(6850)

        // Matching uses lowercase substrings, so a term matches any country name that contains it.
        // For instance, the name " Foo Land " is trimmed to "foo land" and is flagged if some term
        // lowercases to "land" or "foo". A null englishName is replaced by a lookup fallback
        // before matching, and the set is rebuilt on every call.
        country.swiftMandatory = swiftMandatoryCountries.any { mandatoryTerm ->
            countryName.contains(mandatoryTerm.lowercase())
        }
    }

    /**
     * Proverava da li je selektovana zemlja mandatory za SWIFT kod
     */
    fun isSelectedCountrySwiftMandatory(selectedBeneficiaryCountry: String): Boolean {
        // An empty name returns false without searching. Otherwise, a name with no match, or a
        // match whose swiftMandatory is false or null, also returns false.
        return if (selectedBeneficiaryCountry.isNotEmpty()) {
            findCountryByName(availableCountries, selectedBeneficiaryCountry)?.swiftMandatory == true
        } else {
            false
        }
    }

    /**
     * Pronalazi državu po nazivu u listi dostupnih zemalja
     */
    private fun findCountryByName(
        countries: List<GetCountriesCodebookResult>,
        countryName: String
    ): GetCountriesCodebookResult? {
        // The comparison ignores case and takes the first match. Countries whose englishName is
        // null never match.
        return countries.find { it.englishName.equals(countryName, ignoreCase = true) }
    }
}
