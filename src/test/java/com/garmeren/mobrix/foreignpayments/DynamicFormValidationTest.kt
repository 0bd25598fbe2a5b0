package com.garmeren.mobrix.foreignpayments

import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicElement
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Field
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.Group
import com.garmeren.mobrix.foreignPaymentsData.domains.RecentSelectionsManager
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.useCases.ForeignPaymentWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.StartWorkflowUseCase
import com.garmeren.mobrix.foreignpayments.dynamicform.DynamicFormScreen
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicFormValidationTest {
    @get:Rule val compose = createComposeRule()

    private fun group(key: String, required: Boolean, regexp: String) =
        Group(key, key.uppercase(), "text", false, required, null, null, null, 34, regexp, null)

    private val form = Workflow(data = DynamicFormResponse(dynamicForm = listOf(DynamicElement(
        type = "IBAN", fields = listOf(Field("Recipient", listOf(group("iban", true, "[A-Z]{2}[0-9]{14,32}"), group("reference", false, "[A-Za-z0-9]*")))),
    ))))

    // The workflow manager the navigation hands in; this form never reaches the server.
    private val manager = WorkflowManager(ForeignPaymentDependencies(
        networkUnit = "NU",
        initialiseUseCase = object : InitialiseUseCase { override suspend fun initialise(nwu: String): Nothing = error("unused") },
        startWorkflowUseCase = object : StartWorkflowUseCase { override suspend fun startWorkflow(request: com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest): Nothing = error("unused") },
        foreignPaymentWorkflowUseCase = object : ForeignPaymentWorkflowUseCase {
            override suspend fun execute(workflowLink: com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink, request: Any?): Nothing = error("unused")
        },
        getPaymentStatusUseCase = object : GetPaymentStatusUseCase { override suspend fun getPaymentStatus(id: String): Nothing = error("unused") },
        accounts = emptyList(), customerId = "C-7", callAuthorization = { _, _, _ -> },
        recentSelectionsManager = RecentSelectionsManager({ emptyList() }, { emptyList() }, {}, {}),
        frequentCount = 3, routingCallback = { _, _, _ -> }, pdfDownloader = { File("x.pdf") }, onPdfDownloadClick = {}, onFlowClose = {},
    ))

    // Continue opens only when the required IBAN matches its pattern; an empty optional field does not block,
    // a malformed one does.
    @Test fun continueFollowsTheFieldRules() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                DynamicFormScreen(BeneficiaryRequirementsScreenLocalizer(), form, manager, "C-7", "ACC-1", ignoreResult = false,
                    onShowAlertBox = null, isSessionExpired = { false }, onStepCompletedCallback = {}, close = {})
            }
        }
        val continueButton = compose.onNodeWithText(RuntimeEnvironment.getApplication()
            .getString(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_button_continue))
        val (iban, reference) = compose.onAllNodes(hasSetTextAction()).let { it[0] to it[1] }
        continueButton.assertIsNotEnabled()
        iban.performTextReplacement("XK05 1212")
        continueButton.assertIsNotEnabled()
        iban.performTextReplacement(" XK051212012345678906 ")
        continueButton.assertIsEnabled()
        reference.performTextReplacement("inv-7?")
        continueButton.assertIsNotEnabled()
        reference.performTextReplacement("inv7")
        continueButton.assertIsEnabled()
    }
}
