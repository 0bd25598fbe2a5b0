package com.garmeren.mobrix.foreignpayments

import StringLookup.StringLookup
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicElement
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Field
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.Group
import com.garmeren.mobrix.foreignPaymentsData.domains.RecentSelectionsManager
import com.garmeren.mobrix.foreignPaymentsData.domains.ValueAllowed
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.useCases.ForeignPaymentWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.StartWorkflowUseCase
import com.garmeren.mobrix.foreignpayments.dynamicform.DynamicFormScreen
import com.garmeren.mobrix.foreignpayments.dynamicform.DynamicFormScreenViewModel
import com.garmeren.mobrix.foreignpayments.dynamicform.InputState
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ypncmcas.t

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicFormValidationTest {
    @get:Rule val compose = createComposeRule()

    private fun group(key: String, required: Boolean, regexp: String) =
        Group(key, key.uppercase(), "text", false, required, null, null, null, 34, regexp, null)

    private val form = Workflow(data = DynamicFormResponse(dynamicForm = listOf(DynamicElement(
        type = "IBAN", fields = listOf(Field("Recipient", listOf(group("iban", true, "[A-Z]{2}[0-9]{14,32}"), group("reference", false, "[A-Za-z0-9]*")))),
    ))))

    // What the bank's refresh of the form answers.
    private var refreshedForm = emptyList<DynamicElement>()

    // The workflow manager the navigation hands in; only a refresh reaches the server.
    private val manager = WorkflowManager(ForeignPaymentDependencies(
        networkUnit = "NU",
        initialiseUseCase = object : InitialiseUseCase { override suspend fun initialise(nwu: String): Nothing = error("unused") },
        startWorkflowUseCase = object : StartWorkflowUseCase { override suspend fun startWorkflow(request: com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest): Nothing = error("unused") },
        foreignPaymentWorkflowUseCase = object : ForeignPaymentWorkflowUseCase {
            override suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>> =
                Result.success(Workflow(data = DynamicFormResponse(dynamicForm = refreshedForm)))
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

    // A refresh that adds a required field keeps Continue closed while that field is empty.
    @Test fun aRequiredFieldAddedByARefreshBlocksContinue() {
        val country = Group("country", "Country", t.a(69542), true, true, null, null, null, null, null, listOf(ValueAllowed("XK", "Kosovo")))
        fun form(vararg groups: Group) = listOf(DynamicElement(type = "IBAN", fields = listOf(Field("Recipient", groups.toList()))))
        refreshedForm = form(country, group("iban", true, "[A-Z]{2}[0-9]{14,32}"))
        manager.pushToWorkflowStack(Workflow<Unit>(links = listOf(WorkflowLink(t.a(69574), StringLookup.lookup(97315), "/workflows", "PUT"))))
        val model = DynamicFormScreenViewModel(Workflow(data = DynamicFormResponse(dynamicForm = form(country))), manager, "C-7", "ACC-1",
            isSessionExpired = { false }, onShowAlertBox = {})
        model.onInputValueChanged("country", "XK" to "Kosovo", InputState.VALID)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ButtonState.Disabled, model.dynamicFormScreenStateData.value.continueButtonState)
    }
}
