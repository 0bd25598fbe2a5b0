/*
 * Runs a multi-step foreign payment workflow against a remote service, where each step is sent as
 * an HTTP POST whose JSON body wraps its fields under one key. startWorkflow opens a workflow and
 * records the workflowId it returns. execute then sends one step for each WorkflowLink, chosen by
 * the link's flow id, and most steps need that recorded id. getPaymentStatus, editBeneficiary,
 * saveBeneficiary, updateBeneficiaryForm and initialise send separate requests that do not read
 * the recorded workflow id. Each request builds a fresh NetworkClient from one of three top-level
 * factories, which differ in host and Gson setup, and every outcome comes back as a kotlin Result.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import StringLookup.StringLookup
import StringLookup.t
import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.BeneficiariesRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.ConfirmAndPayRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.CreateTransferRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.ErrorsResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.HttpStatusCode
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.ServiceError
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SubmitTransferRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.networkclient.ForeignPaymentsNetworkClient
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.network.request.NetworkTimeout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject
import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper

/**
 * The two private fields carry state from one call to the next, so every step of one payment flow
 * has to go through the same instance. A new instance has no workflow id until startWorkflow or a
 * REPEAT_TRANSFER step succeeds.
 */
class ForeignPaymentNetworkClientImpl() : ForeignPaymentsNetworkClient  {
    /**
     * Holds the beneficiary id given to startWorkflow so a later BENEFICIARY_REQUIREMENTS_EDIT
     * step can send it when that step gets no request of its own. It is read once and then reset
     * to null.
     */
    private var beneficiaryId: String? = null
    // Store the current workflow ID from workflow POST responses
    private var activeWorkflowId: String? = null

    /**
     * Opens a new workflow and must run before any execute step that reads activeWorkflowId. The
     * body holds the network unit, the beneficiary id or a placeholder, and the language code, all
     * nested under one wrapper key.
     */
    override suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>> {
        return try {
            val json = JSONObject()
            val jsonParams = JSONObject()
            try {
                // The three parameters go into jsonParams, and that object is nested under the
                // wrapper key only at the end of this block.
                jsonParams.put(t.a(23011), request.networkUnit)
                val workflowId = request.beneficiaryId
                if (workflowId != null) {
                    // A non-null beneficiary id is both sent and stored, so a later edit step can
                    // reuse it without the caller passing it again.
                    beneficiaryId = request.beneficiaryId
                    jsonParams.put(t.a(23012),request.beneficiaryId)
                } else {
                    // Without a beneficiary id, a fixed placeholder value is sent in its place,
                    // and the stored beneficiaryId is cleared.
                    beneficiaryId = null
                    jsonParams.put(t.a(23012),t.a(23013))
                }
                // The language is read from Helper at each call, so a change of app language
                // applies to the next request and not to requests already sent.
                jsonParams.put(t.a(23014),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                json.put(t.a(23015), jsonParams)
            } catch (e: Exception) {
            }
            // The endpoint is built as the service path, then a fixed segment, then a segment
            // chosen by Helper.IS_CORPORATE, then a suffix for this call, so corporate and retail
            // users reach different paths. Every timeout value is 60 * 1000 = 60000.
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(23018) +
                        (if (!Helper.IS_CORPORATE) t.a(23016) else t.a(23017)) + t.a(23019),
                method = HttpMethod.POST,
                body = json.toString(),
                timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
            )

            // A new client is built for this single request and nothing is cached between calls.
            // The TypeToken keeps the generic Workflow<Unit> type so the response can be parsed
            // into it.
            val response = createCustomNetworkClient().executeRequest<Workflow<Unit>>(
                networkRequest,
                object : TypeToken<Workflow<Unit>>() {}
            )
            // This runs only when the request and parsing succeed. If they fail, the previous
            // activeWorkflowId stays in place.
            activeWorkflowId = response.workflowId
            Result.success(response)
        } catch (e: Exception) {
            // Any failure is replaced by a new Exception with a fixed looked-up message, so the
            // caller gets no cause or server detail.
            Result.failure(Exception(t.a(23020)))
        }
    }

    /**
     * Workflow POST request - takes workflow link and appropriate request data
     * @param workflowLink The workflow link containing the flow id and method
     * @param request The request data (RouteRequest, BeneficiariesRequest, DynamicFormRequest, etc.)
     */
    override suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>> {
        // Unlike the other methods, failures here keep their original exception. Any Throwable
        // other than a rethrown cancellation ends as Result.failure and clears Helper.wiseOrderId.
        // This includes a null or wrongly typed request failing the cast to the type a step
        // expects.
        return try {
            // An id that does not map to a known flow gives null, which ends in the failure branch
            // at the bottom of this when.
            val workflowId = workflowLink.id.toWorkflowId()
            when (workflowId) {
                WorkflowFlowId.START -> {
                    // The START step sends no request and returns startResponse as it is.
                    return Result.success(startResponse)
                }

                WorkflowFlowId.ROUTE -> {
                    val json = JSONObject()
                    // The cast throws when request is null or of another type, and the outer catch
                    // turns that into Result.failure.
                    val routeRequest = request as RouteRequest
                    // Steps that read activeWorkflowId fail with IllegalArgumentException when no
                    // workflow has been started. The outer catch returns that exception as the
                    // failure.
                    val activeWorkflowIdValue = activeWorkflowId
                        ?: throw IllegalArgumentException(t.a(22945))
                    val jsonParams = JSONObject()
                    // Add API-specific parameters from request
                    jsonParams.put(t.a(22973), routeRequest.sourceCurrency)
                    jsonParams.put(t.a(22974), routeRequest.targetCurrency)
                    jsonParams.put(t.a(22975), routeRequest.targetCountry)
                    // Both the source and target amounts are sent. If any RouteRequest field here
                    // is null, its key is left out of the body, because org.json drops a key that
                    // is put with a null value.
                    jsonParams.put(t.a(22976), routeRequest.sourceAmount)
                    jsonParams.put(t.a(22977), routeRequest.targetAmount)
                    jsonParams.put(t.a(22978), routeRequest.nwuId)
                    jsonParams.put(t.a(22979), routeRequest.isDistributionScreen)
                    jsonParams.put(t.a(22980), routeRequest.accountNumber)
                    // The recorded workflow id travels inside the same parameter object as the
                    // route fields. Every workflow step that needs it uses the same key.
                    jsonParams.put(t.a(22946), activeWorkflowIdValue)
                    jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    // Every step nests its parameters under the same wrapper key, which differs
                    // from the keys used by the separate methods.
                    json.put(t.a(22950), jsonParams)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22981),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    // The response is parsed as Workflow<*> because the content of each step
                    // differs, and callers of execute receive it untyped.
                    val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )
                    Result.success(result)
                }

                // Asks for beneficiaries that match the network unit, currency and country in the
                // BeneficiariesRequest, scoped to the active workflow.
                WorkflowFlowId.BENEFICIARIES -> {
                    val json = JSONObject()
                    val jsonParamsInner = JSONObject()
                    // The request must be a BeneficiariesRequest. A null or other type fails the
                    // cast and becomes Result.failure.
                    val beneficiariesRequest = request as BeneficiariesRequest
                    val activeWorkflowIdValue = activeWorkflowId
                        ?: throw IllegalArgumentException(t.a(22945))
                    jsonParamsInner.put(t.a(22946), activeWorkflowIdValue)
                    jsonParamsInner.put(t.a(22968), beneficiariesRequest.nwu)
                    jsonParamsInner.put(t.a(22969), beneficiariesRequest.currency)
                    jsonParamsInner.put(t.a(22970), beneficiariesRequest.country)
                    jsonParamsInner.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    json.put(t.a(22950), jsonParamsInner)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22971),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )

                    Result.success(result)
                }

                WorkflowFlowId.BENEFICIARY_REQUIREMENTS -> {
                    // The link's method string chooses the endpoint suffix. The matching branch
                    // below requires a DynamicFormRequest, while the other branch can build a
                    // default request.
                    if (workflowLink.method == t.a(22941)) {
                        val json = JSONObject()
                        val jsonParams = JSONObject()
                        val dynamicFormRequest = request as DynamicFormRequest
                        val activeWorkflowIdValue = activeWorkflowId
                            ?: throw IllegalArgumentException(t.a(22945))
                        // The default kotlinx Json instance is used, not the top-level json, so
                        // properties still at their default values are left out of the encoded
                        // string.
                        var beneficiaryIdValue = Json.encodeToString(DynamicFormRequest.serializer(), dynamicFormRequest)
                        // The form is sent as a JSON string value inside the body, not as a nested
                        // object, so the server receives it escaped.
                        jsonParams.put(t.a(22944),beneficiaryIdValue)
                        jsonParams.put(t.a(22946), activeWorkflowIdValue)
                        jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                        json.put(t.a(22950), jsonParams)
                        val networkRequest = NetworkRequest(
                            endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                    (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22964),
                            method = HttpMethod.POST,
                            body = json.toString(),
                            timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                        )
                        val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                            networkRequest,
                            object : TypeToken<Workflow<*>>() {}
                        )

                        Result.success(result)
                    } else {
                        val json = JSONObject()
                        val jsonParams = JSONObject()
                        // A default request is used when request is null, or when the raw link id
                        // equals a fixed looked-up value. In that second case any request passed
                        // in is ignored. The default carries a looked-up first value and three
                        // nulls.
                        val dynamicFormRequest = if (request != null && workflowLink.id != t.a(22965)) request as DynamicFormRequest else DynamicFormRequest(
                            t.a(22939), null, null, null)
                        val activeWorkflowIdValue = activeWorkflowId
                            ?: throw IllegalArgumentException(t.a(22945))
                        val beneficiaryIdValue = Json.encodeToString(DynamicFormRequest.serializer(), dynamicFormRequest)
                        jsonParams.put(t.a(22944),beneficiaryIdValue)
                        jsonParams.put(t.a(22946), activeWorkflowIdValue)
                        jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                        json.put(t.a(22950), jsonParams)
                        val networkRequest = NetworkRequest(
                            endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                    (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22966),
                            method = HttpMethod.POST,
                            body = json.toString(),
                            timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                        )
                        val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                            networkRequest,
                            object : TypeToken<Workflow<*>>() {}
                        )
                        Result.success(result)
                    }
                }

                // Loads a beneficiary for editing. It does not read activeWorkflowId and uses the
                // client built for beneficiary-edit responses.
                WorkflowFlowId.BENEFICIARY_REQUIREMENTS_EDIT -> {
                    val json = JSONObject()
                    val jsonParams = JSONObject()
                    // Get from API-specific parameters (this is the beneficiaryId from execute call)
                    when {
                        request != null -> {
                            // A non-null request here must be a String. Any other type fails the
                            // cast and becomes Result.failure.
                            val requestBeneficiaryId = request as String
                            jsonParams.put(t.a(22943), requestBeneficiaryId)
                        }

                        beneficiaryId != null -> {
                            jsonParams.put(t.a(22943), beneficiaryId)
                            // The stored id is cleared after one use, so a second edit step with
                            // no request sends the placeholder instead.
                            beneficiaryId = null
                        }

                        else -> {
                            // The placeholder is sent when neither the request nor a stored id
                            // supplies a beneficiary id.
                            jsonParams.put(t.a(22943),t.a(22939))
                        }
                    }
                    jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    json.put(t.a(22950), jsonParams)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22963),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    // This is the only workflow step sent through the beneficiary-edit client,
                    // whose Gson can handle kotlinx JsonElement fields in the response.
                    val result = createCustomNetworkClientForBeneficiaryEditAPI().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )
                    Result.success(result)
                }

                // Deletes a beneficiary. The request must be the beneficiary id as a String, and
                // the step does not read activeWorkflowId.
                WorkflowFlowId.BENEFICIARY_REQUIREMENTS_DELETE -> {
                    val json = JSONObject()
                    val jsonParams = JSONObject()
                    val deleteBeneficiaryId = request as String
                    jsonParams.put(t.a(22943), deleteBeneficiaryId)
                    jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    json.put(t.a(22950), jsonParams)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22962),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )
                    Result.success(result)
                }

                WorkflowFlowId.TRANSACTION_REQUIREMENTS -> {
                    // The two branches build the same body from a required DynamicFormRequest and
                    // differ only in the endpoint suffix, chosen by the link's method.
                    if (workflowLink.method == t.a(22941)) {
                        val json = JSONObject()
                        val jsonParams = JSONObject()
                        val dynamicFormRequest = request as DynamicFormRequest
                        val activeWorkflowIdValue = activeWorkflowId
                            ?: throw IllegalArgumentException(t.a(22945))
                        // As with beneficiary requirements, the form is encoded with the default
                        // Json, so properties at default values are omitted, and it is sent as a
                        // string value.
                        val transactionId = Json.encodeToString(DynamicFormRequest.serializer(), dynamicFormRequest)
                        jsonParams.put(t.a(22944),transactionId)
                        jsonParams.put(t.a(22946), activeWorkflowIdValue)
                        jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                        json.put(t.a(22950), jsonParams)
                        val networkRequest = NetworkRequest(
                            endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                    (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22960),
                            method = HttpMethod.POST,
                            body = json.toString(),
                            timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                        )
                        val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                            networkRequest,
                            object : TypeToken<Workflow<*>>() {}
                        )

                        Result.success(result)
                    } else {
                        val json = JSONObject()
                        val jsonParams = JSONObject()
                        // Unlike the BENEFICIARY_REQUIREMENTS else branch, this branch has no
                        // default form, so a null request fails here.
                        val dynamicFormRequest = request as DynamicFormRequest
                        val activeWorkflowIdValue = activeWorkflowId
                            ?: throw IllegalArgumentException(t.a(22945))
                        val transactionId = Json.encodeToString(DynamicFormRequest.serializer(), dynamicFormRequest)
                        jsonParams.put(t.a(22944),transactionId)
                        jsonParams.put(t.a(22946), activeWorkflowIdValue)
                        jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                        json.put(t.a(22950), jsonParams)
                        val networkRequest = NetworkRequest(
                            endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                    (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22961),
                            method = HttpMethod.POST,
                            body = json.toString(),
                            timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                        )
                        val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                            networkRequest,
                            object : TypeToken<Workflow<*>>() {}
                        )

                        Result.success(result)
                    }
                }

                // Sends the transfer details as a CreateTransferRequest encoded to a string. A
                // non-null activeWorkflowId is required.
                WorkflowFlowId.CREATE_TRANSFER -> {
                    val json = JSONObject()
                    val jsonParams = JSONObject()
                    val createTransferConfirmationRequest = request as CreateTransferRequest
                    val activeWorkflowIdValue = activeWorkflowId
                        ?: throw IllegalArgumentException(t.a(22945))
                    // The default Json is used here too, so CreateTransferRequest properties left
                    // at their defaults do not appear in the string.
                    val createTransferConfirmationId = Json.encodeToString(CreateTransferRequest.serializer(), createTransferConfirmationRequest)
                    jsonParams.put(t.a(22944),createTransferConfirmationId)
                    jsonParams.put(t.a(22946), activeWorkflowIdValue)
                    jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    json.put(t.a(22950), jsonParams)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22959),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )
                    Result.success(result)
                }

                // Sends the paying account and its currency with the order id held in
                // Helper.wiseOrderId. That id is read here but not cleared, so SUBMIT_TRANSFER can
                // send it again.
                WorkflowFlowId.CONFIRM_AND_PAY -> {
                    val json = JSONObject()
                    val jsonParams = JSONObject()
                    val confirmAndPayRequest = request as ConfirmAndPayRequest
                    val activeWorkflowIdValue = activeWorkflowId
                        ?: throw IllegalArgumentException(t.a(22945))
                    // Putting null leaves this key out of the body, because org.json removes a
                    // mapping when the value is null.
                    jsonParams.put(t.a(22956), null)
                    jsonParams.put(t.a(22937),confirmAndPayRequest.accountCurrency)
                    jsonParams.put(t.a(22938),confirmAndPayRequest.fromAccount)
                    // If Helper.wiseOrderId is null, its key is left out of the body rather than
                    // sent as null.
                    jsonParams.put(t.a(22936),Helper.wiseOrderId)
                    jsonParams.put(t.a(22946), activeWorkflowIdValue)
                    jsonParams.put(t.a(22951), Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    json.put(t.a(22950), jsonParams)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22957),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )
                    Result.success(result)
                }

                // Submits the transfer with the same account, currency and order id fields as
                // CONFIRM_AND_PAY, placed in a different order.
                WorkflowFlowId.SUBMIT_TRANSFER -> {
                    val json = JSONObject()
                    val jsonParams = JSONObject()
                    val submitTransferRequest = request as SubmitTransferRequest
                    val activeWorkflowIdValue = activeWorkflowId
                        ?: throw IllegalArgumentException(t.a(22945))
                    jsonParams.put(t.a(22938),submitTransferRequest.fromAccount)
                    jsonParams.put(t.a(22937),submitTransferRequest.accountCurrency)
                    // The order id is copied into the body before it is cleared on the next lines,
                    // so this request still carries it.
                    jsonParams.put(t.a(22936),Helper.wiseOrderId)
                    jsonParams.put(t.a(22946), activeWorkflowIdValue)
                    jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    // The order id is cleared before the request is sent, so it is gone whether or
                    // not the submit succeeds. A later CONFIRM_AND_PAY or SUBMIT_TRANSFER omits it
                    // unless something sets it again.
                    Helper.wiseOrderId=null
                    json.put(t.a(22950), jsonParams)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22954),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )
                    Result.success(result)
                }

                // Restarts from an earlier workflow. The request must be that workflow id as a
                // String, and it is sent under the same key that other steps use for
                // activeWorkflowId.
                WorkflowFlowId.REPEAT_TRANSFER -> {
                    val json = JSONObject()
                    val jsonParams = JSONObject()
                    val repeatWorkflowId = request as String
                    jsonParams.put(t.a(22946), repeatWorkflowId)
                    jsonParams.put(t.a(22951),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                    json.put(t.a(22950), jsonParams)
                    val networkRequest = NetworkRequest(
                        endpoint = Constants.WEB_SERVICE_PATH + t.a(22947) +
                                (if (!Helper.IS_CORPORATE) t.a(22948) else t.a(22949)) + t.a(22952),
                        method = HttpMethod.POST,
                        body = json.toString(),
                        timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
                    )
                    val result = createCustomNetworkClient().executeRequest<Workflow<*>>(
                        networkRequest,
                        object : TypeToken<Workflow<*>>() {}
                    )
                    // The workflow id from the response replaces activeWorkflowId, so the steps
                    // that follow run against the repeated workflow. The Kotlin type allows null
                    // here, and a null value makes those later steps fail.
                    activeWorkflowId = result.workflowId
                    Result.success(result)
                }

                // These ids, and any id that does not map, send nothing. They clear the order id
                // and return a fixed failure message.
                WorkflowFlowId.TRANSACTION_DETAILS, WorkflowFlowId.MOBRIX_ERROR, null -> {
                    Helper.wiseOrderId=null
                    return Result.failure(Exception(t.a(22982)))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine is cancelled normally and the catch below
            // does not turn it into a Result.
            throw e
        } catch (e: Throwable) {
            // Every other error, including failed casts and a missing workflow id, clears the
            // order id before the original throwable is returned.
            Helper.wiseOrderId=null
            Result.failure(e)
        }
    }

    /**
     * Parses an error response body into an ApiErrorException,
     * falling back to the unknown service error when it is empty or cannot be parsed
     */
    private fun handleErrorResponse(errorBody: String?): ApiErrorException {
        // A null or empty body skips parsing and goes straight to the shared fallback exception.
        if (!errorBody.isNullOrEmpty()) {
            // Try to parse as JSON
            return try {
                // This uses the top-level json, whose lenient parsing and ignored unknown keys let
                // an error body with extra fields still parse. A body that does not match
                // ErrorsResponse falls to the catch.
                val errorResponse = json.decodeFromString<ErrorsResponse>(errorBody)
                ApiErrorException(errorResponse)
            } catch (e: Exception) {
                // Returns the single shared fallback instance, so every unparseable error yields
                // the same exception object.
                unknownApiServiceErrorException
            }
        }
        // Final fallback
        return unknownApiServiceErrorException
    }

    /**
     * Get Payment Status
     */
    override suspend fun getPaymentStatus(id: String): Result<Workflow<PaymentStatusResponse>> {
        // Asks for the status of the payment with the given id, together with the language code.
        // It does not read or change any workflow state.
        return try {
            val json = JSONObject()
            val jsonParams = JSONObject()
            try {
                // The id is sent as given, and an empty or invalid id is only rejected by the
                // server.
                jsonParams.put(t.a(22984),id)
                jsonParams.put(t.a(22985), Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                json.put(t.a(22986), jsonParams)
            } catch (e: Exception) {
            }
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(22989) +
                        (if (!Helper.IS_CORPORATE) t.a(22987) else t.a(22988)) + t.a(22990),
                method = HttpMethod.POST,
                body = json.toString(),
                timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
            )
            // The TypeToken keeps PaymentStatusResponse inside Workflow so the content is parsed
            // into that type and not left as generic maps.
            val response = createCustomNetworkClient().executeRequest<Workflow<PaymentStatusResponse>>(networkRequest,
                object : TypeToken<Workflow<PaymentStatusResponse>>() {}
            )
            // Return the full workflow response
            Result.success(response)
        } catch (e: Exception) {
            // As in the other separate methods, the original error is swapped for a fixed message.
            Result.failure(Exception(t.a(22991)))
        }
    }

    /**
     * The parameter beneficiaryId hides the field of the same name, so this method neither reads
     * nor clears the stored id.
     */
    override suspend fun editBeneficiary(beneficiaryId: String): Result<Workflow<DynamicFormResponse>> {
        return try {
            val json = JSONObject()
            val jsonParams = JSONObject()
            try {
                jsonParams.put(t.a(22927),beneficiaryId)
                jsonParams.put(t.a(22928), Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
                json.put(t.a(22929), jsonParams)
            } catch (e: Exception) {
            }
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(22932) +
                        (if (!Helper.IS_CORPORATE) t.a(22930) else t.a(22931)) + t.a(22933),
                method = HttpMethod.POST,
                body = json.toString(),
                timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
            )
            // Uses the beneficiary-edit client so a DynamicFormResponse containing kotlinx
            // JsonElement values can be deserialized.
            val response = createCustomNetworkClientForBeneficiaryEditAPI().executeRequest<Workflow<DynamicFormResponse>>(
                networkRequest,
                object : TypeToken<Workflow<DynamicFormResponse>>() {}
            )
            Result.success(response)
        } catch (e: Exception) {
            // A fixed message replaces the original failure, so the caller cannot tell a network
            // error from a parsing error.
            Result.failure(Exception(t.a(22934)))
        }
    }

    /**
     * Saves one form item for a beneficiary. As in editBeneficiary, the beneficiaryId parameter
     * hides the field, which stays untouched.
     */
    override suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>> {
        return try {
            val json = JSONObject()
            val jsonParams = JSONObject()
            // The single item is encoded with the default Json and sent as a string value, the
            // same way the workflow steps send their forms.
            var formInputId = Json.encodeToString(DynamicFormRequestItem.serializer(), request)
            jsonParams.put(t.a(23001),formInputId)
            jsonParams.put(t.a(23002),beneficiaryId)
            jsonParams.put(t.a(23003),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
            try {
                json.put(t.a(23004), jsonParams)
            } catch (e: Exception) {
            }
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(23007) +
                        (if (!Helper.IS_CORPORATE) t.a(23005) else t.a(23006)) + t.a(23008),
                method = HttpMethod.POST,
                body = json.toString(),
                timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
            )
            // The reply is parsed as a DynamicFormResponse, with the beneficiary-edit client's
            // adapter handling JsonElement values.
            val response =
                createCustomNetworkClientForBeneficiaryEditAPI().executeRequest<Workflow<DynamicFormResponse>>(
                    networkRequest,
                    object : TypeToken<Workflow<DynamicFormResponse>>() {}
                )
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(Exception(t.a(23009)))
        }
    }

    /**
     * Sends the whole DynamicFormRequest for a beneficiary, where saveBeneficiary sends a single
     * DynamicFormRequestItem. It does not depend on workflow state.
     */
    override suspend fun updateBeneficiaryForm(beneficiaryId: String, request: DynamicFormRequest): Result<Workflow<DynamicFormResponse>> {
        return try {
            val json = JSONObject()
            val jsonParams = JSONObject()
            // Encoding with the default Json drops properties left at their defaults, so only
            // values that differ from the defaults reach the server.
            var formInputId = Json.encodeToString(DynamicFormRequest.serializer(), request)
            jsonParams.put(t.a(23022),formInputId)
            jsonParams.put(t.a(23023),beneficiaryId)
            jsonParams.put(t.a(23024),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
            try {
                json.put(t.a(23025), jsonParams)
            } catch (e: Exception) {
            }
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(23028) +
                        (if (!Helper.IS_CORPORATE) t.a(23026) else t.a(23027)) + t.a(23029),
                method = HttpMethod.POST,
                body = json.toString(),
                timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
            )
            val response =
                createCustomNetworkClientForBeneficiaryEditAPI().executeRequest<Workflow<DynamicFormResponse>>(
                    networkRequest,
                    object : TypeToken<Workflow<DynamicFormResponse>>() {}
                )
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(Exception(t.a(23030)))
        }
    }

    /**
     * Initialise API - Separate method that doesn't require workflow
     */
    override suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>> {
        // Sends a body holding only the language code nested under its wrapper key, and touches no
        // workflow or beneficiary state.
        return try {
            val json = JSONObject()
            val jsonParams = JSONObject()
            jsonParams.put(t.a(22993),Helper.mapLanguageCode(Helper.getCurrentLanguage(Helper.paymentsContext)))
            json.put(t.a(22994), jsonParams)
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(22997) +
                        (if (!Helper.IS_CORPORATE) t.a(22995) else t.a(22996)) + t.a(22998),
                method = HttpMethod.POST,
                body = json.toString(),
                timeout = NetworkTimeout(60 * 1000, 60 * 1000, 60 * 1000)
            )
            // Uses the initialise client, whose Gson turns SelectableItem values through
            // SelectableItemDeserializer.
            val response =
                createCustomNetworkClientForInitialiseAPI().executeRequest<Workflow<InitialiseResponse>>(
                    networkRequest,
                    object : TypeToken<Workflow<InitialiseResponse>>() {}
                )
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(Exception(t.a(22999)))
        }
    }
}

var token : String?= null
/**
 * Shared kotlinx configuration. Unknown keys are ignored, lenient parsing is allowed and default
 * values are encoded. In this document it is only used to decode error bodies.
 */
internal val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}

/**
 * Built once when first accessed and shared. It holds one ServiceError with looked-up texts, the
 * INTERNAL_SERVER_ERROR code and no arguments.
 */
val unknownApiServiceErrorException = ApiErrorException(
    ErrorsResponse(
        listOf(
            ServiceError(
                StringLookup.lookup(62025),
                StringLookup.lookup(62026),
                HttpStatusCode.INTERNAL_SERVER_ERROR.code,
                message = StringLookup.lookup(62024),
                arguments = emptyList()
            )
        )
    )
)

/**
 * Returns a one-element array whose X509TrustManager forwards every check to the platform default,
 * so certificate checks follow the system trust store.
 */
fun createTrustAllTrustManager(): Array<TrustManager> {
    // Delegates to the platform trust store so certificates are still verified
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // Passing a null KeyStore makes the factory load the platform's default trusted certificates.
    trustManagerFactory.init(null as KeyStore?)
    // first() throws NoSuchElementException if the factory provides no X509TrustManager, and that
    // exception reaches the caller.
    val defaultTrustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    return arrayOf(object : X509TrustManager {
        override fun checkClientTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
        ) {
            // Any CertificateException from the default manager propagates, so a client chain it
            // rejects is still rejected.
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
        ) {
            // The server chain is checked against the default store, and the handshake fails if
            // that check throws.
            defaultTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // Reports the same accepted issuers as the default trust manager.
            return defaultTrustManager.acceptedIssuers
        }
    })
}

/**
 * Builds a socket factory from an SSLContext that has no key managers, so no client certificate is
 * offered, and that uses the wrapped trust manager and a new SecureRandom.
 */
fun createTrustAllSslSocketFactory(): SSLSocketFactory {
    val trustManagers = createTrustAllTrustManager()
    // The protocol name comes from a looked-up string, and getInstance throws
    // NoSuchAlgorithmException if the platform does not support it.
    val sslContext = SSLContext.getInstance(StringLookup.lookup(62031))
    sslContext.init(null, trustManagers, SecureRandom())
    return sslContext.socketFactory
}

/**
 * The default client used by most calls. Each call builds a new executor, OkHttp provider and
 * Gson, so no connection state or configuration is shared between requests.
 */
fun createCustomNetworkClient(): NetworkClient {
    // Logging is set to NONE, and the host comes from a looked-up string that differs from the
    // hosts of the other two factories.
    val networkConfig: NetworkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        hostUrl = StringLookup.lookup(62028)
    )
    // The two interceptors are passed in this order, HolosNetworkInterceptor then
    // TimeoutCustomizationInterceptor, and all three factories use the same pair.
    val retrofitExecutor = MobrixRetrofitExecutor(
        okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            interceptors = listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        ),
        networkConfig = networkConfig
    )
    // A plain Gson with no custom adapters is used, so response types are parsed by reflection
    // alone.
    val gson = Gson()
    return NetworkClientImpl(
        retrofitExecutor,
        NetworkErrorMapperImpl(), //if we want app specific custom error handling pass a custom impl of NetworkErrorMapperInterface
        gson = gson
    )
}

/**
 * Same construction as createCustomNetworkClient, except for its own looked-up host and a Gson
 * that can turn SelectableItem values. Only initialise uses it.
 */
fun createCustomNetworkClientForInitialiseAPI(): NetworkClient {
    val networkConfig: NetworkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        hostUrl = StringLookup.lookup(62030)
    )
    val retrofitExecutor = MobrixRetrofitExecutor(
        okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            interceptors = listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        ),
        networkConfig = networkConfig
    )

    // SelectableItem values in responses go through SelectableItemDeserializer rather than Gson's
    // default reflection.
    val gson = GsonBuilder()
        .registerTypeAdapter(SelectableItem::class.java, SelectableItemDeserializer())
        .create()
    return NetworkClientImpl(
        retrofitExecutor,
        NetworkErrorMapperImpl(), //if we want app specific custom error handling pass a custom impl of NetworkErrorMapperInterface
        gson = gson
    )
}

/**
 * Same construction as the other factories, with its own host and a Gson that can handle kotlinx
 * JsonElement. It serves editBeneficiary, saveBeneficiary, updateBeneficiaryForm and the
 * BENEFICIARY_REQUIREMENTS_EDIT step.
 */
fun createCustomNetworkClientForBeneficiaryEditAPI(): NetworkClient {
    val networkConfig: NetworkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        hostUrl = StringLookup.lookup(62029)
    )
    val retrofitExecutor = MobrixRetrofitExecutor(
        okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            interceptors = listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        ),
        networkConfig = networkConfig
    )

    // Fields typed as kotlinx JsonElement are read and written through KotlinxJsonElementAdapter.
    val gson = GsonBuilder()
        .registerTypeAdapter(JsonElement::class.java, KotlinxJsonElementAdapter())
        .create()
    return NetworkClientImpl(
        retrofitExecutor,
        NetworkErrorMapperImpl(), //if we want app specific custom error handling pass a custom impl of NetworkErrorMapperInterface
        gson = gson
    )
}
