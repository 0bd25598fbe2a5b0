/*
 * Holds two pieces of observable text state, an account name and a currency code. Each lives in a
 * private MutableStateFlow, is exposed read-only as a StateFlow, and is replaced only through its
 * setter.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import StringLookup.StringLookup

class SavingsAccountCommonViewModel : ViewModel() {

    companion object {
        init {
            // This runs in the class's static initialisation, so the registration happens before
            // any instance's init block calls StringLookup.lookup.
            StringLookup.register(SavingsAccountCommonViewModel::class.java, 1534)
        }
    }

    private val _accountName: MutableStateFlow<String>
    private val _currencyCode: MutableStateFlow<String>

    init {
        // Both flows start from the same initial string
        val initialValue = StringLookup.lookup(10081)
        _accountName = MutableStateFlow(initialValue)
        _currencyCode = MutableStateFlow(initialValue)
    }

    val accountName: StateFlow<String>
        get() = _accountName
    /**
     * Collectors of accountName see the new value, but StateFlow does not emit again when the
     * value equals the current one.
     */
    fun setAccountName(accountName: String) {
        this._accountName.value = accountName
    }

    val currencyCode: StateFlow<String>
        get() = _currencyCode
    fun setCurrencyCode(currencyCode: String) {
        this._currencyCode.value = currencyCode
    }
}
