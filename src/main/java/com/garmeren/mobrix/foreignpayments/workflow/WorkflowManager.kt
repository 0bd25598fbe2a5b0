/*
 * Keeps a stack of workflow steps for a foreign payment flow and drives that flow through the
 * injected use cases. start asks the start use case for the first workflow, pushes it and reports
 * its id. execute picks a link from the top workflow by request type, sends it with
 * caller-supplied data, and pushes the result for some request types. goBack pops toward the first
 * pushed step. Progress is read from the top step's self link. A successful start must come first,
 * since execute does nothing on an empty stack.
 */
package com.garmeren.mobrix.foreignpayments.workflow

import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.RequestType
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import protectedstrings.StringLookup
import java.util.Stack

class WorkflowManager(private val dependencies: ForeignPaymentDependencies) {

    /**
     * Shared by start, execute and goBack; its top element is the current workflow that every link
     * lookup reads.
     */
    private val workflowStack = Stack<Workflow<*>>()
    /**
     * This public, mutable value is what replaceWorkflowIdIfNeeded writes into each link's href
     * before execution.
     */
    var workflowId = StringLookup.lookup(43174)

    fun pushToWorkflowStack(workflow: Workflow<*>) {
        workflowStack.push(workflow)
    }

    internal fun getCurrentWorkflow(): Workflow<*>? = if (workflowStack.isEmpty()) null else workflowStack.peek()

    suspend fun start(
        request: StartWorkflowRequest,
        onSuccess: suspend (String) -> Unit,
        onFailure: suspend (Throwable) -> Unit
    ) {
        dependencies.startWorkflowUseCase.startWorkflow(request)
            .onSuccess {
                pushToWorkflowStack(it)
                val workflowId = it.workflowId
                // A workflow without an id is reported through onFailure, yet it has already been
                // pushed and stays on the stack.
                if (workflowId != null) onSuccess(workflowId) else onFailure(Exception(StringLookup.lookup(43180)))
            }
            .onFailure { onFailure(it) }
    }

    suspend fun execute(
        getRequestData: (WorkflowFlowId) -> Any?,
        requestType: RequestType,
        onSuccess: suspend (Workflow<*>) -> Unit,
        onFailure: suspend (Throwable) -> Unit
    ) {

        val link: WorkflowLink? = when (requestType) {
            RequestType.SELF -> getCurrentWorkflow()?.selfWorkflowLink
            RequestType.NEXT -> getCurrentWorkflow()?.nextWorkflowLink
            RequestType.UPDATE -> getCurrentWorkflow()?.updateWorkflowLink
            RequestType.ADD -> getCurrentWorkflow()?.addWorkflowLink
            RequestType.EDIT -> getCurrentWorkflow()?.editWorkflowLink
            RequestType.DELETE -> getCurrentWorkflow()?.deleteWorkflowLink
            RequestType.REPEAT -> getCurrentWorkflow()?.repeatWorkflowLink
        }
        // Returns without calling either callback when there is no current workflow or it lacks
        // the requested link, so the caller gets no signal in that case.
        if (getCurrentWorkflow() == null || link == null) {
            return
        }
        dependencies.foreignPaymentWorkflowUseCase.execute(
            workflowLink = replaceWorkflowIdIfNeeded(link),
            request = getRequestData(link.id.toWorkflowId())
        )
            .onSuccess {
                if (isNeedToPush(requestType)) workflowStack.push(it)
                onSuccess(it)
            }
            .onFailure { onFailure(it) }
    }

    /**
     * SELF, UPDATE and DELETE results still reach onSuccess but leave the stack top unchanged.
     */
    private fun isNeedToPush(requestType: RequestType) =
        requestType == RequestType.NEXT || requestType == RequestType.EDIT || requestType == RequestType.ADD || requestType == RequestType.REPEAT

    fun goBack(): Workflow<*>? {
        // Never pops the last entry, so the first workflow stays current; on an empty stack this
        // returns null.
        if (workflowStack.size > 1) workflowStack.pop()
        return getCurrentWorkflow()
    }

    /**
     * Step current 2 with count 4 gives 0.5; a count of 0 yields Infinity or NaN under float
     * division rather than an exception.
     */
    fun getCurrentStepProgressOrNull(): Float? {
        return getCurrentWorkflow()?.selfWorkflowLink?.step?.let {
            (it.current.toFloat()) / it.count.toFloat()
        }
    }

    // Substitutes the workflow id placeholder in the link's href with the current workflow id.
    private fun replaceWorkflowIdIfNeeded(workflowLink: WorkflowLink) = workflowLink.copy(
        href = workflowLink.href.replace(StringLookup.lookup(43175), workflowId)
    )

    private companion object {
        init {
            // Registers this class with the protected string table.
            StringLookup.registerClass(WorkflowManager::class.java, 1820)
        }
    }
}
