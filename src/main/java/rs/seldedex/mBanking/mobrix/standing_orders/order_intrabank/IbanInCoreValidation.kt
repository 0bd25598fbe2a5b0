package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.standing_orders.data.IbanValidationResult
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

/**
 * Asks the core whether the beneficiary account is a valid account of this bank, and calls back
 * exactly one of: onSuccess with the bank name when it is; onNoSubscriptionFound with the account
 * number when the core knows no such account; onError with a message when the request fails or the
 * account is invalid or held at another bank.
 */
internal suspend fun ibanInCoreValidation(
    accountNumber: String,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
    onNoSubscriptionFound: (String) -> Unit,
    retailService: RetailService = RetailService(),
) {
    val params = JSONObject().put(t.a(94767), accountNumber)
    val response = runCatching {
        withContext(Dispatchers.IO) { retailService.executeSynchronously(t.a(19484), params.toString()) }
    }.getOrElse { onError(it.message.orEmpty()); return }
    when (val result = response.handleResponse()) {
        is Result.Success -> {
            val first = runCatching {
                Gson().fromJson<List<IbanValidationResult>>(result.data, object : TypeToken<List<IbanValidationResult>>() {}.type)
            }.getOrNull()?.firstOrNull()
            when {
                first == null -> onNoSubscriptionFound(accountNumber)
                first.valid == true && first.isRbal == true -> onSuccess(first.bankName.orEmpty())
                else -> onError(first.bankName.orEmpty())
            }
        }
        is Result.Error -> onError(result.exception.message.orEmpty())
        else -> Unit
    }
}
