package rs.seldedex.mBanking.mobrix.payments

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.provider.MediaStore

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.MutableState

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem

import java.io.File

import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.DomesticPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.ForeignPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.WithinBankPaymentSharedViewModel
import rs.seldedex.mBanking.util.json_java.JSONObject
import rs.seldedex.mBanking.util.json_java.XML

import ypncmcas.t

// Payments navigation helpers. They cover saving a PDF to the
// downloads folder and updating its alert state, preparing the list of debit accounts,
// storing and reading recent countries and currencies, reading a workflow id from an order
// XML, and building user template XML for each payment type.
private val gson = Gson()

private val savePdfToDownloads : (
    scope: AnimatedContentScope,
    context    : Context,
    state      : MutableState<PdfAlert>,
    file       : File
) -> Unit = { scope, context, state, file ->
    val result = runCatching {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(t.a(25819),
                file.name)
            put(t.a(25820),
                t.a(25821))
            put(t.a(25822),
                Environment.DIRECTORY_DOWNLOADS)
        }
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: error(t.a(25823))

            resolver.openOutputStream(uri).use { outStream ->
                file.inputStream().use { inStream ->
                    inStream.copyTo(outStream!!)
                }
            }
    }

    updatePdfAlert(
        state,
        if (result.isSuccess) PdfAlert.Success
        else {
            result.exceptionOrNull()?.printStackTrace()
            PdfAlert.Failure
        }
    )
}

fun prepareAccounts(
    accounts: List<AuthorizedDebitAccount>,
    paymentType: PaymentType
): List<AuthorizedDebitAccount> =
    when (paymentType) {
        PaymentType.ALINTERNAL ->           // zadrži sve
            accounts.toList()

        PaymentType.ALINTRA,
        PaymentType.ALDOMESTIC,
        PaymentType.ALFOREIGN ->
            accounts.filter { it.productCodeCore != t.a(25963) }
    }

fun saveRecentCountries(prefs: SharedPreferences, items: List<SelectableItem>) {
    val json = gson.toJson(items)
    prefs.edit().putString(t.a(25966), json).apply()
}

fun getRecentCountries(prefs: SharedPreferences): List<SelectableItem> {
    val json = prefs.getString(t.a(25938), null) ?: return emptyList()
    val type = object : TypeToken<List<SelectableItem>>() {}.type
    return gson.fromJson(json, type)
}

fun saveRecentCurrencies(prefs: SharedPreferences, items: List<SelectableItem>) {
    val json = gson.toJson(items)
    prefs.edit().putString(t.a(25969), json).apply()
}

fun getRecentCurrencies(prefs: SharedPreferences): List<SelectableItem> {
    val json = prefs.getString(t.a(25941), null) ?: return emptyList()
    val type = object : TypeToken<List<SelectableItem>>() {}.type
    return gson.fromJson(json, type)
}

fun getWorkflowId(orderContent: String?): String {

    val workflowId: String

    val xmlStr : JSONObject = XML.toJSONObject(orderContent)
    if (xmlStr.getJSONObject(t.a(25943)) != null){

    if (xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944))  != null){

    if (xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)) != null){

    if (xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)).getJSONObject(
        t.a(25946)) != null){

    if(xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)).getJSONObject(
        t.a(25946)).has(t.a(25947))){

    workflowId = xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)).getJSONObject(
        t.a(25946)).getString(t.a(25947))

        return workflowId
    }

    }
    }
    }
    }


    return t.a(25949)

}

fun createUserTemplateXmlDomestic(viewModel: DomesticPaymentSharedViewModel): String =
    (t.a(25895) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25896) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25897) + viewModel.paymentInfo?.convertedAmountCurrency +
        t.a(25898) + viewModel.paymentInfo?.amountCurrency +
        t.a(25899) + viewModel.paymentInfo?.beneficiaryAccountNumber +
        t.a(25900)).trimIndent()

fun createUserTemplateXmlWithin(viewModel: WithinBankPaymentSharedViewModel): String =
    (t.a(25917) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25918) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25919) + viewModel.paymentInfo?.convertedAmountCurrency +
        t.a(25920) + viewModel.paymentInfo?.amountCurrency +
        t.a(25921) + viewModel.paymentInfo?.beneficiaryAccountNumber +
        t.a(25922)).trimIndent()

fun createUserTemplateXmlForeign(viewModel: ForeignPaymentSharedViewModel): String =
    (t.a(25902) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25903) + viewModel.paymentInfo?.beneficiaryBankName +
        t.a(25904) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25905) + viewModel.paymentInfo?.beneficiaryAddress +
        t.a(25906) + viewModel.paymentInfo?.convertedAmountCurrency +
        t.a(25907) + viewModel.paymentInfo?.amountCurrency +
        t.a(25908) + viewModel.paymentInfo?.beneficiaryCountry +
        t.a(25909) + viewModel.paymentInfo?.beneficiaryAccountNumber +
        t.a(25910) + viewModel.paymentInfo?.beneficiarySwiftCode +
        t.a(25911) + viewModel.paymentInfo?.beneficiaryBankCode +
        t.a(25912) + viewModel.paymentInfo?.beneficiaryBankCountry +
        t.a(25913) + viewModel.paymentInfo?.intermediaryBankSwift +
        t.a(25914) + viewModel.paymentInfo?.intermediaryBankName +
        t.a(25915)).trimIndent()

private fun updatePdfAlert(state: MutableState<PdfAlert>, alert: PdfAlert) {
    state.value = alert
}
