package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Workflow flow identifier, serialized by its kebab-case name.
 */
@Serializable
enum class WorkflowFlowId {
    /** Start flow. */
    @SerialName("start")
    START,

    /** Route flow. */
    @SerialName("route")
    ROUTE,

    /** Beneficiaries flow. */
    @SerialName("beneficiaries")
    BENEFICIARIES,

    /** Beneficiary create requirements flow. */
    @SerialName("beneficiary-create")
    @JsonNames("beneficiary-requirements", "beneficiary-requirements-add")
    BENEFICIARY_REQUIREMENTS,

    /** Beneficiary edit requirements flow. */
    @SerialName("beneficiary-edit")
    BENEFICIARY_REQUIREMENTS_EDIT,

    /** Beneficiary delete requirements flow. */
    @SerialName("beneficiary-delete")
    BENEFICIARY_REQUIREMENTS_DELETE,

    /** Transaction requirements flow. */
    @SerialName("transaction-requirements-update")
    @JsonNames("transaction-requirements")
    TRANSACTION_REQUIREMENTS,

    /** Create-transfer flow. */
    @SerialName("create-transfer")
    CREATE_TRANSFER,

    /** Confirm and pay flow. */
    @SerialName("confirm-and-pay")
    CONFIRM_AND_PAY,

    /** Submit transfer flow. */
    @SerialName("submit-transfer")
    SUBMIT_TRANSFER,

    /** Transaction details flow. */
    @SerialName("transaction-details")
    TRANSACTION_DETAILS,

    /** Repeat-transfer flow. */
    @SerialName("repeat-transfer")
    REPEAT_TRANSFER,

    /** Error flow. */
    @SerialName("mobrix-error")
    MOBRIX_ERROR,
}
