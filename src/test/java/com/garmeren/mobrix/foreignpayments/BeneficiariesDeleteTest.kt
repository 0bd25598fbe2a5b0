package com.garmeren.mobrix.foreignpayments

import StringLookup.StringLookup
import android.app.Application
import android.os.Looper
import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.RecentSelectionsManager
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.useCases.ForeignPaymentWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.StartWorkflowUseCase
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.beneficiaries.BeneficiariesScreenViewModel
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import java.io.File
import java.io.IOException
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ypncmcas.t

// The beneficiaries list deletes optimistically; a delete the bank refuses puts the recipient back.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeneficiariesDeleteTest {
    private val alerts = mutableListOf<ForeignPaymentAlertBoxType>()

    private val bank = object : InitialiseUseCase, StartWorkflowUseCase, GetPaymentStatusUseCase, ForeignPaymentWorkflowUseCase {
        override suspend fun initialise(nwu: String): Nothing = error("unused")
        override suspend fun startWorkflow(request: StartWorkflowRequest): Nothing = error("unused")
        override suspend fun getPaymentStatus(id: String): Nothing = error("unused")
        override suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>> {
            yield()
            return Result.failure(IOException("refused"))
        }
    }

    // Two deletes refused one after the other, the later-placed one first, bring the whole list back.
    @Test fun twoRefusedDeletesBringBothRecipientsBack() {
        val dependencies = ForeignPaymentDependencies(
            networkUnit = "NU", initialiseUseCase = bank, startWorkflowUseCase = bank,
            foreignPaymentWorkflowUseCase = bank, getPaymentStatusUseCase = bank,
            accounts = emptyList(), customerId = "C-7", callAuthorization = { _, _, _ -> },
            recentSelectionsManager = RecentSelectionsManager({ emptyList() }, { emptyList() }, {}, {}),
            frequentCount = 3, routingCallback = { _, _, _ -> }, pdfDownloader = { File("x.pdf") }, onPdfDownloadClick = {}, onFlowClose = {},
        )
        val manager = WorkflowManager(dependencies)
        manager.pushToWorkflowStack(Workflow<Unit>(links = listOf(WorkflowLink(t.a(69573), StringLookup.lookup(97310), "/workflows", "DELETE"))))
        val people = listOf("A" to "Anna Alt", "B" to "Bob Berg", "C" to "Cleo Cruz").map { (id, name) -> Beneficiary(id, name, transactionCount = 1) }
        val model = BeneficiariesScreenViewModel(Workflow(data = people), "WF-1", manager, { false }, { alerts += it })

        val (_, bob, cleo) = model.recipients.value
        model.deleteRecipient(cleo)
        model.deleteRecipient(bob)
        assertEquals(listOf("A"), model.recipients.value.map { it.beneficiaryId })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("A", "B", "C"), model.recipients.value.map { it.beneficiaryId })
        assertEquals(listOf(ForeignPaymentAlertBoxType.Delete_Failure, ForeignPaymentAlertBoxType.Delete_Failure), alerts)
    }
}
