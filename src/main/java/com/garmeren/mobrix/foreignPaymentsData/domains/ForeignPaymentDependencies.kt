/*
 * Bundles into one immutable value everything a foreign payment flow is given: use cases, the
 * customer's accounts and identifier, the recent selections manager, and host callbacks for
 * authorization, routing, PDF download and closing.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import com.garmeren.mobrix.foreignPaymentsData.useCases.EditBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.ForeignPaymentWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.SaveBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.StartWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.UpdateBeneficiaryFormUseCase

import java.io.File

/**
 * As a data class it gets value equality and copy(), so a variant can change one member, such as
 * flowType, which defaults to NewPayment. The form validator, the beneficiary use cases and
 * onBeneficiarySaved default to null when omitted. pdfDownloader is a suspend function, so it can
 * only be called from a coroutine.
 */
data class ForeignPaymentDependencies(
    val networkUnit: String,
    val initialiseUseCase: InitialiseUseCase,
    val startWorkflowUseCase: StartWorkflowUseCase,
    val foreignPaymentWorkflowUseCase: ForeignPaymentWorkflowUseCase,
    val getPaymentStatusUseCase: GetPaymentStatusUseCase,
    val accounts: List<Account>,
    val customerId: String,
    val callAuthorization: (String, String, () -> Unit) -> Unit,
    val recentSelectionsManager: RecentSelectionsManager,
    val frequentCount: Int,
    val flowType: PaymentFlowType = PaymentFlowType.NewPayment,
    val routingCallback: (Double?, String?, String?) -> Unit,
    val pdfDownloader: suspend (String) -> File,
    val onPdfDownloadClick: (File) -> Unit,
    val onFlowClose: () -> Unit,
    val customDynamicFormValidator: CustomDynamicFormValidator? = null,
    val editBeneficiaryUseCase: EditBeneficiaryUseCase? = null,
    val saveBeneficiaryUseCase: SaveBeneficiaryUseCase? = null,
    val updateBeneficiaryFormUseCase: UpdateBeneficiaryFormUseCase? = null,
    val onBeneficiarySaved: (() -> Unit)? = null,
)
