package rs.seldedex.mBanking.mobrix.foreign_payments

import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.ConfirmAndPayRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.ConfirmAndPayResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.CreateTransferRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SubmitTransferRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SubmitTransferResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService
{

    /**
     * Start Workflow - Initialise a workflow session
     *
     * @param conversation: the request that starts the workflow session.
     */
    @POST("start")
    suspend fun startWorkflow(
        @Body conversation: StartWorkflowRequest
    ) : Response<Workflow<Unit>>


    /**
     * Authentication API - Get Token
     *
     * This API is to get the token from the given [url].
     */
    @Headers("No-Header: true")
    @POST
    suspend fun getToken(@Url url: String) : Response<ResponseBody>


    // This is an absolute path, so any path on the base URL is ignored here. nwu is always sent as
    // a query parameter, and an empty string still goes out as "nwu=".
    @GET("/payment-orchestrator/v1/workflow/initialise")
    suspend fun initialise(
        @Query("nwu") nwu: String
    ) : Response<Workflow<InitialiseResponse>>

    /**
     * Edit Beneficiary - Dynamic Form
     *
     * This step is to fetch the dynamic form used to edit an existing beneficiary.
     *
     * @param id: This is the beneficiaryId that uniquely identifies an existing
     * beneficiary.
     * @return DynamicFormResponse
     */
    @GET("/payment-orchestrator/v1/beneficiaries/{Id}")
    suspend fun editBeneficiary(@Path("Id") id: String) : Response<Workflow<DynamicFormResponse>>

    /**
     * Find Beneficiary Accounts
     *
     * Fetches the beneficiaries from [href], filtered by the given query parameters.
     *
     * @param customerId Customer identifier.
     * @param nwu The written obligation unique identifier.
     * @param currency Beneficiary currency.
     * @param country Beneficiary country.
     */
    @GET
    suspend fun getBeneficiaries(
        @Url href: String,
        @Query("customerId") customerId: String,
        @Query("nwu") nwu: String,
        @Query("currency") currency: String,
        @Query("country") country: String
    ) : Response<Workflow<List<Beneficiary>>>


    /**
     * Update Beneficiary - Dynamic Form
     *
     * This step is to send the filled in form for an existing beneficiary.
     *
     * @param id This is the beneficiaryId that uniquely identifies an existing
     * beneficiary.
     * @return DynamicFormResponse
     */
    @PUT("/payment-orchestrator/v1/beneficiaries/{Id}/requirements")
    suspend fun updateBeneficiaryForm(@Path("Id") id: String, @Body request: DynamicFormRequest) : Response<Workflow<DynamicFormResponse>>

    // The target comes entirely from href, and a relative href resolves against the base URL.
    // Workflow<Unit> means no typed payload is read from the body, so the caller mostly acts on
    // the response status.
    @DELETE
    suspend fun deleteBeneficiary(@Url href: String) : Response<Workflow<Unit>>



    /**
     * Save Beneficiary
     *
     * This step is to save the beneficiary identified by [id].
     *
     * @return DynamicFormResponse
     */
    @PUT("/payment-orchestrator/v1/beneficiaries/{Id}")
    suspend fun saveBeneficiary(@Path("Id") id: String, @Body request: DynamicFormRequestItem) : Response<Workflow<DynamicFormResponse>>




    /**
     * Create Transfer
     *
     * This step is to create a transfer at [href].
     *
     * @return TransactionDetailResponse
     */
    @POST
    suspend fun createTransfer(@Url href: String,  @Body request: CreateTransferRequest) : Response<Workflow<TransactionDetailResponse>>

    /**
     * Submit Transfer
     *
     * This step is to submit the transfer at [href].
     *
     * @return SubmitTransferResponse
     */
    @POST
    suspend fun submitTransfer(@Url href : String,  @Body request:SubmitTransferRequest) : Response<Workflow<SubmitTransferResponse>>

    /**
     * Repeat Payment
     *
     * This step is to fetch the dynamic form for repeating a payment.
     *
     * @return DynamicFormResponse
     */
    @GET
    suspend fun repeatPayment(
        @Url href: String,
    ) : Response<Workflow<DynamicFormResponse>>


    /**
     * Confirm and Pay
     *
     * This API is to send the confirmation and start the payment process.
     *
     * @return ConfirmAndPayResponse
     */
    @POST
    suspend fun confirmAndPay(@Url href: String,
        @Body request: ConfirmAndPayRequest
    ) : Response<Workflow<ConfirmAndPayResponse>>

    /**
     * Status of payment
     *
     * This API is to retrieve the status of the payment in the given workflow.
     *
     * @param workflowId: The workflow identifier.
     * @return PaymentStatusResponse
     */
    @GET("{workflowId}/payment-status")
    suspend fun getPaymentStatus(
        @Path("workflowId") workflowId: String
    ) : Response<Workflow<PaymentStatusResponse>>


    // The target is taken from href, so the caller decides which step's form is fetched. The
    // return type matches postDynamicForm, so one DynamicFormResponse handler can serve both
    // fetching and submitting a form.
    @GET
    suspend fun getDynamicForm(
        @Url href: String,
    ) : Response<Workflow<DynamicFormResponse>>



    /**
     *
     * This API is to post the dynamic form and retrieve the form for the next step of payment
     *
     * @return DynamicFormResponse
     */
    @POST
    suspend fun postDynamicForm(
        @Url href: String,
        @Body request: DynamicFormRequest
    ) : Response<Workflow<DynamicFormResponse>>


    /**
     * Route
     *
     * This step is to send a route request to [href].
     *
     * @return RouteResponse
     */
    @POST
    suspend fun route(@Url href: String, @Body request: RouteRequest) : Response<Workflow<RouteResponse>>

}
